/*
 * True on API 29 and above, false on every earlier release.
 */
package unnamed

import android.os.Build

/** Android 10 起应用使用分区存储 */
object SandboxUtils {
    @JvmStatic
    fun isSandboxEnabled(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
