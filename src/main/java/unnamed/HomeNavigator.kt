/*
 * Opens MainActivity, passing MainActivity.start an intent builder that adds
 * FLAG_ACTIVITY_NEW_TASK, which Android needs when starting from outside an activity.
 */
package unnamed

import android.content.Intent
import com.dalritro.pipi.wallpaper.main.MainActivity

/**
 * 从通知等应用外入口打开首页
 */
object HomeNavigator {
    fun start() {
        val context = AppSettings.getContext()
        MainActivity.start(context) {
            Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
}
