/*
 * Answers true when the activity is null, finishing or already destroyed.
 */
package unnamed

import android.app.Activity

/** 页面是否已关闭 */
object ActivityUtils2 {
    @JvmStatic
    fun isActivityDestroyed(activity: Activity?): Boolean = activity == null || activity.isFinishing || activity.isDestroyed
}
