/*
 * Ties ad and popup display to the lifecycle of a MainActivity and to EventBus events, routing
 * each trigger to an AdController built for a specific AdTag. The constructor registers the helper
 * both as a lifecycle observer and as an EventBus subscriber, and ON_DESTROY undoes the EventBus
 * registration and releases AdManager2, which ON_CREATE initialised. The shared popEnabled flag
 * links onCreate and handleStart, so the start that follows creation shows nothing. The exit flow
 * in showPopup ends in ExitDialog, either directly or from an ad listener once the ad closes or
 * fails.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.base.message.CloseImgSelectMessage
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.dialog.ExitDialog
import com.dalritro.pipi.wallpaper.dialog.NewUserGiftDialog
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdContainer
import unnamed.AdController
import unnamed.AdListener
import unnamed.AdManager2
import unnamed.Analytics
import unnamed.AnalyticsTracker3
import unnamed.AppSettings
import unnamed.ChangeEvent
import unnamed.FeatureFlags
import unnamed.GiftEvent
import unnamed.PopupBuilder
import unnamed.StringDecoder

/**
 * MainActivity 弹窗管理器
 * 功能：处理所有广告和弹窗展示逻辑，使用生命周期监听
 */
class MainPopHelper(
    private var activity: MainActivity,
) : LifecycleObserver {

    /**
     * Prefix prepended to most log messages written by this class.
     */
    private val logTag = StringDecoder.decode("")

    /**
     * Registration happens at construction, so each instance stays subscribed to EventBus until
     * its activity reaches ON_DESTROY.
     */
    init {
        activity.lifecycle.addObserver(this)
        EventBus.getDefault().register(this)
    }

    /**
     * Lives in the companion, so one value is shared by every instance, and any caller can set it
     * to false to suppress the next onStart popup.
     */
    companion object {
        /** 弹窗标识位：为 false 时下一次 onStart 不展示弹窗，只恢复为 true */
        var popEnabled: Boolean = true
    }

    /**
     * Replaces the activity used by later ad, hint and gift calls, but the lifecycle observer
     * stays attached to the lifecycle it was registered on in init.
     */
    fun setActivity(activity: MainActivity) {
        this.activity = activity
    }

    fun getActivity(): MainActivity {
        return activity
    }

    /**
     * Clearing popEnabled here makes the ON_START that follows creation return early in
     * handleStart. For example, with a launch count of 1 no startup ad is shown, while with a
     * count of 3 the 22001 ad is requested.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {
        Tag.logMessage(logTag + StringDecoder.decode(""))
        AdManager2.init()
        // 设置弹窗标识位
        popEnabled = false
        // 非首次启动时展示 22001 广告
        if (AppSettings.getLaunchCount() > 1) {
            showStartupAd()
        }
    }

    /**
     * Runs on every start, including a return from the background, so the 22003 path can repeat
     * across sessions while popEnabled is true.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(owner: LifecycleOwner) {
        Tag.logMessage(logTag + StringDecoder.decode(""))
        handleStart()
    }

    /**
     * Releases what onCreate and init set up.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        Tag.logMessage(logTag + StringDecoder.decode(""))
        unregisterAll()
    }

    /**
     * Delivered on the main thread, which the ad builders below rely on to touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ChangeEvent) {
        Tag.logMessage(logTag + StringDecoder.decode(""))
        showTopActivityAd()
    }

    /**
     * Delivered on the main thread, and it only leads to an ad when this activity is no longer on
     * top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CloseImgSelectMessage) {
        Tag.logMessage(logTag + StringDecoder.decode(""))
        showImgSelectAd()
    }

    /**
     * 主弹窗展示逻辑
     * 逻辑：
     * - isPrivacyAgreed()：直接展示 ExitDialog
     * - 首次启动且没有特效场景计数：展示 44012 广告
     * - 其他情况：展示 22009 广告
     */
    fun showPopup(activity: Activity) {
        // The first matching branch wins, so a privacy agreement overrides the launch check. If
        // privacy is not agreed and there are no scene counts, a launch count of 1 gives 44012 and
        // a count of 2 gives 22009.
        when {
            AppSettings.isPrivacyAgreed() -> showExitDialog(activity)
            AppSettings.getLaunchCount() == 1 && !SpecialEffectsModuleHelper.hasSceneCounts() -> showExitAd(activity)
            else -> showFallbackAd(activity)
        }
    }

    /**
     * Each call builds a new dialog and does not check whether one is already showing.
     */
    fun showExitDialog(activity: Activity) {
        val popup = ExitDialog(activity)
        PopupBuilder.Builder(activity)
            .setContent(popup)
            .show()
    }

    /**
     * The steps run in order: finishing check, then popEnabled skip, then hint, then VIP, then ad
     * gate. Because the hint comes before the VIP return, VIP users can still see it.
     */
    private fun handleStart() {
        if (activity.isFinishing) {
            return
        }
        // 弹窗标识位：false 时设置为 true 后直接返回，不展示广告
        if (!popEnabled) {
            Tag.logMessage(logTag + StringDecoder.decode(""))
            popEnabled = true
            return
        }
        
        // 展示换发提示
        showHairChangeHint()
        
        if (AppSettings.isVip()) return
        // AdManager2 decides whether the 22003 ad may appear, and it is told about a display only
        // from onAdShowed, not when the ad is requested.
        if (AdManager2.canShowAd()) {
            Tag.logMessage(logTag + StringDecoder.decode(""))
            AnalyticsTracker3.trackEvent(
                StringDecoder.decode(""),
                AnalyticsTracker3.buildJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            // The ad is shown as soon as it loads, inside a fresh AdContainer, on this helper's
            // current activity.
            val sm = AdController.Builder(AdTag.AD_22003)
                .showOnLoad()
                .container(AdContainer())
                .listener(object : AdListener() {
                    override fun onAdShowed(sm: AdController) {
                        AnalyticsTracker3.trackEvent(
                            StringDecoder.decode(""),
                            AnalyticsTracker3.buildJson(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode("")
                            )
                        )
                        AdManager2.onAdShown()
                    }
                }).build()
            sm.show(activity)
        }
    }

    /**
     * 展示 22001 广告
     */
    private fun showStartupAd() {
        Tag.logMessage(logTag + StringDecoder.decode(""))
        val sm = AdController.Builder(AdTag.AD_22001)
            .showOnLoad()
            .build()
        sm.show(activity)
    }

    /**
     * 展示 22009 广告，关闭或失败后展示 ExitDialog
     */
    private fun showFallbackAd(activity: Activity) {
        Analytics.showLoading()
        val sm = AdController.Builder(AdTag.AD_22009)
            .showOnLoad()
            .forceShow()
            .container(AdContainer())
            .listener(object : AdListener() {
                override fun onAdClosed(sm: AdController) {
                    showExitDialog(activity)
                }

                override fun onAdLoadFailed(sm: AdController) {
                    Analytics.hideLoading()
                    showExitDialog(activity)
                }

                override fun onAdShowFailed(sm: AdController) {
                    Analytics.hideLoading()
                    showExitDialog(activity)
                }

                override fun onAdShowed(sm: AdController) {
                    Analytics.hideLoading()
                }
            }).build()
        sm.show(activity)
    }

    /**
     * 展示 44012 广告，关闭或失败后展示 ExitDialog
     */
    private fun showExitAd(activity: Activity) {
        Analytics.showLoading()
        val sm = AdController.Builder(AdTag.AD_44012)
            .showOnLoad()
            .forceShow()
            .listener(object : AdListener() {
                override fun onAdClosed(sm: AdController) {
                    showExitDialog(activity)
                }

                override fun onAdLoadFailed(sm: AdController) {
                    Analytics.hideLoading()
                    showExitDialog(activity)
                }

                override fun onAdShowFailed(sm: AdController) {
                    Analytics.hideLoading()
                    showExitDialog(activity)
                }

                override fun onAdShowed(sm: AdController) {
                    Analytics.hideLoading()
                }
            }).build()
        sm.show(activity)
    }

    /**
     * 首次启动且没有特效场景计数时展示 22010 广告，否则直接展示 ExitDialog
     */
    private fun showFirstLaunchExitAd(activity: Activity) {
        if (AppSettings.getLaunchCount() == 1 && !SpecialEffectsModuleHelper.hasSceneCounts()) {
            Analytics.showLoading()
            val sm = AdController.Builder(AdTag.AD_22010)
                .showOnLoad()
                .forceShow()
                .container(AdContainer())
                .listener(object : AdListener() {
                    override fun onAdClosed(sm: AdController) {
                        showExitDialog(activity)
                    }

                    override fun onAdLoadFailed(sm: AdController) {
                        Analytics.hideLoading()
                        showExitDialog(activity)
                    }

                    override fun onAdShowFailed(sm: AdController) {
                        Analytics.hideLoading()
                        showExitDialog(activity)
                    }

                    override fun onAdShowed(sm: AdController) {
                        Analytics.hideLoading()
                    }
                }).build()
            sm.show(activity)
        } else {
            showExitDialog(activity)
        }
    }

    /**
     * 展示图片选择广告（CloseImgSelectMessage 事件触发）
     * → AdTag.AD_22005
     * 逻辑：
     * - 当图片选择器关闭时，根据广告配置概率决定是否展示 22005 广告
     */
    private fun showImgSelectAd() {
        // The ad is requested only while another activity is on top of this one.
        if (ActivityUtils.getTopActivity() != activity) {
            // 获取广告配置概率
            val appConfig = AppSettings.getAppConfig()
            // Falls back to 50 when the config or its field is null.
            val probability = appConfig?.close4ImgSelectProbability_sm ?: 50
            
            // 随机数 < close4ImgSelectProbability_sm 时展示 22005 广告
            val randomValue = (Math.random() * 100).toInt()
            Tag.logMessage(StringDecoder.decode("") + randomValue + StringDecoder.decode("") + probability)
            if (randomValue < probability) {
                val sm = AdController.Builder(AdTag.AD_22005)
                    .showOnLoad()
                    .build()
                sm.show(activity)
            }
        }
    }


    /**
     * 在当前栈顶 Activity 上展示 22002 广告（ChangeEvent 事件触发）
     */
    private fun showTopActivityAd() {
        // The 22002 ad is shown on whatever activity is on top, which may not be MainActivity.
        val topActivity = ActivityUtils.getTopActivity()
        Tag.logMessage(StringDecoder.decode(""))
        val sm = AdController.Builder(AdTag.AD_22002)
            .showOnLoad()
            .build()
        sm.show(topActivity)
    }

    /**
     * 展示换发提示，只展示一次
     */
    private fun showHairChangeHint() {
        // The hint is skipped when privacy is agreed or the hair feature flag is off, and it is
        // not recorded as shown in those cases.
        if (AppSettings.isPrivacyAgreed()) {
            return
        }
        
        if (!FeatureFlags.isChangeHairEnabled()) {
            return
        }
        
        // 检查是否已展示过
        val hasShown = SPUtils.getInstance().getBoolean(StringDecoder.decode(""), false)
        
        if (!hasShown) {
            // 首次展示，发送埋点
            AnalyticsTracker3.trackEvent(
                StringDecoder.decode(""),
                AnalyticsTracker3.buildJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    null,
                    StringDecoder.decode(""),
                    null,
                    null,
                    AppSettings.getGender().code
                )
            )
            
            // 显示提示图标
            val imgChangeHairHint = activity.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.imgChangeHairHint)
            // The view must exist in the current activity's layout, since it is read without a
            // null check.
            imgChangeHairHint.visibility = View.VISIBLE
            
            // 标记已展示
            SPUtils.getInstance().put(StringDecoder.decode(""), true)
        }
    }



    /**
     * Runs only from ON_DESTROY, balancing the EventBus registration in init and the
     * AdManager2.init call in onCreate.
     */
    private fun unregisterAll(){
        EventBus.getDefault().unregister(this)
        AdManager2.release()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GiftEvent) {
        Tag.logMessage(logTag + StringDecoder.decode(""))
        // A type of 1 selects 44015, and any other value selects 44001 for the gift dialog.
        val tag = if (event.type == 1) AdTag.AD_44015 else AdTag.AD_44001
        NewUserGiftDialog.GiftDialogLauncher.show(activity, NewUserGiftDialog.GiftParams(tag))
    }
}
