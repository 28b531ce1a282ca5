/*
 * Wraps one ad slot. The nested Builder gathers an id, description, type, container, listener and
 * flags, and build() copies them into a controller. show() checks availability and VIP status,
 * hides the container, creates an AdPositionLoader2 with a callback and may start a main-looper
 * timeout. The callback moves state through the AdStateEnum values and relays each event to the
 * listener. load() asks that loader to present what it loaded, so it only acts after show() has
 * created the loader; with showOnLoad the loaded callback calls load() itself.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.ad.AdStateEnum
import com.brimelor.base.ad.AdTag
import com.brimelor.base.ad.AdType
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag

/**
 * Built only through Builder.build(); the optional settings are assigned afterwards as plain
 * fields, so they stay false, null or -1 unless the builder set them.
 */
class AdController private constructor(
    private val adId: String,
    private val adDescription: String,
    private val adType: AdType
) {
    // 日志标签
    private val logTag: String = StringDecoder.decode("")
    private var adObject: Any? = null

    private var container: AdContainer? = null
    /**
     * When true, onAdLoaded calls load() at once, so no separate call is needed to present the ad.
     */
    private var showOnLoad = false
    private var forceShow = false
    /**
     * When true, show() schedules the timeout message after creating the loader.
     */
    private var useTimeout = false
    private var listener: AdListener? = null

    // 展示成功时弹出的提示文字
    private var toastText: String = ""

    // 当前活动名称
    var activityName: String = ""

    // 列表里的广告位序号
    var layoutPosition: Int = -1

    /**
     * Replaced by a new loader on every show() call and null before the first one, so load() does
     * nothing until show() has run.
     */
    private var adLoader: AdLoader2? = null
    /**
     * Copied from the loader's ad info when an ad is shown; on close, its isVisible() chooses
     * onShowFallback over onCloseComplete.
     */
    private var fallbackAd: AdConfig2? = null
    /**
     * Written only by the loader callbacks and the timeout handler; other classes can only read
     * it.
     */
    var state: AdStateEnum = AdStateEnum.INITIAL
        private set
    /**
     * Once true, onAdLoaded and onAdFailed return early, so a late result cannot overwrite TIMEOUT
     * or notify the listener a second time; show() resets it.
     */
    var timedOut = false

    // 加载超时：标记超时并按加载失败通知
    private val timeoutHandler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main thread when the delay expires, unless a load callback cancelled it
        // first, and reports the timeout through the same onAdLoadFailed as a real failure.
        override fun handleMessage(msg: Message) {
            timedOut = true
            state = AdStateEnum.TIMEOUT
            listener?.onAdLoadFailed(this@AdController)
        }
    }

    /**
     * Read-only access to the object passed to Builder.adObject().
     */
    val ad: Any?
        get() = adObject

    // 判断是否可以显示广告
    private fun canShow(): Boolean {
        // 步骤1: 检查 AdManager3 状态
        if (!AdManager3.isAdAvailable()) {
            return false
        }
        // 步骤2: 检查 VIP 状态
        if (AppSettings.isVip()) {
            return false
        }

        if (forceShow) { }
        return true
    }

    // 移除所有广告视图
    fun removeViews() {
        // Clears whatever the loader placed in the container; does nothing when no container was
        // given.
        container?.viewGroup()?.removeAllViews()
    }

    // 创建广告加载器并开始加载
    fun show(activity: Activity) {
        // If either check fails, the listener gets onAdLoadFailed right away and no loader is
        // created.
        if (canShow()) {
            // Reset so that callbacks from this new load are not dropped because an earlier load
            // timed out.
            timedOut = false
            // 加载完成前先隐藏容器
            container?.viewGroup()?.visibility = View.GONE

            // 创建广告加载器
            adLoader = AdPositionLoader2(
                activity,
                AdInfo2(adId),
                container,
                object : AdCallback() {
                    override fun onAdLoaded() {
                        // Dropped after a timeout, since the listener already received
                        // onAdLoadFailed for this load.
                        if (timedOut) return
                        // 取消超时计时器
                        timeoutHandler.removeCallbacksAndMessages(null)
                        state = AdStateEnum.LOADED
                        Tag.logWithTag(adDescription + StringDecoder.decode("") + adId + StringDecoder.decode(""), logTag)
                        container?.viewGroup()?.visibility = View.VISIBLE
                        // The listener is told before load() runs, so it sees LOADED before the ad
                        // is presented.
                        listener?.onAdLoaded(this@AdController)

                        // 根据showOnLoad标志判断是否需要在加载完成后立即显示
                        if (showOnLoad) {
                            // Presents with the same activity that show() received.
                            load(activity)
                        }
                    }

                    // On failure the container stays GONE, as show() left it.
                    override fun onAdFailed(errorMsg: String) {
                        if (timedOut) return
                        // 取消超时计时器
                        timeoutHandler.removeCallbacksAndMessages(null)
                        state = AdStateEnum.LOAD_FAILED
                        Tag.logWithTag(adDescription + StringDecoder.decode("") + adId + StringDecoder.decode(""), logTag)
                        listener?.onAdLoadFailed(this@AdController)
                    }

                    // Full, insert and motivational ads are registered by adId; onAdClosed
                    // unregisters for any type, onAdFinished only for FULL.
                    override fun onAdShowed() {
                        state = AdStateEnum.SHOWED
                        Tag.logWithTag(adDescription + StringDecoder.decode("") + adId + StringDecoder.decode(""), logTag)
                        if (toastText.isNotEmpty())
                            // Shown only when Builder.toastText() supplied non-empty text.
                            ToastUtils.showLong(toastText, *arrayOf<Any>())
                        // 记录加载器当前的广告配置
                        fallbackAd = adLoader?.getAdInfo()

                        // 全屏、插屏和激励广告展示时登记
                        if (adType == AdType.FULL || adType == AdType.INSERT || adType == AdType.MOTIVATIONAL) {
                            PlayerViewRegistry.registerPlayer(adId, this@AdController)
                        }
                        listener?.onAdShowed(this@AdController)
                    }

                    // This and onAdShowError end the same way: SHOW_FAILED, container hidden,
                    // onAdShowFailed.
                    override fun onAdShowFailed(error: AdError2?) {
                        state = AdStateEnum.SHOW_FAILED
                        Tag.logWithTag(adDescription + StringDecoder.decode("") + adId + StringDecoder.decode(""), logTag)
                        container?.viewGroup()?.visibility = View.GONE
                        listener?.onAdShowFailed(this@AdController)
                    }

                    override fun onAdShowError() {
                        state = AdStateEnum.SHOW_FAILED
                        Tag.logWithTag(adDescription + StringDecoder.decode("") + adId + StringDecoder.decode(""), logTag)
                        container?.viewGroup()?.visibility = View.GONE
                        listener?.onAdShowFailed(this@AdController)
                    }

                    override fun onAdClosed() {
                        state = AdStateEnum.CLOSE
                        Tag.logWithTag(adDescription + StringDecoder.decode("") + adId + StringDecoder.decode(""), logTag)
                        PlayerViewRegistry.unregisterPlayer(adId)
                        container?.viewGroup()?.visibility = View.GONE
                        listener?.onAdClosed(this@AdController)

                        // Checked after onAdClosed, so the listener gets onAdClosed plus one of
                        // onShowFallback or onCloseComplete; a null fallbackAd, as when no ad was
                        // shown, leads to onCloseComplete.
                        if (fallbackAd?.isVisible() == true) {
                            listener?.onShowFallback(this@AdController)
                        } else {
                            listener?.onCloseComplete(this@AdController)
                        }
                    }

                    override fun onAdFinished() {
                        state = AdStateEnum.FINISH
                        Tag.logWithTag(adDescription + StringDecoder.decode("") + adId + StringDecoder.decode(""), logTag)
                        if (adType == AdType.FULL) {
                            PlayerViewRegistry.unregisterPlayer(adId)
                        }
                        listener?.onAdFinished(this@AdController)
                    }
                }
            )

            // 别名不为空时才初始化加载器
            if (!TextUtils.isEmpty(adLoader?.getAliasOrDefault())) {
                // The loader is always created, but initialize() is skipped when its alias is
                // empty.
                adLoader?.initialize()
            }

            // 是否使用timeout
            if (useTimeout) {
                // Seconds from the app config, 10 when no value is available; for example 10
                // becomes a 10000 ms delay.
                val timeout = AppSettings.appConfig?.outTime4LoadAd ?: 10
                // Cancelled by onAdLoaded or onAdFailed through removeCallbacksAndMessages(null);
                // otherwise handleMessage marks the timeout.
                timeoutHandler.sendEmptyMessageDelayed(4096, timeout.toLong() * 1000)
            }
        } else {
            listener?.onAdLoadFailed(this)
        }
    }

    // 展示已加载的广告
    fun load(activity: Activity, container: AdCallback2? = null) {
        // 获取当前活动名称
        activityName = BaseActivity.getTopActivity()?.javaClass?.name ?: ""
        Tag.logWithTag(adDescription + StringDecoder.decode("") + adId + StringDecoder.decode("") + activityName, logTag)

        // Does nothing before show() has created a loader; the optional AdCallback2 is passed
        // straight to the loader.
        adLoader?.loadAdWithListener(activity, container)
    }

    // Builder类实现链式调用
    class Builder {
        /**
         * The three required values come from one of the two constructors; the rest keep the same
         * defaults as the controller fields.
         */
        private val adId: String
        private val adDescription: String
        private val adType: AdType
        private var adObject: Any? = null
        private var container: AdContainer? = null
        private var showOnLoad = false
        private var forceShow = false
        private var useTimeout = false
        private var toastText: String = ""
        private var listener: AdListener? = null
        private var layoutPosition = -1

        // 接受 AdTag 参数的构造函数
        constructor(adTag: AdTag) {
            // AdTag supplies code, description and type together.
            this.adId = adTag.adCode
            this.adDescription = adTag.adDes
            this.adType = adTag.adType
        }

        // 接受字符串参数的构造函数
        constructor(adId: String, des: String, adType: AdType) {
            this.adId = adId
            this.adDescription = des
            this.adType = adType
        }

        fun container(container: AdContainer): Builder {
            this.container = container
            return this
        }

        fun adObject(adObject: Any?): Builder {
            this.adObject = adObject
            return this
        }

        fun showOnLoad(): Builder {
            this.showOnLoad = true
            return this
        }

        fun forceShow(): Builder {
            this.forceShow = true
            return this
        }

        fun toastText(toastText: String): Builder {
            this.toastText = toastText
            return this
        }

        fun setLayoutPosition(position: Int): Builder {
            this.layoutPosition = position
            return this
        }

        fun useTimeout(): Builder {
            this.useTimeout = true
            return this
        }

        fun listener(listener: AdListener): Builder {
            this.listener = listener
            return this
        }

        /**
         * Each call returns a new controller with the current settings, so one builder can produce
         * several controllers.
         */
        fun build(): AdController {
            val controller = AdController(adId, adDescription, adType)
            controller.adObject = adObject
            controller.container = container
            controller.listener = listener
            controller.showOnLoad = showOnLoad
            controller.forceShow = forceShow
            controller.useTimeout = useTimeout
            controller.toastText = toastText
            controller.layoutPosition = layoutPosition
            return controller
        }
    }

}
