/*
 * Boolean flags kept in a private SharedPreferences file named by NAME and reached through the
 * given Context; getPreferences returns SPUtils.getInstance() and does not use NAME.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.SPUtils

/** 应用内的开关记录 */
object PreferenceStore {
    private const val NAME = "preference_store"

    /** The app's default preferences. */
    @JvmStatic
    fun getPreferences(): SPUtils = SPUtils.getInstance()

    fun getFlag(context: Context, key: String, defValue: Boolean): Boolean =
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, defValue)

    fun setFlag(context: Context, key: String, value: Boolean) {
        // apply writes to disk in the background, but getFlag sees the new value at once.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
    }
}
