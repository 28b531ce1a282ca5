package unnamed

import android.app.Activity
import com.blankj.utilcode.util.PermissionUtils

/** Opens the system page of this app's permissions. */
object PermissionSettings {
    fun openSettings(activity: Activity) {
        PermissionUtils.launchAppDetailsSettings()
    }
}
