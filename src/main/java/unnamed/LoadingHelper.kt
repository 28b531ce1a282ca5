/*
 * Shows one non-cancelable progress dialog over the top activity.
 */
package unnamed

import android.app.ProgressDialog
import com.blankj.utilcode.util.ActivityUtils

/**
 * 全局加载框：显示在最上层页面
 */
object LoadingHelper {
    private var dialog: ProgressDialog? = null

    fun show() {
        // Does nothing when no activity is on top.
        val activity = ActivityUtils.getTopActivity() ?: return
        // Dismisses any earlier dialog first, so at most one is tracked.
        dismiss()
        dialog = ProgressDialog(activity).apply {
            setCancelable(false)
            show()
        }
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
