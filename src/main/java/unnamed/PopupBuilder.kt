/*
 * Collects XPopup options into one PopupInfo through chained Builder setters, hands that PopupInfo
 * to a custom BasePopupView and shows the view. The outer class holds no code. setContent,
 * setDialog and setCustomPopup all lead to setCustomView, and setCancelable sets both dismiss
 * flags to the same value.
 */
package unnamed

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupAnimation

/**
 * 弹窗构建器：收集弹窗选项，交给自定义弹窗后显示
 */
class PopupBuilder {

    class Builder(private val context: Context) {
        private val info = PopupInfo()
        /**
         * Stays null until setCustomView receives a non-null view; until then, show returns null
         * and shows nothing.
         */
        private var popup: BasePopupView? = null

        fun dismissOnBackPressed(enable: Boolean) = apply { info.dismissOnBackPressed = enable }

        fun dismissOnTouchOutside(enable: Boolean) = apply { info.dismissOnTouchOutside = enable }

        fun hasShadowBg(enable: Boolean) = apply { info.hasShadowBg = enable }

        fun destroyOnDismiss(enable: Boolean) = apply { info.destroyOnDismiss = enable }

        fun popupAnimation(animation: PopupAnimation) = apply { info.popupAnimation = animation }

        fun animationDuration(duration: Int) = apply { info.animationDuration = duration }

        fun offsetY(offset: Int) = apply { info.offsetY = offset }

        fun setDismissOnBackPressed(enable: Boolean) = dismissOnBackPressed(enable)

        fun setDismissOnTouchOutside(enable: Boolean) = dismissOnTouchOutside(enable)

        fun setCancelable(cancelable: Boolean) = dismissOnBackPressed(cancelable).dismissOnTouchOutside(cancelable)

        /**
         * A null argument fails at the !!, so callers must pass a view; setCustomView filters out
         * null before calling this.
         */
        fun asCustom(popupView: BasePopupView?): BasePopupView {
            popupView!!.popupInfo = info
            return popupView
        }

        /**
         * A null view clears popup instead of keeping an earlier one: setCustomView(a) followed by
         * setCustomView(null) leaves nothing to show.
         */
        fun setCustomView(popupView: BasePopupView?) = apply { popup = popupView?.let { asCustom(it) } }

        fun setContent(popupView: BasePopupView?) = setCustomView(popupView)

        fun setDialog(popupView: BasePopupView?) = setCustomView(popupView)

        fun setCustomPopup(popupView: BasePopupView?) = setCustomView(popupView)

        fun show(): BasePopupView? = popup?.show()
    }
}
