/*
 * Both checks are at-least tests: API 33 (Android 13) and up, and API 29 (Android 10) and up.
 */
package unnamed

import android.os.Build

/** 系统版本判断 */
object VersionUtils {
    @JvmStatic
    fun isAndroid13OrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    @JvmStatic
    fun isAndroidQ(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
