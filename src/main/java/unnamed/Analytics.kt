package unnamed

import com.blankj.utilcode.util.ActivityUtils
import com.brimelor.wallpaper.base.LoadingDialog
import com.lxj.xpopup.core.BasePopupView

/** 加载中提示：在当前页面上显示一个加载弹窗 */
object Analytics {
    private var loading: BasePopupView? = null

    fun showLoading(text: String) {
        hideLoading()
        val activity = ActivityUtils.getTopActivity() ?: return
        loading = PopupBuilder.Builder(activity).dismissOnTouchOutside(false).asCustom(LoadingDialog(activity, text)).show()
    }

    fun hideLoading() {
        loading?.dismiss()
        loading = null
    }
}
