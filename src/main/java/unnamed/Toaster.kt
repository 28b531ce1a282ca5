/*
 * Shows a short toast through ToastUtil, passing the message first and the context second.
 */
package unnamed

import android.content.Context

/**
 * 短提示（ToastUtil 的另一个调用名）
 */
object Toaster {
    fun show(context: Context, msg: String) = ToastUtil.showShortToast(msg, context)
}
