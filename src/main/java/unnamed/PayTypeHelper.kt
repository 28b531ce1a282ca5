/*
 * Two clickable views select WX or ALI. bind must run first, since the click handlers and
 * visibility changes act only on the views and listener it stores.
 */
package unnamed

import android.view.View
import com.brimelor.wallpaper.base.enum_class.PayType

/**
 * 支付方式切换：微信/支付宝两个入口，选中后回调
 */
class PayTypeHelper {

    /** 当前选中的支付方式 */
    var functionScene: PayType = PayType.NONE
        /**
         * Starts as NONE, and only selectPayType changes it.
         */
        private set

    private var wxView: View? = null
    private var aliView: View? = null
    private var listener: PayTypeListener? = null

    fun bind(wxView: View, aliView: View, listener: PayTypeListener) {
        this.wxView = wxView
        this.aliView = aliView
        this.listener = listener
        wxView.setOnClickListener { selectPayType(PayType.WX) }
        aliView.setOnClickListener { selectPayType(PayType.ALI) }
    }

    /**
     * Before bind, both views are null and this does nothing; GONE removes a hidden option from
     * the layout.
     */
    fun setPayTypeAvailable(wxAvailable: Boolean, aliAvailable: Boolean) {
        wxView?.visibility = if (wxAvailable) View.VISIBLE else View.GONE
        aliView?.visibility = if (aliAvailable) View.VISIBLE else View.GONE
    }

    /**
     * Also callable directly; it records the type and notifies the listener even when the type is
     * unchanged.
     */
    fun selectPayType(type: PayType) {
        functionScene = type
        listener?.onPayTypeSelected(type)
    }

    interface PayTypeListener {
        fun onPayTypeSelected(type: PayType)
    }
}
