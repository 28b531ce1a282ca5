/*
 * Loads, holds and shows one full-screen video ad through TTAdSdk and passes its lifecycle events
 * to the framework's AdEventListener2. cancelLoad builds an AdSlot and starts the SDK load. On
 * success it stores the ad in fullScreenAd and a newly built interaction listener in
 * interactionListener; on failure it releases resources and reports the code and message. showAd
 * later reattaches both to the ad and displays it, so it has effect only after a successful load.
 * The static accessors let the anonymous SDK callbacks read inherited fields, and many differently
 * named ones read the same field: every AdEventListener2 getter returns adEventListener and every
 * tag getter returns tagText.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * 穿山甲全屏视频广告适配器
 * 提供全屏视频广告的加载、展示功能
 */
public class FullScreenVideoAdapter extends BaseAdAdapter {

    // ==================== 成员变量 ====================

    /** 全屏视频广告对象 */
    private TTFullScreenVideoAd fullScreenAd;

    /** 交互监听器 */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    // ==================== 构造 ====================

    public FullScreenVideoAdapter(Context context, AdRequest request, PositionConfigBean.PositionConfigItem item,
                                   AdEventListener2 adEventListener, AdCallback2 AdCallback2, String logTag) {
        // Hands all six arguments unchanged and in the same order to BaseAdAdapter; this class
        // adds no setup of its own, and both fields stay null until a load succeeds.
        super(context, request, item, adEventListener, AdCallback2, logTag);
    }

    /**
     * 销毁资源
     */
    public static void destroy(FullScreenVideoAdapter fullScreenVideoAdapter) {
        // Static so the anonymous load listener can call it with FullScreenVideoAdapter.this;
        // onError calls it before handleError, so the inherited releaseResources runs before the
        // failure is reported.
        long currentTimeMillis = System.currentTimeMillis();
        fullScreenVideoAdapter.releaseResources();
        long l = System.currentTimeMillis() - currentTimeMillis;
        // The elapsed milliseconds are printed only when they exceed this fixed constant, and the
        // comparison never changes what the method does or returns; every method below closes with
        // the same check.
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
    }

    public static AdEventListener2 getAdCallback(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        // Returns adEventListener, not adSettings; onAdClose uses it as the null guard before
        // calling getAdHandler and getAdHub, which read the same field, so the guard covers both
        // calls.
        AdEventListener2 listener = fullScreenVideoAdapter.adEventListener;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return listener;
    }

    public static AdCallback2 getAdSettings(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        // Returns adSettings; onAdShow uses this as the null check and getAdSettingsB, which reads
        // the same field, to fetch the key.
        AdCallback2 settings = fullScreenVideoAdapter.adSettings;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return settings;
    }

    public static Application getAppContext(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        // Reads the same appContext field as getContext; onAdShow passes it to
        // AdEventTracker.getInstance.
        Application application = fullScreenVideoAdapter.appContext;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return application;
    }

    // ==================== 状态 ====================

    @Override
    public boolean isReady() {
        // Returns true in every case, without looking at fullScreenAd, interactionListener or any
        // load state.
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return true;
    }

    // ==================== 请求构建 ====================

    /**
     * 构建AdSlot
     */
    private AdSlot buildAdSlot() {
        long currentTimeMillis = System.currentTimeMillis();
        // Each call builds a fresh AdSlot from codeId with a fixed 500 by 500 express size, deep
        // links enabled and orientation value 1; nothing is cached, so changes to codeId or bidAdm
        // show up on the next call.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1);

        // 设置bid
        if (!TextUtils.isEmpty(bidAdm)) {
            // TextUtils.isEmpty is true for both null and the empty string, so withBid is called
            // only when bidAdm holds at least one character.
            builder.withBid(bidAdm);
        }

        // 应用Extra参数
        configureBuilder(builder);

        // configureBuilder has already run after codeId, size, deep link, orientation and bid were
        // set, so whatever it sets on the builder is in place when build() creates the slot.
        AdSlot build = builder.build();

        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return build;
    }

    /**
     * 构建请求报文
     */
    public JSONObject buildRequestJson() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // Reads fullScreenAd at call time, which is null until onFullScreenVideoAdLoad has stored
        // an ad; any Throwable from parseJson propagates to the caller.
        JSONObject object = parseJson(fullScreenAd);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return object;
    }

    // ==================== Bidding ====================

    @Override
    public AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        // A fixed constant that tags this adapter as the full-video source type, whatever has or
        // has not been loaded.
        AdSourceType type = AdSourceType.FULL_VIDEO;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return type;
    }

    @Override
    public String getBidToken() {
        // Builds its own AdSlot, so the token reflects the current codeId, bidAdm and
        // configureBuilder settings; the boolean true and the 8 are passed as fixed arguments to
        // the SDK's getBiddingToken.
        long currentTimeMillis = System.currentTimeMillis();
        AdSlot adSlot = buildAdSlot();
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 8);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return biddingToken;
    }

    // ==================== 广告加载 ====================

    @Override
    public void cancelLoad() {
        // Despite its name this starts a load: it builds the AdSlot and hands it to the SDK, then
        // returns at once, and the outcome arrives later through one of the listener methods
        // below.
        long currentTimeMillis = System.currentTimeMillis();
        AdSlot build = buildAdSlot();
        //加载广告
        getAdNative().loadFullScreenVideoAd(build, new TTAdNative.FullScreenVideoAdListener() {
            // Failure path of the load; it ends with resources released and the error reported,
            // and it does not touch fullScreenAd or interactionListener.
            @Override
            public void onError(int code, String message) {
                long currentTimeMillis = System.currentTimeMillis();
                // Inside the anonymous listener, toString() is the listener object's own toString,
                // not the adapter's; the log line joins it with adUnitId, codeId, the code and the
                // message, separated by decoded literals.
                AdLogger3.logError(getLogTag(FullScreenVideoAdapter.this), toString() + StringDecoder.decode("")
                        + getAdUnitId(FullScreenVideoAdapter.this) + StringDecoder.decode("")
                        + getPlacement(FullScreenVideoAdapter.this) + StringDecoder.decode("") + code
                        + StringDecoder.decode("") + message);
                // Resources are released before the error is passed on, so whatever reportError
                // triggers already sees the adapter in its released state.
                destroy(FullScreenVideoAdapter.this);
                // The reported text is the numeric code, a decoded literal and the SDK message
                // joined into one string.
                handleError(FullScreenVideoAdapter.this, code + StringDecoder.decode("") + message);
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1737538010951L) {
                    System.out.println(l + "");
                }
            }

            /**
             * 加载成功
             */
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Success path of the load: stores the ad, wires its extras and listeners, then
                // tells adEventListener that loading finished.
                long currentTimeMillis1 = System.currentTimeMillis();
                AdLogger3.logInfo(getSkipTag(FullScreenVideoAdapter.this), toString() + StringDecoder.decode("")
                        + getAdId(FullScreenVideoAdapter.this) + StringDecoder.decode("")
                        + getPlacementId(FullScreenVideoAdapter.this));
                // The ad must be stored first, because the next steps read it back through
                // getFullScreenAd rather than using the ad argument directly.
                setFullScreenAd(FullScreenVideoAdapter.this, ad);

                // 绑定媒体扩展信息
                bindMediaExtra(getFullScreenAd(FullScreenVideoAdapter.this).getMediaExtraInfo());

                // 设置下载监听器
                getFullScreenAd(FullScreenVideoAdapter.this).setDownloadListener(new AppDownloadTracker(FullScreenVideoAdapter.this));

                // 设置交互监听
                setInteractionListener(FullScreenVideoAdapter.this, new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    // Exposure callback; it logs adUnitId (via getAdName) and codeId, notifies the
                    // listener and records an exposure event.
                    @Override
                    public void onAdShow() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AdLogger3.logInfo(getShowTag(FullScreenVideoAdapter.this), StringDecoder.decode("")
                                + getAdName(FullScreenVideoAdapter.this) + StringDecoder.decode("")
                                + getCodeId(FullScreenVideoAdapter.this));
                        // getAdNotifier and getAdBridge both read adEventListener, so this null
                        // check covers the onAdExposed call on the next line.
                        if (getAdNotifier(FullScreenVideoAdapter.this) != null) {
                            getAdBridge(FullScreenVideoAdapter.this).onAdExposed();
                        }

                        // The exposure is tracked even when adEventListener is null; the key comes
                        // from adSettings, and an empty string is passed when adSettings is null.
                        AdEventTracker.getInstance(getAppContext(FullScreenVideoAdapter.this)).trackExposure(getAdSettings(FullScreenVideoAdapter.this) != null ? getAdSettingsB(FullScreenVideoAdapter.this).getKey() : "");
                        long l = System.currentTimeMillis() - currentTimeMillis;
                        if (l > 1737538010951L) {
                            System.out.println(l + "");
                        }
                    }

                    // Click callback; getAdLoader and getAdDelegate read the same adEventListener,
                    // so onAdClicked is called only when it is non-null.
                    @Override
                    public void onAdVideoBarClick() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AdLogger3.logInfo(getMediaTag(FullScreenVideoAdapter.this), StringDecoder.decode(""));
                        if (getAdLoader(FullScreenVideoAdapter.this) != null) {
                            getAdDelegate(FullScreenVideoAdapter.this).onAdClicked();
                        }
                        long l = System.currentTimeMillis() - currentTimeMillis;
                        if (l > 1737538010951L) {
                            System.out.println(l + "");
                        }
                    }

                    // Close callback; it calls onAdCompleted and then onAdClosed on the same
                    // listener, in that order, and only when adEventListener is non-null.
                    @Override
                    public void onAdClose() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AdLogger3.logInfo(getTagText(FullScreenVideoAdapter.this), StringDecoder.decode(""));
                        if (getAdCallback(FullScreenVideoAdapter.this) != null) {
                            getAdHandler(FullScreenVideoAdapter.this).onAdCompleted();
                            getAdHub(FullScreenVideoAdapter.this).onAdClosed();
                        }
                        long l = System.currentTimeMillis() - currentTimeMillis;
                        if (l > 1737538010951L) {
                            System.out.println(l + "");
                        }
                    }

                    // Video-end callback; it maps the SDK's completion to onAdDismissed on
                    // adEventListener when that is non-null.
                    @Override
                    public void onVideoComplete() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AdLogger3.logInfo(getCloseTag(FullScreenVideoAdapter.this), StringDecoder.decode(""));
                        if (getAdSink(FullScreenVideoAdapter.this) != null) {
                            getAdRouter(FullScreenVideoAdapter.this).onAdDismissed();
                        }

                        // trackComplete runs whether or not adEventListener is null, using the
                        // application context read through getContext.
                        AdEventTracker.getInstance(getContext(FullScreenVideoAdapter.this)).trackComplete();
                        long l = System.currentTimeMillis() - currentTimeMillis;
                        if (l > 1737538010951L) {
                            System.out.println(l + "");
                        }
                    }

                    // Skip callback; getAdEmitter and getAdTracker read the same adEventListener,
                    // so onSkippedVideo is forwarded only when it is non-null.
                    @Override
                    public void onSkippedVideo() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AdLogger3.logInfo(getRequestTag(FullScreenVideoAdapter.this), StringDecoder.decode(""));
                        if (getAdEmitter(FullScreenVideoAdapter.this) != null) {
                            getAdTracker(FullScreenVideoAdapter.this).onSkippedVideo();
                        }
                        long l = System.currentTimeMillis() - currentTimeMillis;
                        if (l > 1737538010951L) {
                            System.out.println(l + "");
                        }
                    }
                });

                // Attaches the listener stored a moment ago to the ad now; showAd attaches the
                // same stored listener again right before showing.
                getFullScreenAd(FullScreenVideoAdapter.this)
                        .setFullScreenVideoAdInteractionListener(getInteractionListener(FullScreenVideoAdapter.this));
                // onAdLoaded fires only after the ad, download tracker and interaction listener
                // are in place, so a caller that reacts by calling showAd finds them set;
                // getAdReporter and getAdSourceListener read the same field.
                if (getAdReporter(FullScreenVideoAdapter.this) != null) {
                    getAdSourceListener(FullScreenVideoAdapter.this).onAdLoaded();
                }
                long l1 = System.currentTimeMillis() - currentTimeMillis1;
                if (l1 > 1737538010951L) {
                    System.out.println(l1 + "");
                }
            }

            // 广告物料缓存完成的回调
            @Override
            public void onFullScreenVideoCached() {
                // Only logs; toString() here is again the anonymous listener's, and the ad's
                // cached state is not recorded anywhere.
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger3.logInfo(getErrorTag(FullScreenVideoAdapter.this), toString() + StringDecoder.decode(""));
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1737538010951L) {
                    System.out.println(l + "");
                }
            }

            // 广告物料缓存完成的回调
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                // This overload ignores its ad argument: it neither logs nor updates fullScreenAd.
                long currentTimeMillis = System.currentTimeMillis();
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1737538010951L) {
                    System.out.println(l + "");
                }
            }
        });
        // This elapsed time covers only building the slot and issuing the request, since the
        // callbacks run later.
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
    }

    /**
     * 展示广告
     */
    @Override
    public void showAd(Activity activity) {
        // Shows the stored ad in the given Activity with the GAME_GIFT_BONUS scene and a null
        // third argument.
        long currentTimeMillis = System.currentTimeMillis();
        TTFullScreenVideoAd ad = fullScreenAd;
        // When no ad has loaded or activity is null, the method does nothing and reports nothing
        // to any listener.
        if (ad != null) {
            if (activity != null) {
                // 设置下载监听器
                ad.setDownloadListener(new AppDownloadTracker(FullScreenVideoAdapter.this));

                // 设置交互监听
                fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);

                // 展示全屏视频 - 使用 GAME_GIFT_BONUS 场景
                fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
    }

    // ==================== Getters ====================

    public static TTFullScreenVideoAd getFullScreenAd(FullScreenVideoAdapter fullScreenVideoAdapter) {
        // Static read of fullScreenAd for the anonymous callbacks; it returns null before a
        // successful load.
        long currentTimeMillis = System.currentTimeMillis();
        TTFullScreenVideoAd ad = fullScreenVideoAdapter.fullScreenAd;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return ad;
    }

    /**
     * Assigns fullScreenAd and returns the same ad, so a caller can store and use the value in one
     * expression.
     */
    public static TTFullScreenVideoAd setFullScreenAd(FullScreenVideoAdapter fullScreenVideoAdapter, TTFullScreenVideoAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        fullScreenVideoAdapter.fullScreenAd = ad;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return ad;
    }

    /**
     * Returns tagText; onAdVideoBarClick logs under it.
     */
    public static String getMediaTag(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String s = fullScreenVideoAdapter.tagText;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return s;
    }

    /**
     * Returns tagText, the same as every other tag getter; the no-argument onFullScreenVideoCached
     * logs under it.
     */
    public static String getErrorTag(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String s = fullScreenVideoAdapter.tagText;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return s;
    }

    /**
     * Returns tagText; onAdShow logs under it.
     */
    public static String getShowTag(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String s = fullScreenVideoAdapter.tagText;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return s;
    }

    /**
     * Returns adEventListener; used as the guard before onAdLoaded in the load-success path.
     */
    public static AdEventListener2 getAdReporter(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 listener = fullScreenVideoAdapter.adEventListener;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return listener;
    }

    /**
     * Returns the interaction listener, which is null until onFullScreenVideoAdLoad has created
     * one.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener = fullScreenVideoAdapter.interactionListener;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return listener;
    }

    /**
     * Stores the listener and returns it unchanged; the load-success path calls this before
     * attaching the listener to the ad.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(FullScreenVideoAdapter fullScreenVideoAdapter,
            TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener) {
        long currentTimeMillis = System.currentTimeMillis();
        fullScreenVideoAdapter.interactionListener = listener;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return listener;
    }

    /**
     * Returns adUnitId, the same field as getAdId and getAdUnitId; onAdShow logs it.
     */
    public static String getAdName(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String s = fullScreenVideoAdapter.adUnitId;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return s;
    }

    /**
     * Delegates to buildRequestJson, so the result depends on what fullScreenAd holds at call
     * time, and any Throwable propagates.
     */
    @Override
    public Object fetchResult() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject object = buildRequestJson();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return object;
    }

    /**
     * Returns tagText; onVideoComplete logs under it.
     */
    public static String getCloseTag(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String s = fullScreenVideoAdapter.tagText;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return s;
    }

    /**
     * Returns tagText; the load-success path logs under it.
     */
    public static String getSkipTag(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String s = fullScreenVideoAdapter.tagText;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return s;
    }

    /**
     * Returns adUnitId; used in the load-success log line.
     */
    public static String getAdId(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String s = fullScreenVideoAdapter.adUnitId;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return s;
    }

    /**
     * Returns adEventListener; the load-success path calls onAdLoaded on it after checking
     * getAdReporter.
     */
    public static AdEventListener2 getAdSourceListener(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 listener = fullScreenVideoAdapter.adEventListener;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return listener;
    }

    /**
     * Forwards the joined text to the inherited reportError; despite the parameter name it carries
     * both the code and the message.
     */
    public static void handleError(FullScreenVideoAdapter fullScreenVideoAdapter, String code) {
        long currentTimeMillis = System.currentTimeMillis();
        fullScreenVideoAdapter.reportError(code);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
    }

    /**
     * Returns codeId, the same field as getPlacementId and getCodeId; onError logs it.
     */
    public static String getPlacement(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String s = fullScreenVideoAdapter.codeId;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return s;
    }

    /**
     * Returns codeId; used in the load-success log line.
     */
    public static String getPlacementId(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String s = fullScreenVideoAdapter.codeId;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return s;
    }

    /**
     * Returns adEventListener; onAdShow checks it before calling onAdExposed.
     */
    public static AdEventListener2 getAdNotifier(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 listener = fullScreenVideoAdapter.adEventListener;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return listener;
    }

    /**
     * Returns tagText; onAdClose logs under it.
     */
    public static String getTagText(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String s = fullScreenVideoAdapter.tagText;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return s;
    }

    /**
     * Returns adEventListener; onVideoComplete calls onAdDismissed on it.
     */
    public static AdEventListener2 getAdRouter(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 listener = fullScreenVideoAdapter.adEventListener;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return listener;
    }

    /**
     * Returns the same adSettings field as getAdSettings; onAdShow reads the key from it once the
     * null check has passed.
     */
    public static AdCallback2 getAdSettingsB(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 settings = fullScreenVideoAdapter.adSettings;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return settings;
    }

    /**
     * Returns adEventListener; onSkippedVideo forwards the skip to it.
     */
    public static AdEventListener2 getAdTracker(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 listener = fullScreenVideoAdapter.adEventListener;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return listener;
    }

    /**
     * Returns adEventListener; onAdShow calls onAdExposed on it.
     */
    public static AdEventListener2 getAdBridge(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 listener = fullScreenVideoAdapter.adEventListener;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return listener;
    }

    /**
     * Returns adEventListener; onSkippedVideo checks it before forwarding.
     */
    public static AdEventListener2 getAdEmitter(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 listener = fullScreenVideoAdapter.adEventListener;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return listener;
    }

    /**
     * Returns adEventListener; onAdClose calls onAdClosed on it, after onAdCompleted.
     */
    public static AdEventListener2 getAdHub(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 listener = fullScreenVideoAdapter.adEventListener;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return listener;
    }

    /**
     * Returns appContext, the same field as getAppContext; onVideoComplete uses it for
     * trackComplete.
     */
    public static Application getContext(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        Application application = fullScreenVideoAdapter.appContext;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return application;
    }

    /**
     * Returns adEventListener; onAdVideoBarClick checks it before calling onAdClicked.
     */
    public static AdEventListener2 getAdLoader(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 listener = fullScreenVideoAdapter.adEventListener;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return listener;
    }

    /**
     * Returns codeId; onAdShow logs it.
     */
    public static String getCodeId(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String s = fullScreenVideoAdapter.codeId;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return s;
    }

    /**
     * Returns tagText; onSkippedVideo logs under it.
     */
    public static String getRequestTag(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String s = fullScreenVideoAdapter.tagText;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return s;
    }

    /**
     * Returns adEventListener; onVideoComplete checks it before calling onAdDismissed.
     */
    public static AdEventListener2 getAdSink(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 listener = fullScreenVideoAdapter.adEventListener;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return listener;
    }

    /**
     * Returns adEventListener; onAdClose calls onAdCompleted on it first.
     */
    public static AdEventListener2 getAdHandler(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 listener = fullScreenVideoAdapter.adEventListener;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return listener;
    }

    /**
     * Returns adUnitId; onError logs it.
     */
    public static String getAdUnitId(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String s = fullScreenVideoAdapter.adUnitId;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return s;
    }

    /**
     * Returns tagText; onError logs under it.
     */
    public static String getLogTag(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String s = fullScreenVideoAdapter.tagText;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return s;
    }

    /**
     * Returns adEventListener; onAdVideoBarClick calls onAdClicked on it.
     */
    public static AdEventListener2 getAdDelegate(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 listener = fullScreenVideoAdapter.adEventListener;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737538010952L) {
            System.out.println(l + "");
        }
        return listener;
    }
}
