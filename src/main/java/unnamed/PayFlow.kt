/*
 * Holds the state of one payment: the activity, the product and the pay type, which defaults to
 * NONE. It also keeps mutable order number, message, enabled flag, request code (starting at -1),
 * callback and view helper.
 */
package unnamed

import android.app.Activity

import com.brimelor.base.bean.BaseBean
import com.brimelor.base.bean.BeanType
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.PayViewHelper
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

import org.json.JSONObject

class PayFlow(var activity: Activity, var product: VipProductBean, var payType: PayType = PayType.NONE) {
    var bean: BaseBean? = null

    var message: String = ""

    var orderNo: String = ""

    var isEnabled: Boolean = true

    var requestCode = -1

    var callback: PayCallback? = null

    var helper: PayViewHelper? = null

    companion object PayParamsBuilder {
        /**
         * Builds a JSON string with two fields, the bean type's code and the id; keys come from
         * StringDecoder.decode.
         */
        fun buildPayParams(type: BeanType, id: String): String {
            val json = JSONObject()
            json.put(StringDecoder.decode(""), type.code)
            json.put(StringDecoder.decode(""), id)
            return json.toString()
        }

    }


}
