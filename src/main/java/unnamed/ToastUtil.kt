/*
 * Static toast helpers for Java callers. They forward text or a string resource id to ToastUtils
 * in short or long form. The String overloads pass an empty format-argument array along with the
 * message.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.ToastUtils

object ToastUtil {
    @JvmStatic
    fun showShortToast(msg: String, context: Context) {
        ToastUtils.showShort(msg, *arrayOf<Any>())
    }

    @JvmStatic
    fun showLongToast(msg: String, context: Context) {
        ToastUtils.showLong(msg, *arrayOf<Any>())
    }

    @JvmStatic
    fun showLongToast(msg: CharSequence, context: Context) {
        ToastUtils.showLong(msg)
    }

    @JvmStatic
    fun showLongToast(resId: Int, context: Context) {
        ToastUtils.showLong(resId)
    }

    @JvmStatic
    fun showShortToast(msg: CharSequence, context: Context) {
        ToastUtils.showShort(msg)
    }

    @JvmStatic
    fun showShortToast(resId: Int, context: Context) {
        ToastUtils.showShort(resId)
    }
}
