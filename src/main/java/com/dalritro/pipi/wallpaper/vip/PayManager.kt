/*
 * Runs in-app VIP purchases. It fetches the product list, sends each PayFlow down a sign
 * (authorization) path or the common pay path, shows success and failure popups, and checks an
 * order by its id. pay is the entry point: special products go through dispatchPay, and all others
 * go straight to execCommonPayTask. A signType 1 product asks for an auth token and stores a
 * CheckTask on the flow's helper, and checkOrder4Ali later takes that CheckTask. State is shared
 * through the lazy main-thread handler, which a common success arms and release clears, and
 * through the PayFlow isEnabled flag, which limits retries.
 */
package com.dalritro.pipi.wallpaper.vip

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.PayType
import com.yao.guang.base.services.function.FunctionInnerBuy
import com.dalritro.pipi.wallpaper.vip.bean.CheckOrderBean
import com.dalritro.pipi.wallpaper.vip.bean.CheckTask
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.vip.bean.VipRealBean
import com.dalritro.pipi.wallpaper.vip.dialog.PayFailedDialog
import com.dalritro.pipi.wallpaper.vip.dialog.PaySuccessfulDialog
import org.json.JSONException
import org.json.JSONObject
import unnamed.AnalyticsTracker3
import unnamed.ApiCallbacks
import unnamed.ApiError
import unnamed.AppCore
import unnamed.AppSettings
import unnamed.PayCallback
import unnamed.PayFlow
import unnamed.PayResultCallback
import unnamed.PopupBuilder
import unnamed.ReportClient
import unnamed.StringDecoder

object PayManager {
    /**
     * Created on first use and bound to the main looper. Any message it gets, whatever its what
     * code, refreshes device login info. onCommonPaySuccess posts to it with a delay, and release
     * clears it.
     */
    private val postLoginHandler: Handler by lazy {
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                AppSettings.fetchDeviceLoginInfo()
            }
        }
    }

    /**
     * 获取商品列表
     */
    fun getProductList(
        additionCall: () -> Unit = {},
        onResult: (ArrayList<VipProductBean>) -> Unit = {},
    ) {
        // The request body holds a single flag: whether the target app is installed.
        val data: JSONObject = JSONObject()
        data.put(StringDecoder.decode(""), isTargetAppInstalled())
        val remember = ReportClient()
        remember.reportSubscribe(data, object : ApiCallbacks.JsonResponseCallback {
            override fun onSuccess(result: JSONObject?) {
                var variableList: ArrayList<VipProductBean>? = null
                if (result != null) {
                    variableList = GsonUtils.fromJson(
                        result.optString(StringDecoder.decode("")),
                        GsonUtils.getListType(VipProductBean::class.java)
                    ) as ArrayList<VipProductBean>
                }
                // A null response body and a failed request both end in additionCall, so the
                // caller gets either the parsed list or additionCall, never both.
                if (variableList != null) {
                    onResult.invoke(variableList)
                } else {
                    additionCall.invoke()
                }
            }

            override fun onFailure(error: JSONObject?) {
                additionCall.invoke()
            }
        })
    }


    /**
     * 判断目标应用是否已安装
     */
    fun isTargetAppInstalled(): Boolean {
        return AppUtils.isAppInstalled(StringDecoder.decode(""))
    }


    /**
     * 获取支付配置
     */
    private fun requestPayConfig() {
        // Sent without waiting for the reply. Both callbacks drop the response, so pay goes on
        // routing at once, whatever the server says.
        val encryptedInfo = JSONObject()
        encryptedInfo.put(StringDecoder.decode(""), StringDecoder.decode(""))
        encryptedInfo.put(StringDecoder.decode(""), 1)
        val instantiate = ReportClient()
        instantiate.reportAdClick(encryptedInfo, object : ApiCallbacks.JsonResponseCallback {
            override fun onSuccess(data: JSONObject?) {
            }

            override fun onFailure(error: JSONObject?) {
            }
        })
    }

    /**
     * 构造支付参数
     */
    private fun buildPayParam(payTask: PayFlow): FunctionInnerBuy.PayParams {
        // Both the common path and the sign path build their params here. The product id comes
        // from resolveActualGoodsId, and the buy type is always 1.
        val param = FunctionInnerBuy.PayParams()
        param.setProductId(resolveActualGoodsId(payTask.product))
        param.setBuyType(1)
        return param
    }

    /**
     * 支付
     */
    fun pay(payTask: PayFlow) {
        Tag.logMessage(StringDecoder.decode("") + payTask.payType.des)
        if (canPay(payTask)) {
            // Runs before routing, for special and common products alike.
            requestPayConfig()
            // Only products whose commodityProperty matches go to the sign dispatch. Every other
            // product is paid directly.
            if (isSpecialProduct(payTask.product)) {
                dispatchPay(payTask)
            } else {
                execCommonPayTask(payTask)
            }
        }
    }

    /**
     * 判断是否可以支付
     */
    private fun canPay(payTask: PayFlow): Boolean {
        return true
    }

    /**
     * 拉起支付弹窗
     */
    private fun execCommonPayTask(payTask: PayFlow) {
        val payCallback = payTask.callback
        val bean = payTask.product
        val activity = payTask.activity
        val type = payTask.payType
        // isEnabled is read when the payment starts, so its value at launch decides how
        // checkOrder-free failure handling behaves: a retry dialog, or a toast.
        val enabled = payTask.isEnabled
        val param = buildPayParam(payTask)
        val tracker = AnalyticsTracker3
        val eventName = StringDecoder.decode("")

        val code = AppSettings.gender.code
        val taskBean = payTask.bean
        val execId = taskBean?.execId ?: ""
        val orderNo = payTask.orderNo
        val des = type.des
        val showGoodsName = bean.showGoodsName ?: ""
        val extBean = payTask.bean

        val extName = extBean?.extName ?: ""
        val requestCode = payTask.requestCode
        // Launch tracking event, sent before the inner-buy call, so it is recorded even if that
        // call never runs.
        tracker.trackEvent(
            eventName,
            tracker.buildJson(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), null, null, code, execId, orderNo, null, des, 0L, null, extName, null, showGoodsName, requestCode, null)
        )

        val onPaySuccess = fun(result: FunctionInnerBuy.PayResult) {
            onCommonPaySuccess(payTask, payCallback, result)
        }
        val onPayFailure = fun(error: ApiError) {
            checkPayAndContinue(enabled, payTask, payCallback, error)
        }
        val mStdChart5 = AppCore.getInnerBuyFunction()
        // If getInnerBuyFunction returns null, nothing is launched and neither lambda runs, so
        // payCallback is never told.
        mStdChart5?.payInternal(activity, type.code, param, onPaySuccess, onPayFailure)
    }

    /**
     * 处理签约支付
     */
    private fun dispatchPay(payTask: PayFlow) {
        val product = payTask.product
        // signType 1 goes to sign pay. signType 2 with Alipay falls back to the common flow. Any
        // other pair, such as signType 2 with another pay type, only shows a toast and ends
        // without calling payCallback.
        if (product.signType == 1) {
            startSignPay(payTask)
        } else if (product.signType == 2 && payTask.payType == PayType.ALI) {
            payFallback(payTask)
        } else {
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    /**
     * 拉起签约支付
     */
    private fun startSignPay(payTask: PayFlow) {
        val tracker = AnalyticsTracker3
        val eventName = StringDecoder.decode("")

        val code = AppSettings.gender.code
        val taskBean = payTask.bean
        val execId = taskBean?.execId ?: ""
        val orderNo = payTask.orderNo
        val showGoodsName = payTask.product.showGoodsName ?: ""
        val bean = payTask.bean

        val extName = bean?.extName ?: ""
        val requestCode = payTask.requestCode
        tracker.trackEvent(
            eventName,
            tracker.buildJson(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), null, null, code, execId, orderNo, null, null, 0L, null, extName, null, showGoodsName, requestCode, null)
        )
        // The sign path never calls payCallback. On success the order result is handed to the
        // helper for a later checkOrder4Ali, and on failure it is only logged.
        val onSignSuccess = fun(result: FunctionInnerBuy.PayResult) {
            notifyPayHelper(payTask, result)
        }
        val onSignFailure = fun(error: ApiError) {
            logPayFailure(error)
        }
        val mStdChart5 = AppCore.getInnerBuyFunction()
        mStdChart5?.requestAuthToken(buildPayParam(payTask), onSignSuccess, onSignFailure)
    }

    /**
     * 处理支付成功
     */
    private fun onCommonPaySuccess(payTask: PayFlow, payCallback: PayCallback?, result: FunctionInnerBuy.PayResult) {
        val tracker = AnalyticsTracker3
        val eventName = StringDecoder.decode("")

        val code = AppSettings.gender.code
        val taskBean = payTask.bean
        val execId = taskBean?.execId ?: ""
        val orderNo = payTask.orderNo
        val des = payTask.payType.des
        val showGoodsName = payTask.product.showGoodsName ?: ""
        val bean = payTask.bean

        val extName = bean?.extName ?: ""
        val requestCode = payTask.requestCode
        tracker.trackEvent(
            eventName,
            tracker.buildJson(StringDecoder.decode(""), StringDecoder.decode(""), null, StringDecoder.decode(""), null, null, code, execId, orderNo, null, des, 0L, null, extName, null, showGoodsName, requestCode, null)
        )
        Tag.logMessage(StringDecoder.decode("") + result.orderId)

        // Message 4096 fires after 1000 ms and refreshes login info, so VIP state reloads even if
        // the user leaves the dialog open.
        postLoginHandler.sendEmptyMessageDelayed(4096, 1000L)
        // The dialog cannot be cancelled, so payCallback.onSuccess runs only when the user closes
        // it.
        buildPaySuccessDialog(payTask) {
            payCallback?.onSuccess()
        }
    }

    /**
     * 处理商品id
     */
    private fun resolveActualGoodsId(bean: VipProductBean): String {
        // The first discount entry wins. For example, discountList [A(actualGoodsId "x"), B] gives
        // "x", while a null or empty list falls back to showGoodsId.
        val discountList = bean.discountList
        var goodsId: String
        if (discountList != null && discountList.size > 0) {
            val discountProduct: VipRealBean = discountList[0]
            goodsId = discountProduct.actualGoodsId
        } else {
            goodsId = bean.showGoodsId
        }
        return goodsId
    }

    /**
     * 记录签约支付失败
     */
    private fun logPayFailure(error: ApiError) {
        Tag.logMessage(StringDecoder.decode(""))
    }

    /**
     * 支付成功通知支付结果
     */
    private fun notifyPayHelper(payTask: PayFlow, result: FunctionInnerBuy.PayResult) {
        Tag.logMessage(StringDecoder.decode("") + result.orderId)
        val paypdhelper = payTask.helper
        // If the flow has no helper, the CheckTask is dropped and the order is never checked.
        paypdhelper?.setCheckTask(CheckTask(payTask, result))
    }

    /**
     * fallback拉起支付
     */
    private fun payFallback(payTask: PayFlow) {
        execCommonPayTask(payTask)
    }

    /**
     * 判断支付失败并且继续流程
     */
    private fun checkPayAndContinue(enabled: Boolean, payTask: PayFlow, payCallback: PayCallback?, error: ApiError) {
        // This branch handles a flow launched with isEnabled false, including the second try after
        // a retry. It shows the error message and reports UNKNOWN, with no dialog.
        if (!enabled) {
            val prefix = StringDecoder.decode("")
            ToastUtils.showShort(prefix + error.message)
            payCallback?.onFail(PayFailScene.UNKNOWN)
            return
        }
        // Trace: isEnabled true, first failure, dialog, Retry sets it false and relaunches, second
        // failure reaches the toast branch. So each task gets at most one retry dialog. Close
        // reports UNKNOWN without retrying.
        showPayFailedDialog(payTask, { action ->
            when (action) {
                0 -> payCallback?.onFail(PayFailScene.UNKNOWN)
                1 -> {
                    // 重试时关闭失败弹窗后再次拉起支付
                    payTask.isEnabled = false
                    execCommonPayTask(payTask)
                }
            }
        })
    }

    /*匹配商品*/
    fun isSpecialProduct(bean: VipProductBean): Boolean {
        // Compares the product's commodityProperty with a fixed decoded value using
        // TextUtils.equals, which does not throw on a null commodityProperty.
        return TextUtils.equals(StringDecoder.decode(""), bean.commodityProperty)
    }

    /**
     * 支付失败弹窗
     */
    private fun showPayFailedDialog(payTask: PayFlow, onResult: (Int) -> Unit) {
        // The dialog events become codes: 0 for close and 1 for retry. checkPayAndContinue
        // switches on these codes.
        val paypfailDialog = PayFailedDialog(payTask, object : PayFailedDialog.PayFailedCallback {
            override fun close() {
                onResult.invoke(0)
            }
            override fun onRetry() {
                onResult.invoke(1)
            }
        })
        val builder = PopupBuilder.Builder(payTask.activity)
        // Not cancellable, so the user must choose close or retry, and one of the two codes always
        // reaches onResult.
        builder.setCancelable(false).setContent(paypfailDialog).show()
    }

    /**
     * 支付成功弹窗
     */
    private fun buildPaySuccessDialog(payTask: PayFlow, onClose: () -> Unit) {
        val paypsdialog = PaySuccessfulDialog(payTask, object : PaySuccessfulDialog.Callback2 {
            override fun close() {
                onClose.invoke()
            }
        })
        val builder = PopupBuilder.Builder(payTask.activity)
        builder.setCancelable(false).setContent(paypsdialog).show()
    }

    /**
     * 检测订单
     */
    @Throws(JSONException::class)
    fun checkOrder4Ali(activity: Activity, task: CheckTask, commonCallBack: PayResultCallback<Int, Int>?) {
        val danger2 = task.payTask
        val orderNo = task.orderResult.orderId
        // A null or empty order id returns at once, and commonCallBack is never called.
        if (TextUtils.isEmpty(orderNo)) {
            return
        }
        val data2 = JSONObject()
        data2.put(StringDecoder.decode(""), orderNo)
        val instance_ = ReportClient()
        instance_.reportUpload(data2, object : ApiCallbacks.JsonResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                // onSuccess(0) fires on every successful response before the body is parsed. A
                // caller may therefore get onSuccess(0) and then onSuccess(200) or onFail(0).
                commonCallBack?.onSuccess(0)

                // A null body, or one that parses to null, yields only the earlier onSuccess(0).
                if (data != null) {
                    val orderData = data.optString(StringDecoder.decode(""))
                    val gson = GsonUtils.fromJson(orderData, CheckOrderBean::class.java)
                    if (gson != null) {
                        if (gson.checkStatus) {
                            // 订单状态为true的处理
                            val tracker = AnalyticsTracker3
                            val eventName = StringDecoder.decode("")

                            val code = AppSettings.gender.code
                            val taskBean = danger2.bean
                            val execId = taskBean?.execId ?: ""
                            val taskOrderNo = danger2.orderNo
                            val showGoodsName = danger2.product.showGoodsName ?: ""
                            val bean = danger2.bean
                            val extName = bean?.extName ?: ""
                            val requestCode = danger2.requestCode
                            tracker.trackEvent(
                                eventName,
                                tracker.buildJson(StringDecoder.decode(""), StringDecoder.decode(""), null, StringDecoder.decode(""), null, null, code, execId, taskOrderNo, null, null, 0L, null, extName, null, showGoodsName, requestCode, null)
                            )
                            // The success code 200 is sent only after the user closes the success
                            // dialog. The login refresh below runs at once, not delayed as on the
                            // common path.
                            buildPaySuccessDialog(danger2) {
                                commonCallBack?.onSuccess(200)
                            }
                            AppSettings.fetchDeviceLoginInfo()
                        } else {
                            commonCallBack?.onFail(0)
                        }
                    }
                }
            }

            override fun onFailure(error: JSONObject?) {
                // A failed request reports 0 through onFail, with no dialog.
                commonCallBack?.onFail(0)
            }
        })
    }

    /**
     * 释放资源
     */
    fun release() {
        // The handler belongs to a singleton, so this removes the delayed login refresh that would
        // otherwise still fire after the caller is gone.
        postLoginHandler.removeCallbacksAndMessages(null)
    }

}
