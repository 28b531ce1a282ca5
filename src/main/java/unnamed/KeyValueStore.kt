/*
 * Reads and writes strings in SPUtils' default SharedPreferences store. getString returns the
 * given default when a key is absent.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils

/**
 * 键值存储（SharedPreferences）
 */
object KeyValueStore {
    fun getString(key: String, defaultValue: String): String =
        SPUtils.getInstance().getString(key, defaultValue)

    fun putString(key: String, value: String) {
        SPUtils.getInstance().put(key, value)
    }
}
