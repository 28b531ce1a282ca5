/*
 * Drives the launch screen through a fixed chain of startup steps before routing on and finishing
 * the activity. Each step is a LaunchMessage handled on a main-thread Handler. The order is: init
 * SDKs, wait for the config refresh and privacy state, load the AB code, fetch the ad switch,
 * fetch the app config, fetch device login info, then show a splash ad or skip it. Every network
 * step posts the next message on both success and failure, so a failed request never stops the
 * chain. release() drops pending steps, and finishLaunch() routes at most once.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.GsonUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.base.ad.bean.AdBean
import com.brimelor.base.ad.bean.AppConfigBean
import com.brimelor.wallpaper.base.bean.MainTabBean
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.widget.helper.WidgetPopHelper
import org.json.JSONObject
import unnamed.AbCodeLoader
import unnamed.AdCallback2
import unnamed.AdController
import unnamed.AdListener
import unnamed.AdStateListener
import unnamed.AnalyticsInitializer
import unnamed.AnalyticsReporter
import unnamed.AppConfigManager
import unnamed.AppCore
import unnamed.AppSettings
import unnamed.AppState
import unnamed.DeviceInitializer
import unnamed.EffectsModuleNavigator
import unnamed.HttpClient
import unnamed.HttpRequests
import unnamed.LaunchRouter
import unnamed.PlayerViewRegistry
import unnamed.StringDecoder
import unnamed.TagManager

/**
 * Holds the launching activity, used for views, SDK setup, ad display and finishing; the presenter
 * is driven by start() and release().
 */
class LauncherPresenter internal constructor(var activity: MyLauncherActivity) {
    /**
     * Matches msg.what against LaunchMessage codes, and codes not listed are ignored. Because the
     * handler is bound to the main looper, every step runs on the main thread even when the
     * callback that posted it ran elsewhere.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == LaunchMessage.INIT.code) {
                initSdks()
            } else if (msg.what == LaunchMessage.REQUEST_AB_CODE.code) {
                waitForAbCode()
                
                // Started alongside the AB code load and not awaited; the chain moves on only when
                // AbCodeLoader calls back.
                SpecialEffectsModuleHelper.fetchFeedbackConfig()
            } else if (msg.what == LaunchMessage.REQUEST_AD_SWITCH.code) {
                requestAdOpenState()
            } else if (msg.what == LaunchMessage.REQUEST_APP_CONFIG.code) {
                requestAppConfig()
            } else if (msg.what == LaunchMessage.REQUEST_USER_INFO.code) {
                listenUserInfo()
            } else if (msg.what == LaunchMessage.EXECUTE_AD_AND_GO.code) {
                showAdThenGo()
            }
        }
    }

    /**
     * Posting INIT, rather than calling initSdks directly, defers the work to a later turn of the
     * main loop.
     */
    fun start() {
        postMessage(LaunchMessage.INIT)
    }

    /**
     * Passing null removes every pending message, so no queued step runs after this call.
     */
    fun release() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Posts no step right away. REQUEST_AB_CODE is posted only after the config refresh finishes
     * and the privacy listener reports closed or collapsed.
     */
    private fun initSdks(){
        PlayerViewRegistry.releaseAll()
        //初始化sdk
        val application = activity.application
        AnalyticsInitializer.initialize(application)
        DeviceInitializer.init()

        // JPush is set up only for users who are not logged in.
        if (!AppState.isLoggedIn()) TagManager.initJPush(activity)
        AppConfigManager.refreshConfig {
            runWhenReady  {
                postMessage(LaunchMessage.REQUEST_AB_CODE)
            }
        }

        //打点
        val iLaunchCount = AppSettings.getLaunchCount()
        // Reports a launch event; one argument is chosen by whether this is launch number 1.
        AnalyticsReporter.trackEvent(
            StringDecoder.decode(""), AnalyticsReporter.buildJson(
                StringDecoder.decode(""),StringDecoder.decode("") ,null, StringDecoder.decode(""), null, null, 0,
                null, StringDecoder.decode(
                    if (iLaunchCount == 1) "" else ""
                ),
                null, null, 0, null, null,
                null, null, 0, null
            )
        )
    }

    /**
     * Set on the first finishLaunch call, so routing and finish() happen once even when several ad
     * callbacks reach the final continuation.
     */
    private var finishing = false
    private fun finishLaunch() {
        if (!finishing) {
            finishing = true
            LaunchRouter.dispatchIntent(activity)
            activity.finish()
        }
    }

    /**
     * Hands the callback to AppCore's privacy listener instead of running it here. It runs on
     * onClose, and also each time onExpandChanged reports false.
     */
    fun runWhenReady(callback: () -> Unit) {
        AppCore.setPrivacyListener(activity, object : AdStateListener {
            override fun onClose() {
                callback()
            }

            override fun onExpandChanged(isExpand: Boolean) {
                if (!isExpand) callback()
            }
        })
    }

    //后台开关接口
    private fun requestAdOpenState() {
        HttpClient().getAdOpenState(object : HttpRequests.JsonCallback() {
            override fun onSuccess(res: JSONObject?) {
                val adBean: AdBean? = if (res == null) null else GsonUtils.fromJson(
                    res.optString(
                        StringDecoder.decode("")
                    ), AdBean::class.java
                )
                Tag.logDefault(StringDecoder.decode("") + adBean?.adOpenState)
                // a missing result counts as 1
                val adOpenState = adBean?.adOpenState ?: 1
                // 0 disables ads, and 1 (including a missing response or bean) enables them. Any
                // other value leaves the ad state unchanged, and the chain continues either way.
                when (adOpenState) {
                    0 -> {
                        EffectsModuleNavigator.disableAd() //广告切换至禁用状态
                    }

                    1 -> {
                        EffectsModuleNavigator.enableAd() //广告切换至启用状态
                    }
                }
                postMessage(LaunchMessage.REQUEST_APP_CONFIG)
            }

            // Failure skips any ad-state change and moves straight to the app config step.
            override fun onFailure(res: JSONObject?) {
                Tag.logDefault(StringDecoder.decode(""))
                postMessage(LaunchMessage.REQUEST_APP_CONFIG)
            }
        })
        // 预拉去壁纸特效数据
        EffectsModuleNavigator.preload()
    }

    /**
     * Parses the response into MainTabBean and stores it (null when res is null). It posts
     * REQUEST_AD_SWITCH on both success and failure.
     */
    private fun requestMainTabs() {
        HttpClient().getMainTabs(object : HttpRequests.JsonCallback() {
            override fun onSuccess(res: JSONObject?) {
                val `object` = if (res == null) null else GsonUtils.fromJson(
                    res.optString(
                        StringDecoder.decode("")
                    ), MainTabBean::class.java
                )
                Tag.logMessage(StringDecoder.decode(""))
                AppSettings.setMainTab(`object`)
                postMessage(LaunchMessage.REQUEST_AD_SWITCH)
            }

            override fun onFailure(res: JSONObject?) {
                Tag.logMessage(StringDecoder.decode(""))
                postMessage(LaunchMessage.REQUEST_AD_SWITCH)
            }
        })
    }

    /**
     * This step ends only through AbCodeLoader's callback, which advances to REQUEST_AD_SWITCH.
     */
    private fun waitForAbCode() {
        AbCodeLoader.load {
            postMessage(LaunchMessage.REQUEST_AD_SWITCH)
        }
    }

    private fun showWidgetPop() {
        WidgetPopHelper.show(activity)
    }

    /**
     * Logged-in with privacy agreed takes priority over first launch. A logged-in user who agreed
     * gets AD_99991 even on first launch; a logged-out first launch gets AD_11001; every other
     * case gets AD_11002.
     */
    private fun chooseAdTag(): AdTag {
        return if (AppState.isLoggedIn() && AppSettings.isPrivacyAgreed()) {
            AdTag.AD_99991
        } else if (AppSettings.isFirstLaunch()) {
            AdTag.AD_11001
        } else {
            AdTag.AD_11002
        }
    }

    /**
     * The continuation reports a launch event, with one argument chosen by launch count 1, then
     * finishes. It can be reached more than once, but finishLaunch acts only once.
     */
    private fun showAdThenGo() {
        showAdOrContinue {
            //打点
            val iLaunchCount = AppSettings.getLaunchCount()
            AnalyticsReporter.trackEvent(
                StringDecoder.decode(""), AnalyticsReporter.buildJson(
                    StringDecoder.decode(""),StringDecoder.decode("") ,StringDecoder.decode(""), StringDecoder.decode(""), null, null, 0,
                    null, StringDecoder.decode(
                        if (iLaunchCount == 1) "" else ""
                    ),
                    null, null, 0, null, null,
                    null, null, 0, null
                )
            )
            finishLaunch()
        }
    }

    /**
     * sendEmptyMessage carries only the code, so steps pass no data through messages; they share
     * state through AppSettings and the other singletons.
     */
    private fun postMessage(message: LaunchMessage) {
        handler.sendEmptyMessage(message.code)
    }

    /**
     * VIP users skip the ad and continue at once. For others, the callback runs when the ad fails
     * or is closed, and also when it loads or times out before onAdReady.
     */
    private fun showAdOrContinue(callback: () -> Unit) {
        if (AppSettings.isVip()) {
            callback()
            return
        }
        val tag = chooseAdTag()
        AdController.Builder(tag).useTimeout().listener(object : AdListener() {
            // Cleared in onAdReady, so once the ad is being shown, load and timeout no longer
            // continue the launch; only close or failure do.
            var runCallback = true
            override fun onAdLoaded(sm: AdController) {//加载完成回调
                super.onAdLoaded(sm)
                if (runCallback) callback()
            }

            override fun onAdFailed(sm: AdController) {//加载失败回调
                callback()
            }

            public override fun onAdReady(sm: AdController) {//预处理广告回调
                runCallback = false
                val adParams = AdCallback2()
                // The ad is loaded into flLaunch4Ad, and its parent llLaunchAd is made visible
                // before sm.load so the ad has a shown container.
                adParams.setContainer(activity.findViewById<FrameLayout>(R.id.flLaunch4Ad))
                val llLaunchAd: ConstraintLayout = activity.findViewById(R.id.llLaunchAd)
                llLaunchAd.visibility = View.VISIBLE
                sm.load(activity, adParams)
            }

            public override fun onAdClosed(sm: AdController) {//关闭广告回调
                callback()
            }

            override fun onAdTimeout(sm: AdController) {//超时回调
                if (runCallback) callback()
            }

            //广告上报
            override fun onAdShown(sm: AdController) {//展示广告回调
                super.onAdShown(sm)
                val iLaunchCount = AppSettings.getLaunchCount()
                // Reports an ad-shown event, with one argument chosen by launch count 1 as in the
                // other reports.
                AnalyticsReporter.trackEvent(
                    StringDecoder.decode(""), AnalyticsReporter.buildJson(
                        StringDecoder.decode(""),StringDecoder.decode("") ,null, StringDecoder.decode(""), null, null, 0,
                        null, StringDecoder.decode(
                            if (iLaunchCount == 1) "" else ""
                        ),
                        null, null, 0, null, null,
                        null, null, 0, null
                    )
                )
            }

        }).build().show(activity)
    }

    /**
     * The result code is ignored; any outcome moves on to the ad step.
     */
    private fun listenUserInfo() {
        AppSettings.fetchDeviceLoginInfo(object : AppSettings.LoginCallback {
            override fun onResult(res: Int) {
                postMessage(LaunchMessage.EXECUTE_AD_AND_GO)
            }
        })
    }
    //后台配置接口
    fun requestAppConfig() {
        // Logs the raw response and stores the parsed AppConfigBean (null when res is null). It
        // posts REQUEST_USER_INFO on success and failure alike, so a missing config does not block
        // launch.
        HttpClient().getAppConfig(object : HttpRequests.JsonCallback() {
            override fun onSuccess(res: JSONObject?) {
                Tag.logMessage(StringDecoder.decode("") + res)
                val `object` = if (res == null) null else GsonUtils.fromJson(
                    res.optString(
                        StringDecoder.decode("")
                    ), AppConfigBean::class.java
                )
                AppSettings.setAppConfig(`object`)
                postMessage(LaunchMessage.REQUEST_USER_INFO)
            }

            override fun onFailure(res: JSONObject?) {
                Tag.logMessage(StringDecoder.decode("") + res)
                postMessage(LaunchMessage.REQUEST_USER_INFO)
            }
        })
    }

}
