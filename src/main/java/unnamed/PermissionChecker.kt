package unnamed

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.Utils

/** Which of a list of permissions the app holds. */
object PermissionChecker {
    fun checkAllGranted(permissions: List<String>): Boolean = findDenied(permissions).isEmpty()

    fun findDenied(permissions: List<String>): List<String> = permissions.filter { !PermissionUtils.isGranted(it) }

    /** The permissions' short names, e.g. "CAMERA、READ_EXTERNAL_STORAGE". */
    fun formatNames(permissions: List<String>): String = permissions.joinToString("、") { it.substringAfterLast('.') }
}
