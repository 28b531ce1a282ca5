/*
 * Presents a full-screen VIP purchase popup that plays a background video, lists products in a
 * horizontal list and starts payment for the chosen product. Creation calls resolveScene, which
 * stores a scene label in sceneText; that label is sent with every analytics event and is also set
 * as the payment order number. Loading products fills the adapter and picks a default pay type,
 * and any pay-type change updates both the icons and the benefit text. A successful payment,
 * reported through PayCallback or through the helper's successCallback, sets viewState to
 * GRANT_SUCCESS before dismissing. onDismiss uses viewState to choose which listener method to
 * call, then releases the player and the pay helper.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.DebouncingUtils
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.vip.PayFailScene
import com.dalritro.pipi.wallpaper.vip.PayManager
import com.dalritro.pipi.wallpaper.vip.PayViewHelper
import com.dalritro.pipi.wallpaper.vip.VipViewCommon.GrantScene
import com.dalritro.pipi.wallpaper.vip.VipViewCommon.VipGrantParams
import com.dalritro.pipi.wallpaper.vip.VipViewCommon.ViewState
import com.dalritro.pipi.wallpaper.vip.adapter.VipProductAdapter
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

import unnamed.AnalyticsTracker
import unnamed.AppSettings
import unnamed.DensityUtils
import unnamed.Executable
import unnamed.FunctionSceneHelper
import unnamed.GrantDialogListener
import unnamed.PayCallback
import unnamed.PayFlow
import unnamed.PaySuccessCallback
import unnamed.PayTypeHelper
import unnamed.PopupBuilder
import unnamed.PushIntentHelper
import unnamed.StringDecoder
import unnamed.VipPromptManager

/**
 * The constructor is private, so instances are created only through the companion show method,
 * which wraps the dialog in a PopupBuilder popup.
 */
class GrantVipDialog private constructor(
    mActivity: Activity,
    var params: VipGrantParams, private val callback: GrantDialogListener
) :
    BaseFullScreenPopupView(mActivity), Executable {

    /**
     * A public mutable copy of the constructor argument; all views, players and helpers below are
     * built from the constructor value, so reassigning this later does not affect them.
     */
    var mActivity: Activity = mActivity
    private val payViewHelper = PayViewHelper(mActivity)
    private val payTypeHelper = PayTypeHelper()
    private val productAdapter = VipProductAdapter()
    private val videoPlayer = MyVideoPlayer(mActivity)
    /**
     * Starts as COMMON and is only ever set to GRANT_SUCCESS here; onDismiss reads it to choose
     * between callback.close and callback.onSuccess.
     */
    private var viewState = ViewState.COMMON
    /**
     * Holds the scene label chosen in resolveScene and stays empty until that runs; show
     * analytics, back and buy clicks, and PayFlow.orderNo all read it.
     */
    private var sceneText = ""

    /**
     * Read from params on every access rather than cached, so it always reflects the current
     * params object.
     */
    private val bgVideoResId: Int
        get() = params.videoResId

    /**
     * 业务场景
     */
    override fun resolveScene() {
        super.resolveScene()
        // Entry and launch scenes map directly from grantScene; FUNCTION_UNLOCK picks its label
        // from params.functionScene instead, and any scene not listed falls through to an else
        // branch.
        val scene = when (params.grantScene) {
            GrantScene.FIRST_LAUNCH ->
                StringDecoder.decode("")
            GrantScene.OTHER_LAUNCH ->
                StringDecoder.decode("")
            GrantScene.HOME_ENTRY ->
                StringDecoder.decode("")
            GrantScene.MINE_ENTRY ->
                StringDecoder.decode("")
            GrantScene.PORTRAIT_DRIVER_ENTRY -> {
                StringDecoder.decode("")
            }
            GrantScene.FUNCTION_UNLOCK ->
                when (params.functionScene) {
                    FunctionScene.IMG_FACE_CHANGE -> {
                        StringDecoder.decode("")
                    }
                    FunctionScene.VIDEO_FACE_CHANGE -> {
                        StringDecoder.decode("")
                    }
                    FunctionScene.AGE_CHANGE_OLD -> {
                        StringDecoder.decode("")
                    }
                    FunctionScene.AGE_CHANGE_YOUNG -> {
                        StringDecoder.decode("")
                    }
                    FunctionScene.PORTRAIT_DRIVER -> {
                        StringDecoder.decode("")
                    }
                    FunctionScene.HAIR_CHANGE -> {
                        StringDecoder.decode("")
                    }
                    FunctionScene.IMG_TO_VIDEO -> {
                        StringDecoder.decode("")
                    }
                    FunctionScene.DUAL_FACE_IMG -> {
                        StringDecoder.decode("")
                    }
                    FunctionScene.VIP_MAKE_FREE_TRIAL -> {
                        StringDecoder.decode("")
                    }
                    FunctionScene.LAST_NAME_AVATAR -> {
                        StringDecoder.decode("")
                    }
                    else -> {
                        ""
                    }
                }
            else ->
                ""
        }
        // The label is stored before execute() so that anything execute() triggers already sees
        // the resolved scene.
        sceneText = scene
        execute()
    }

    /**
     * Records today's date and the shown flag in VipPromptManager before tracking the show event;
     * execId and extName fall back to empty text when params.bean is null.
     */
    override fun reportPageShow() {
        super.reportPageShow()
        VipPromptManager.saveTodayDate()
        VipPromptManager.markDialogShown()
        AnalyticsTracker.trackEvent(
            StringDecoder.decode(""), AnalyticsTracker.buildJson(
                StringDecoder.decode(""), StringDecoder.decode(""),
                productCode = StringDecoder.decode(""), gender = AppSettings.getGender().code,
                execId = params.bean?.execId ?: "",
                executionDuration = sceneText,
                extName = params.bean?.extName ?: "",
                applicationName = FunctionSceneHelper.dualFaceCode(params.functionScene)
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        // Resolves the scene as soon as the popup is created, before any click handler can read
        // sceneText.
        resolveScene()
    }

    override fun doAfterShow() {
        super.doAfterShow()
        VipPromptManager.onDialogShown()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_grant_vip_full

    override fun initViews() {
        // Plays the scale animation on the buy container rlGrantVip to draw attention to the
        // purchase button.
        val animation = AnimationUtils.loadAnimation(mActivity, R.anim.scale_anim)
        findViewById<RelativeLayout>(R.id.rlGrantVip).startAnimation(animation)

        // 设置视频背景
        videoPlayer.playRawResource(findViewById(R.id.playerView), bgVideoResId)

        // 设置商品列表
        val linearLayoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        // Each of the three lines looks up the same vipList RecyclerView and configures it as a
        // horizontal list backed by productAdapter.
        findViewById<RecyclerView>(R.id.vipList).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.vipList).adapter = productAdapter
        findViewById<RecyclerView>(R.id.vipList).addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Adds an 8dp left gap, converted to pixels through dp2px, to every item whose
                // child index is not 0, so the first card stays flush and later cards are spaced
                // apart.
                if (indexOfChild(view) != 0) {
                    outRect.left = DensityUtils.dp2px(8, context)
                }
            }
        })

        // Connects the WX and ALI pay rows to the helper; the listener runs whenever the helper
        // selects a pay type, including the default chosen in loadProducts.
        payTypeHelper.bind(findViewById(R.id.llWxPay),
            findViewById(R.id.llAliPay),
            object : PayTypeHelper.PayTypeListener {
                override fun onPayTypeSelected(type: PayType) {
                    // The adapter is told the pay type before the description is read, so the
                    // selected product looked up below matches the chosen type.
                    productAdapter.selectPayType(type)
                    when (type) {
                        PayType.WX -> {
                            findViewById<ImageView>(R.id.imgPayWx).setImageResource(R.mipmap.ic_pay_type_select)
                            findViewById<ImageView>(R.id.imgPayAli).setImageResource(R.mipmap.ic_pay_type_unselect)
                        }
                        PayType.ALI -> {
                            findViewById<ImageView>(R.id.imgPayWx).setImageResource(R.mipmap.ic_pay_type_unselect)
                            findViewById<ImageView>(R.id.imgPayAli).setImageResource(R.mipmap.ic_pay_type_select)
                        }
                        else -> {

                        }
                    }
                    // When the adapter holds no products or selectedIndex is past the end, the
                    // lookup throws; the exception is printed and the description keeps its
                    // previous state.
                    try {
                        val position = productAdapter.selectedIndex
                        val itemData = productAdapter.data[position]
                        showProductDesc(itemData)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    override fun loadProducts() {
        // After the list arrives, the adapter filters it and the helper is told which pay types
        // have products; ALI is preferred over WX, and if neither has products no pay type is
        // selected.
        PayManager.getProductList { products ->
            productAdapter.filterProducts(products)
            payTypeHelper.setPayTypeAvailable(
                productAdapter.hasWxProducts(),
                productAdapter.hasAliProducts()
            )

            // 默认支付方式：支付宝优先，然后微信
            when {
                productAdapter.hasAliProducts() -> {
                    payTypeHelper.selectPayType(PayType.ALI)
                }
                productAdapter.hasWxProducts() -> {
                    payTypeHelper.selectPayType(PayType.WX)
                }
            }
        }
    }

    override fun onInit() {
        // 展示视频
        findViewById<FrameLayout>(R.id.flCover).postDelayed({
            findViewById<FrameLayout>(R.id.flCover).visibility = View.GONE
            findViewById<StyledPlayerView>(R.id.playerView).visibility = View.VISIBLE
            videoPlayer.playCachedVideo(
                mActivity,
                findViewById(R.id.playerView)
            )
        }, 0L)
        // Payment results reported through the helper follow the same path as
        // PayCallback.onSuccess: mark success, then dismiss so onDismiss reports onSuccess.
        payViewHelper.successCallback = object : PaySuccessCallback {
            override fun onSuccess() {
                viewState = ViewState.GRANT_SUCCESS
                this@GrantVipDialog.dismiss()
            }
        }
    }

    override fun initEvent() {
        // Tracks the close event, then dismisses; viewState is still COMMON at that point unless a
        // payment already succeeded, so the listener normally receives close.
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            AnalyticsTracker.trackEvent(
                StringDecoder.decode(""), AnalyticsTracker.buildJson(
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    gender = AppSettings.getGender().code,
                    executionDuration = sceneText,
                    extName = params.bean?.extName ?: "",
                    applicationName = FunctionSceneHelper.dualFaceCode(params.functionScene)
                )
            )
            dismiss()
        }

        // Stores the tapped index, shows that product's description when the index is within the
        // data, and redraws the whole list so the selected item updates.
        productAdapter.setOnItemClickListener { _, _, position ->
            productAdapter.selectedIndex = position
            val data = productAdapter.data
            if (position < data.size) {
                showProductDesc(data[position])
            }
            productAdapter.notifyDataSetChanged()
        }

        findViewById<RelativeLayout>(R.id.rlGrantVip).setOnClickListener {
            // Ignores repeat taps on the same view within 1000 ms, which stops one press from
            // starting two payments.
            if (!DebouncingUtils.isValid(it, 1000)) {
                return@setOnClickListener
            }
            val data = productAdapter.data
            // An index outside the data gives null, and the click returns before tracking or
            // payment.
            val vipProductBean = if (productAdapter.selectedIndex < data.size) {
                data[productAdapter.selectedIndex]
            } else {
                null
            }
            if (vipProductBean == null) {
                return@setOnClickListener
            }
            AnalyticsTracker.trackEvent(
                StringDecoder.decode(""), AnalyticsTracker.buildJson(
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    gender = AppSettings.getGender().code,
                    execId = params.bean?.execId ?: "",
                    executionDuration = sceneText,
                    payType = payTypeHelper.functionScene.des,
                    extName = params.bean?.extName ?: "",
                    productPrice = vipProductBean.showGoodsName ?: "",
                    applicationName = FunctionSceneHelper.dualFaceCode(params.functionScene)
                )
            )
            // Payment starts only once the agreement checkbox is ticked, either already or after
            // confirming the prompt dialog.
            runIfAgreed {
                payProduct(vipProductBean)
            }
        }

        findViewById<TextView>(R.id.tvAgreement).setOnClickListener {
            // The dispatched payload joins decoded fixed parts around the localized help URL and a
            // query value; the auto-renew link below builds its payload the same way with the
            // policy URL.
            val queryValue = StringDecoder.decode("")
            val url = AppSettings.getLocalizedHelpUrl()
            PushIntentHelper.dispatchPayload(
                mActivity,
                StringDecoder.decode("") + url + StringDecoder.decode("") + queryValue + StringDecoder.decode("")
            )
        }
        findViewById<TextView>(R.id.tvAutoRenewAgreement).setOnClickListener {
            val queryValue = StringDecoder.decode("")
            val url = AppSettings.getLocalizedPolicyUrl()
            PushIntentHelper.dispatchPayload(
                mActivity,
                StringDecoder.decode("") + url + StringDecoder.decode("") + queryValue + StringDecoder.decode("")
            )
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Dismissals in any other state call neither listener method; the player and pay helper
        // are released in every case, after the listener runs.
        when (viewState) {
            ViewState.COMMON -> {
                callback.close()
            }
            ViewState.GRANT_SUCCESS -> {
                callback.onSuccess()
            }
            else -> {

            }
        }
        videoPlayer.releasePlayer()
        payViewHelper.release()
    }

    /**
     * Lets callers stop the video without dismissing; onDismiss releases the player again.
     */
    fun releaseVideoPlayer() {
        videoPlayer.releasePlayer()
    }

    /**
     * 显示权益说明
     */
    private fun showProductDesc(goods: VipProductBean) {
        val des = goods.goodsExtDoc

        // INVISIBLE rather than GONE keeps the text view's space, so the views around it do not
        // move when a product has no description.
        if (!TextUtils.isEmpty(des)) {
            findViewById<TextView>(R.id.tvProductDes).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvProductDes).text = des
        } else {
            findViewById<TextView>(R.id.tvProductDes).visibility = View.INVISIBLE
        }
    }

    private fun payProduct(goods: VipProductBean) {
        // The pay type comes from payTypeHelper.functionScene, the order number from sceneText and
        // the request code from the function scene. Only onSuccess changes state; onFailure leaves
        // viewState unchanged and the dialog open.
        PayManager.pay(PayFlow(mActivity, goods, payTypeHelper.functionScene).apply {
            this.orderNo = sceneText
            this.bean = params.bean
            this.helper = payViewHelper
            this.requestCode = FunctionSceneHelper.dualFaceCode(params.functionScene)
            this.callback = object :
                PayCallback {
                override fun onSuccess() {
                    viewState = ViewState.GRANT_SUCCESS
                    this@GrantVipDialog.dismiss()
                }

                override fun onFailure(scene: PayFailScene) {
                }
            }
        })
    }

    private fun runIfAgreed(agreeCallback: () -> Unit) {
        // When the box is unticked, confirming the prompt ticks it before running the action, so
        // later purchases skip the prompt.
        if (findViewById<CheckBox>(R.id.cbAgree).isChecked) {
            agreeCallback()
        } else {
            MakeSureAgree4PayDialog.show(mActivity) {
                findViewById<CheckBox>(R.id.cbAgree).isChecked = true
                agreeCallback()
            }
        }
    }

    companion object {
        fun show(
            mActivity: Activity,
            params: VipGrantParams, callback: GrantDialogListener
        ) {
            // Wraps a new dialog in the popup builder and shows it at once; this is the only way
            // callers can open it.
            PopupBuilder.Builder(mActivity)
                .asCustom(GrantVipDialog(mActivity, params, callback))
                .show()
        }
    }
}
