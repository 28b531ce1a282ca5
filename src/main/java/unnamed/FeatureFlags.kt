package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Follows the app's activities (registered by MainApplication): how many are started and which one is in front. */
object FeatureFlags : Application.ActivityLifecycleCallbacks {

    private var startedCount = 0
    private var currentActivity = ""

    @JvmStatic
    fun hasActiveActivity(): Boolean = startedCount > 0

    @JvmStatic
    fun currentActivityName(): String = currentActivity

    /** The change-hair entry shows while the main screen is in front. */
    @JvmStatic
    fun isChangeHairEnabled(): Boolean = currentActivity == ApiEndpoints.mainActivity

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity.javaClass.canonicalName ?: ""
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0) startedCount--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
