package unnamed

import com.blankj.utilcode.util.SPUtils

/** The analytics' preferences: the app's default preferences file. */
object Preferences {
    @JvmStatic
    fun getSpUtils(): SPUtils = SPUtils.getInstance()
}
