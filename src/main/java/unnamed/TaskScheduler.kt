package unnamed

import android.os.Handler
import android.os.Looper

/** Runs the app's start tasks on the main thread once the start-up code has returned. */
object TaskScheduler {
    @JvmStatic
    fun schedule(task: Runnable) {
        Handler(Looper.getMainLooper()).post(task)
    }
}
