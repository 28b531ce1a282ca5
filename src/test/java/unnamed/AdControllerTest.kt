/*
 * Drives the app's ad layer under Robolectric through a plain Activity and one FrameLayout: slot
 * controllers built as the screens build them, a dialog's reward button, reward and native
 * holders, native layout styles, a periodic runner and a media-view sizer. setUp starts the test
 * backend and initialises AppCore before each test. Slot outcomes reach the screen listener, which
 * records each failed controller in failures, and the tests wait on or compare that list. Network
 * SDK objects are dynamic proxies from sdk, whose answer function decides every call's result.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.brimelor.base.ad.AdStateEnum
import com.brimelor.base.ad.AdTag
import com.brimelor.base.bean.DeviceUserInfo
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.dalritro.pipi.wallpaper.R
import com.yao.guang.R as AdR
import com.dalritro.pipi.wallpaper.dialog.Ad4CloseVipDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.luck.picture.lib.entity.LocalMedia
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.yao.guang.adcore.ad.data.PositionConfigBean
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.time.Duration

/** The ad slot facade as the screens use it: Builder(AdTag)...build().show(activity). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdControllerTest {
    /**
     * Built fresh in setUp. It is the Activity that show, the dialog and the ad views are given.
     */
    private lateinit var activity: Activity
    private lateinit var frame: FrameLayout
    /**
     * Failed controllers in the order they were reported. Assertions compare the whole list, so
     * both the count and the order matter.
     */
    private val failures = mutableListOf<AdController>()

    // a screen's listener: it goes on to its next step when the slot has no ad
    private val screen = object : AdListener() {
        override fun onAdFailed(ad: AdController) {
            failures += ad
        }
    }

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        frame = FrameLayout(activity)
        // Tests here call AdManager3.disable without turning it back on, so each test starts by
        // switching ads on again.
        AdManager3.enable()
        backend.TestBackend.start()
        AppCore.initApp(activity.application, true) // the SDK as the launch starts it
        AppCore.initForMain(activity.application, AdSourceConfig.builder().build())
    }

    /**
     * Each call wraps the same frame in a new AdContainer, so visibility assertions read frame
     * directly. showOnLoad makes the controller show as soon as its load ends.
     */
    private fun show(tag: AdTag): AdController {
        val container = AdContainer().apply { setContainer(frame) }
        return AdController.Builder(tag).showOnLoad().container(container).listener(screen).build().also { it.show(activity) }
    }

    @Test
    fun noFillHandsOnToTheNextStep() {
        val controller = show(AdTag.AD_44003)
        // Checked right after show and before the load ends: the frame is already GONE while there
        // is no ad in it.
        assertEquals(View.GONE, frame.visibility)

        // The failure arrives asynchronously, so the test waits for it before checking the state.
        backend.TestBackend.waitFor { failures.isNotEmpty() }

        assertEquals(listOf(controller), failures)
        assertEquals(AdStateEnum.LOAD_FAILED, controller.state)
    }

    @Test
    fun aShowAfterATimedOutLoadReportsItsResult() {
        val controller = AdController.Builder(AdTag.AD_44003).listener(screen).build()
        // No container and no showOnLoad here. Only the show call follows the flag, and the test
        // expects it to reach onAdFailed.
        controller.timedOut = true // as the slot's earlier load left it
        controller.show(activity)
        backend.TestBackend.waitFor { failures.isNotEmpty() }
    }

    @Test
    fun vipUserOrSwitchedOffAdsSeeNoAd() {
        AppSettings.saveUserInfo(DeviceUserInfo().apply { vip = 1 })
        val forVip = show(AdTag.AD_22001)
        // For a VIP user, the failure is in the list right after show without any waiting, and the
        // frame stays VISIBLE.
        assertEquals(listOf(forVip), failures)
        assertEquals(View.VISIBLE, frame.visibility)

        AppSettings.saveUserInfo(DeviceUserInfo())
        AdManager3.disable()
        val switchedOff = show(AdTag.AD_22001)
        // With ads switched off, the failure is posted to the main looper, so the looper is idled
        // before checking.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(forVip, switchedOff), failures)
        // INITIAL means this controller never started a load.
        assertEquals(AdStateEnum.INITIAL, switchedOff.state)
    }

    @Test
    fun rewardAdThatFailsToLoadTakesItsLoadingAway() {
        AdManager3.disable() // no ad for the slot (a request would reach the ad stats' hidden SQL "")
        val params = Ad4CloseVipDialog.Params(MaterialBean(materialId = "1"), LocalMedia(), "Hot", FunctionScene.VIDEO_FACE_CHANGE)
        Ad4CloseVipDialog.show(activity, params, object : Ad4CloseVipDialog.Callback2 {
            override fun close() {}
            override fun onConfirmed() {}
        })
        // The tap opens a loading dialog, and the test passes once the failed load has dismissed
        // it.
        activity.findViewById<View>(R.id.clPlayAd).performClick()
        val loading = ShadowDialog.getLatestDialog()!!
        backend.TestBackend.waitFor { !loading.isShowing }
    }

    @Test
    fun aKuaishouRewardVideoThatFailsToPlayGrantsNoReward() {
        val events = mutableListOf<String>()
        val holder = KsRewardVideoHolder(activity, AdRequest(), PositionConfigBean.PositionConfigItem(), object : AdCallback() {
            override fun onAdRewarded() { events += "rewarded" }
            override fun onAdShowFailed() { events += "show failed" }
        }, null, "1")
        holder.notifyPlayError(1, "play error") // as the video's play-error callback hands it on
        // Only the show failure is reported; the play error grants no reward.
        assertEquals(listOf("show failed"), events)
    }

    // an ad network's object: each call is answered by the given function of its arguments
    private inline fun <reified T> sdk(crossinline answer: (Array<Any?>?) -> Any? = { null }) =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, args -> answer(args) } as T

    @Test
    fun aCsjRewardThatFailsToVerifyIsNoErrorForAPlainListener() {
        // Every call on this video proxy returns null.
        val video = sdk<TTRewardVideoAd>()
        val controller = object : RewardVideoController(activity, AdRequest(), PositionConfigBean.PositionConfigItem(), object : AdCallback() {}, null, "1") {
            // Treats the second argument of every call as the reward-video listener and hands it
            // the video at once, so loadAd finishes synchronously.
            override fun getAdNative() = sdk<TTAdNative> { args -> (args!![1] as TTAdNative.RewardVideoAdListener).onRewardVideoAdLoad(video) }
        }
        controller.loadAd()
        // The test passes if a plain AdCallback, with none of its methods overridden, receives
        // this without an exception.
        RewardVideoController.getInteractionListener(controller).onRewardArrived(false, 0, null) // the network's "reward not verified"
    }

    @Test
    fun aGdtAdGivenNoClickViewsBindsNothing() {
        // With an empty click-view list, nothing is added to the frame.
        NativeUnifiedAdItem(sdk<NativeUnifiedADData>(), "", "", "", null).bindClickViews(frame, emptyList())
        assertEquals(0, frame.childCount)
    }

    @Test
    fun aWrappedNativeStyleHoldsItsWholeLayout() {
        for (style in listOf(NativeAdStyle3View(activity, frame), NativeAdViewHolder(activity, frame), SingleImageNativeAd(activity, frame),
                InteractionMarqueeAdView(activity, frame), InteractionNativeAdView(activity, frame),
                InteractionStyleOneView(activity, frame), LockerAdView(activity, frame), NewsSingleImageBanner(activity, frame),
                NewsSingleImageBanner2(activity, frame), NewsSingleImgAdView(activity, frame))) {
            // For each of the ten styles, the wrapper's first child must be the parent of the
            // style's title view, or of its description view when there is no title.
            assertSame((style.titleView ?: style.descriptionView).parent, (RewardAdWrapper(style).rootView as ViewGroup).getChildAt(0))
        }
    }

    // a native ad with the given description and button text
    private fun nativeAd(description: String, button: String) = object : AdDisplay<Any>(Any()) {
        override fun getTitle() = "title"
        override fun getDescription() = description
        // getDesc carries the button text and getDescription the description; the styles under
        // test read them separately.
        override fun getDesc() = button
        override fun getIconUrl() = ""
        override fun getImageUrls() = emptyList<String>()
        override fun registerClickViews(container: ViewGroup, clickViews: List<View>) {}
    }

    @Test
    fun aNativeStyleShowsTheDescriptionAndTheButtonTextWhereItsLayoutPutsThem() {
        // Each style maps to its layout's description view id and button view id, since every
        // layout puts the two texts in views of its own.
        val views = mapOf(NativeAdStyle3View(activity, frame) to (AdR.id.des to AdR.id.btn),
                InteractionNativeAdView(activity, frame) to (AdR.id.des to AdR.id.btn),
                SingleImageNativeAd(activity, frame) to (AdR.id.sceneadsdk_default_ad_title to AdR.id.default_btn),
                NativeAdViewHolder(activity, frame) to (AdR.id.ad_subtitle to AdR.id.default_btn),
                InteractionMarqueeAdView(activity, frame) to (AdR.id.tv_ad_desc to AdR.id.tv_ad_btn),
                InteractionStyleOneView(activity, frame) to (AdR.id.naive_interction_subTitle_tv to AdR.id.naive_interction_ad_click_btn),
                NewsSingleImageBanner2(activity, frame) to (AdR.id.news_info to AdR.id.tv_btn))
        for ((style, id) in views) {
            style.setNativeDate(nativeAd("description", "open"))
            assertEquals("description", style.rootView.findViewById<TextView>(id.first).text.toString())
            assertEquals("open", style.rootView.findViewById<TextView>(id.second).text.toString())
        }
    }

    @Test
    fun aPeriodicTaskRunAtOnceGoesOnRunningAtItsInterval() {
        var runs = 0
        val runner = PeriodicTaskRunner()
        runner.schedule({ runs++ }, 1_000, 60_000)
        shadowOf(Looper.getMainLooper()).idle() // the first run is now waiting for its delay
        // runNow runs the task once, then the following minute of looper time adds exactly one
        // more run, for two in all.
        runner.runNow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertEquals(2, runs)
    }

    @Test
    fun aMediaViewWithNoHeightYetSizesItsContainerOnALaterLayout() {
        // The container starts 300 high, so a final height of 100 can only come from the media
        // view.
        val container = FrameLayout(activity).apply { layoutParams = ViewGroup.LayoutParams(200, 300); layout(0, 0, 200, 300) }
        val media = View(activity)
        ImageLoaderView(container).onBind(object : AdDisplay<Any>(Any()) {
            override fun getTitle() = ""
            override fun getDescription() = ""
            override fun getIconUrl() = ""
            override fun getImageUrls() = emptyList<String>()
            override fun registerClickViews(container: ViewGroup, clickViews: List<View>) {}
            override fun getMediaView() = media
        })
        media.layout(0, 0, 200, 0) // the first layout pass, before the media knows its height
        // Neither view is attached to a window, so no layout pass fires global-layout listeners;
        // the test dispatches them by hand.
        media.viewTreeObserver.dispatchOnGlobalLayout()
        media.layout(0, 0, 200, 100)
        media.viewTreeObserver.dispatchOnGlobalLayout()
        // The zero height from the first pass is ignored, and the later pass copies the media's
        // 100 into the container's layout params.
        assertEquals(100, container.layoutParams.height)
    }
}
