/*
 * An empty results array counts as not granted; otherwise every entry must be PERMISSION_GRANTED.
 */
package unnamed

import android.content.pm.PackageManager

/** 权限申请结果 */
object PermissionResultUtils {
    @JvmStatic
    fun isAllGranted(grantResults: IntArray): Boolean =
        grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
}
