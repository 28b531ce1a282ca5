/*
 * Wraps a CSJ splash ad (the com.bytedance.sdk.openadsdk SDK) behind the BaseAdAdapter contract.
 * cancelLoad builds an AdSlot with buildAdSlot and requests a splash ad; on render success the ad
 * is stored through setSplashAd, adCallback hears onAdLoaded, and a SplashAdListener routes show,
 * click and close events back into adCallback. showAd later draws the stored ad into adContainer's
 * container and, when useIcon is set, binds the click-eye window through ClickEyeListener and the
 * shared ClickEyeManager singleton, whose shown flag is read again on close. The static accessors
 * at the end let the anonymous listeners reach the adapter's private and inherited state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

/**
 * 穿山甲SDK适用: splash 广告  开屏广告
 */
public class SplashAdWrapper extends BaseAdAdapter {

    /**
     * Set only by setSplashAd from the render-success callback, so it stays null until an ad
     * renders; until then showAd does nothing and getAdInstance and getBiddingJson see null.
     */
    private CSJSplashAd splashAd;

    /**
     * Assigned only by bindClickEye; reportDisplayResult treats null here as "click-eye never
     * bound" and skips the shown check.
     */
    private ClickEyeManager clickEyeManager;
    private ClickEyeListener clickEyeListener;
    /**
     * Read once from config; it decides whether buildAdSlot builds a custom slot or uses
     * createDefaultSlot, and whether click-eye binding, shown-state logging and manager clearing
     * happen at all.
     */
    private final boolean useIcon;

    /**
     * 穿山甲 开屏广告
     */
    public SplashAdWrapper(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem
        config, AdEventListener2 adEventListener, AdCallback2 adContainer, String logEvent) {
        super(context, adRequest, config, adEventListener, adContainer, logEvent);
        useIcon = config.isUseIcon();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    /**
     * 绑定clickEye的view和广告
     *
     * @param activity 外部必须传入
     * @param ad       开屏广告
     * @param view     开屏广告的view
     */
    private void bindClickEye(Activity activity, CSJSplashAd ad, View view) {
        // Returns before any listener or manager is assigned, so a missing splash view leaves
        // clickEyeManager as it was (null on a first call).
        if (ad == null || view == null) return;
        clickEyeListener = new ClickEyeListener(activity, ad, adContainer.getContainer(), view,
            adContainer.shouldShowOnReady());
        // Registering on the ad is what makes the SDK deliver ready, click and close click-eye
        // events to clickEyeListener.
        ad.setSplashClickEyeListener(clickEyeListener);
        clickEyeManager = ClickEyeManager.getInstance();
        // The singleton keeps the ad, its splash view and the activity's decor view, which
        // showClickEye later relies on when it animates into the container.
        clickEyeManager.bindSplashAd(ad, view, activity.getWindow().getDecorView());
    }

    /**
     * 上报展示结果
     */
    private void reportDisplayResult() {
        // Three cases: icon mode with a bound manager logs the shown flag, icon mode without one
        // logs nothing, and non-icon mode writes a debug line.
        if (useIcon && clickEyeManager != null) {
            boolean shown = clickEyeManager.isShown();
            String finalLogInfo = StringDecoder.decode("") + shown;
            AdLogger3.log(null, finalLogInfo);
            // Debug builds also toast the message, but only when the click-eye window never
            // appeared.
            if (AppCore.isDebugMode() && !shown) {
                Toast.makeText(context, finalLogInfo, Toast.LENGTH_SHORT).show();
            }
        } else if (!useIcon) {
            AdLogger3.debug(null, StringDecoder.decode(""));
        }
    }

    /**
     * 创建基础的广告配置
     */
    private AdSlot buildAdSlot() {
        AdSlot adSlot;
        if (useIcon) {
            AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(1080, 1920);
            ViewGroup container = this.adContainer.getContainer();
            if (container != null) {
                int w = container.getWidth();
                int h = container.getHeight();
                // A container not yet laid out reports 0 width or height; for example a 1080x2340
                // container requests 1080x2340, while 0x0 falls back to the app screen size.
                if (w > 0 && h > 0) {
                    builder.setImageAcceptedSize(w, h);
                } else {
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }
            // The bid markup is attached only when present, so a non-bidding load uses just the
            // code id and size.
            if (!TextUtils.isEmpty(bidAdm)) {
                builder.withBid(bidAdm);
            }
            // The base-class hook runs after size and bid are set, so whatever it sets is applied
            // last.
            this.configureBuilder(builder);
            adSlot = builder.build();
        } else {
            adSlot = createDefaultSlot();
        }
        return adSlot;
    }

    @Override
    public String getBidToken() {
        // A fresh slot is built on each call, so the token reflects the container size at the
        // moment it is requested.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 3);
    }

    @Override
    public Object getAdInstance() {
        return splashAd;
    }

    @Override
    public void showAd(Activity activity) {
        // Silently a no-op when no ad has rendered yet or the container is missing; no callback
        // reports that case.
        if (splashAd != null && adContainer != null && adContainer.getContainer() != null) {
            splashAd.showSplashView(adContainer.getContainer());
            if (useIcon) {
                AdLogger3.log(logEvent, StringDecoder.decode(""));
                CSJSplashAd ad = splashAd;
                // The ad's own splash view is the view the click-eye window animates from and is
                // bound to the activity's decor view.
                bindClickEye(activity, ad, ad.getSplashView());
            } else {
                AdLogger3.info(logEvent, StringDecoder.decode(""));
            }
        }
    }

    @Override
    public Object fetchResult() throws Throwable {
        // Delegates to getBiddingJson, which parses whatever splashAd holds, null included before
        // a render success.
        return getBiddingJson();
    }

    /**
     * Passed as the load timeout argument to loadSplashAd below.
     */
    private static final int CSJ_TIMEOUT = 5000;


    /**
     * bidding json
     *
     * @return JSONObject
     * @throws Throwable Throwable
     */
    public JSONObject getBiddingJson() throws Throwable {
        return parseJson(splashAd);
    }

    /**
     * 穿山甲--开屏广告
     */
    @Override
    public void cancelLoad() {
        // Starts a splash ad request; every outcome arrives only through the listener callbacks
        // below.
        AdSlot adSlot = buildAdSlot();
        getAdNative().loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            // Load success is intentionally not acted on: the ad is stored only after render
            // success, so an ad that loads but fails to render never reaches splashAd.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // Ends the ad view first, then reports a message built from the error code, a
                // separator and the error text.
                reportLoadFailState(SplashAdWrapper.this);
                reportLoadFailMessage(SplashAdWrapper.this, error.getCode() + StringDecoder.decode("") + error.getMsg());
                AdLogger3.info(getEventTag(SplashAdWrapper.this), StringDecoder.decode(""));
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                // Render failure takes the same path as load failure: finishAdView, then a
                // code-plus-message report.
                callReportRenderFail(SplashAdWrapper.this);
                reportRenderFailMessage(SplashAdWrapper.this, error.getCode() + StringDecoder.decode("") + error.getMsg());
                AdLogger3.info(getRenderFailTag(SplashAdWrapper.this), StringDecoder.decode(""));
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                AdLogger3.info(getLogEvent(SplashAdWrapper.this), StringDecoder.decode(""));
                // The ad is stored before onAdLoaded fires so a listener that calls showAd or
                // getBiddingJson from onAdLoaded already finds it.
                setSplashAd(SplashAdWrapper.this, ad);
                SplashAdWrapper.this.setMediaExtra(ad.getMediaExtraInfo());
                // Both accessors return the same adCallback field, so the null check guards the
                // call that follows.
                if (getAdCallbackO(SplashAdWrapper.this) != null) {
                    getAdCallbackN(SplashAdWrapper.this).onAdLoaded();
                }
                // interaction type 4: download ad
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new AppDownloadTracker(SplashAdWrapper.this));
                }
                // Show, click and close events are wired only here, so only rendered ads ever
                // produce them.
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        AdLogger3.info(getShowTag(SplashAdWrapper.this), StringDecoder.decode(""));
                        if (getAdCallbackH(SplashAdWrapper.this) != null) {
                            getAdCallbackM(SplashAdWrapper.this).onAdExposed();
                        }
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        AdLogger3.info(getClickTag(SplashAdWrapper.this), StringDecoder.decode(""));
                        if (getAdCallbackK(SplashAdWrapper.this) != null) {
                            getAdCallbackF(SplashAdWrapper.this).onAdClicked();
                        }
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        AdLogger3.info(getCloseTag(SplashAdWrapper.this), StringDecoder.decode("") + closeType);
                        // Display reporting runs for every close type, before the type decides
                        // which callbacks fire.
                        callReportDisplay(SplashAdWrapper.this);
                        // Types 1 and 3 and any unlisted value only call onAdClosed; types 2 and 4
                        // call onAdDismissed and then onAdClosed.
                        switch (closeType) {
                            case 1:
                                AdLogger3.info(getLogEventDebug(SplashAdWrapper.this), StringDecoder.decode(""));
                                if (getAdCallbackE(SplashAdWrapper.this) != null) {
                                    getAdCallbackA(SplashAdWrapper.this).onAdClosed();
                                }
                                break;
                            case 2:
                            case 4:
                                AdLogger3.info(getDismissTag(SplashAdWrapper.this), StringDecoder.decode(""));
                                if (getAdCallbackC(SplashAdWrapper.this) != null) {
                                    getAdCallbackF2(SplashAdWrapper.this).onAdDismissed();
                                    getAdCallbackI(SplashAdWrapper.this).onAdClosed();
                                }
                                break;
                            case 3:
                                AdLogger3.info(getLogEventInfo(SplashAdWrapper.this), StringDecoder.decode(""));
                                if (getAdCallbackB(SplashAdWrapper.this) != null) {
                                    getAdCallbackG(SplashAdWrapper.this).onAdClosed();
                                }
                                break;
                            default:
                                if (getAdCallbackL(SplashAdWrapper.this) != null) {
                                    getAdCallbackD(SplashAdWrapper.this).onAdClosed();
                                }
                                break;
                        }
                        // In icon mode a click-eye window that never appeared leaves nothing to
                        // show, so the manager is cleared now; if it did appear, the state is kept
                        // for the click-eye callbacks to clear.
                        boolean shown = ClickEyeManager.getInstance().isShown();
                        if (isUseIcon(SplashAdWrapper.this) && !shown) {
                            ClickEyeManager.getInstance().clear();
                        }
                    }
                });
            }
        }, CSJ_TIMEOUT);
    }

    /**
     * Receives the SDK's click-eye callbacks for one ad and, when showOnReady is set, animates the
     * splash view into the container before the SDK shows its click-eye view.
     */
    public static class ClickEyeListener implements CSJSplashAd.SplashClickEyeListener {

        private static final String LOG_TAG = StringDecoder.decode("");
        private CSJSplashAd ad;
        /**
         * A soft reference lets the activity be collected while the ad still holds this listener;
         * showClickEye checks for that before using it.
         */
        private SoftReference<Activity> activityRef;
        private ViewGroup container;
        private View view;
        private boolean showOnReady = false;

        public ClickEyeListener(Activity activity, CSJSplashAd ad, ViewGroup container, View view,
                                boolean showOnReady) {
            activityRef = new SoftReference<>(activity);
            this.ad = ad;
            this.container = container;
            this.view = view;
            this.showOnReady = showOnReady;
        }

        /**
         * Static accessor used by the anonymous ClickEyeManager callback in showClickEye to reach
         * this listener's container.
         */
        public static ViewGroup getContainer(ClickEyeListener listener) {
            return listener.container;
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd ad) {
            AdLogger3.debug(LOG_TAG, StringDecoder.decode(""));
            // The shown flag is set before showClickEye, so the close handler and
            // reportDisplayResult see true even when showClickEye returns early or showOnReady is
            // false.
            ClickEyeManager.getInstance().setShown(true);
            showClickEye(ad);
        }

        @Override
        public void onSplashClickEyeClick() {
            AdLogger3.debug(LOG_TAG, StringDecoder.decode(""));
        }

        @Override
        public void onSplashClickEyeClose() {
            AdLogger3.debug(LOG_TAG, StringDecoder.decode(""));
            ClickEyeManager clickEyeManager = ClickEyeManager.getInstance();
            clickEyeManager.isShown();
            // Closing the click-eye window drops the shared manager state held since bindSplashAd.
            clickEyeManager.clear();
        }

        private void showClickEye(final CSJSplashAd ad) {
            Activity activity = activityRef.get();
            // Nothing is animated if the activity was collected or the stored ad or container is
            // null.
            if (activity == null || this.ad == null || container == null) return;
            // 不需要在准备好时展示的话, 这里啥都不做
            if (showOnReady) {
                ClickEyeManager clickEyeManager = ClickEyeManager.getInstance();
                // When the animation ends, the SDK click-eye view is shown in the same container
                // and the manager is cleared, so its bound views are released only after the
                // hand-off.
                clickEyeManager.animateToContainer(view, container, new ClickEyeManager.ClickEyeListener() {
                    @Override
                    public void onStart(int duration) {
                    }

                    @Override
                    public void onEnd() {
                        // Uses the ad passed to the callback rather than the field checked above;
                        // the two normally refer to the same ad bound in bindClickEye.
                        ad.showSplashClickEyeView(ClickEyeListener.getContainer(ClickEyeListener.this));
                        ClickEyeManager.getInstance().clear();
                    }
                });
            }
        }

        private void finishActivity() {
            if (activityRef.get() == null) return;
            activityRef.get().finish();
        }
    }

    /**
     * Static helpers like this one give the anonymous listeners access to private members; this
     * one stores the rendered ad and returns it unchanged.
     */
    public static CSJSplashAd setSplashAd(SplashAdWrapper splashAdWrapper, CSJSplashAd csjSplashAd) {
        splashAdWrapper.splashAd = csjSplashAd;
        return csjSplashAd;
    }

    public static void callReportDisplay(SplashAdWrapper splashAdWrapper) {
        // Lets the close handler run the private display report from inside the anonymous
        // listener.
        splashAdWrapper.reportDisplayResult();
    }

    public static void callReportRenderFail(SplashAdWrapper splashAdWrapper) {
        // callReportRenderFail and reportLoadFailState both end in finishAdView; only the message
        // reporter differs by failure kind.
        splashAdWrapper.finishAdView();
    }

    // --------------- call wrapper's field start -----------------
    public static String getLogEvent(SplashAdWrapper splashAdWrapper) {
        return splashAdWrapper.logEvent;
    }

    public static AdEventListener2 getAdCallbackA(SplashAdWrapper splashAdWrapper) {
        // Every getAdCallback* accessor returns the same adCallback field, so mixed letters in one
        // null check and call still refer to one object.
        return splashAdWrapper.adCallback;
    }

    public static void reportLoadFailState(SplashAdWrapper splashAdWrapper) {
        splashAdWrapper.finishAdView();
    }

    public static AdEventListener2 getAdCallbackB(SplashAdWrapper splashAdWrapper) {
        return splashAdWrapper.adCallback;
    }

    public static AdEventListener2 getAdCallbackC(SplashAdWrapper splashAdWrapper) {
        return splashAdWrapper.adCallback;
    }

    public static void reportLoadFailMessage(SplashAdWrapper splashAdWrapper, String message) {
        // The load and render failure message reporters both forward to reportFailMessage
        // unchanged.
        splashAdWrapper.reportFailMessage(message);
    }

    public static AdEventListener2 getAdCallbackD(SplashAdWrapper splashAdWrapper) {
        return splashAdWrapper.adCallback;
    }

    public static AdEventListener2 getAdCallbackE(SplashAdWrapper splashAdWrapper) {
        return splashAdWrapper.adCallback;
    }

    public static void reportRenderFailMessage(SplashAdWrapper splashAdWrapper, String message) {
        splashAdWrapper.reportFailMessage(message);
    }

    public static AdEventListener2 getAdCallbackF(SplashAdWrapper splashAdWrapper) {
        return splashAdWrapper.adCallback;
    }

    public static String getEventTag(SplashAdWrapper splashAdWrapper) {
        // Every tag getter here returns logEvent, so all callback log lines share one event tag.
        return splashAdWrapper.logEvent;
    }

    public static String getDismissTag(SplashAdWrapper splashAdWrapper) {
        return splashAdWrapper.logEvent;
    }

    public static AdEventListener2 getAdCallbackO(SplashAdWrapper splashAdWrapper) {
        return splashAdWrapper.adCallback;
    }

    public static AdEventListener2 getAdCallbackK(SplashAdWrapper splashAdWrapper) {
        return splashAdWrapper.adCallback;
    }

    public static AdEventListener2 getAdCallbackL(SplashAdWrapper splashAdWrapper) {
        return splashAdWrapper.adCallback;
    }

    public static AdEventListener2 getAdCallbackM(SplashAdWrapper splashAdWrapper) {
        return splashAdWrapper.adCallback;
    }

    public static String getRenderFailTag(SplashAdWrapper splashAdWrapper) {
        return splashAdWrapper.logEvent;
    }

    public static String getLogEventDebug(SplashAdWrapper splashAdWrapper) {
        return splashAdWrapper.logEvent;
    }

    public static AdEventListener2 getAdCallbackF2(SplashAdWrapper splashAdWrapper) {
        return splashAdWrapper.adCallback;
    }

    public static AdEventListener2 getAdCallbackI(SplashAdWrapper splashAdWrapper) {
        return splashAdWrapper.adCallback;
    }

    public static boolean isUseIcon(SplashAdWrapper splashAdWrapper) {
        // Exposes useIcon to the close handler, which decides on that basis whether to clear
        // ClickEyeManager.
        return splashAdWrapper.useIcon;
    }

    public static AdEventListener2 getAdCallbackG(SplashAdWrapper splashAdWrapper) {
        return splashAdWrapper.adCallback;
    }

    public static AdEventListener2 getAdCallbackN(SplashAdWrapper splashAdWrapper) {
        return splashAdWrapper.adCallback;
    }

    public static String getLogEventInfo(SplashAdWrapper splashAdWrapper) {
        return splashAdWrapper.logEvent;
    }

    public static String getCloseTag(SplashAdWrapper splashAdWrapper) {
        return splashAdWrapper.logEvent;
    }

    public static String getClickTag(SplashAdWrapper splashAdWrapper) {
        return splashAdWrapper.logEvent;
    }

    public static AdEventListener2 getAdCallbackH(SplashAdWrapper splashAdWrapper) {
        return splashAdWrapper.adCallback;
    }

    public static String getShowTag(SplashAdWrapper splashAdWrapper) {
        return splashAdWrapper.logEvent;
    }
}
