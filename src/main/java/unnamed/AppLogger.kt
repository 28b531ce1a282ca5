/*
 * Thin wrappers that write info and debug messages to Logcat under the given tag.
 */
package unnamed

import android.util.Log

/** 调试日志 */
object AppLogger {
    fun log(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
