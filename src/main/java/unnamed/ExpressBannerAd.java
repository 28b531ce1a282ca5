/*
 * Loads, renders and shows a single banner express ad through the TTAdNative SDK for one ad
 * position, and reports its events to the base adapter's listener. cancelLoad builds an AdSlot and
 * starts the load. It keeps the first ad returned, attaches an interaction listener and renders
 * the ad. A successful render is reported as onAdLoaded. A failed load or a failed render goes to
 * handleLoadFailure. showAd later places the rendered view into the callback's container and
 * attaches a dislike callback, and destroy releases the ad. The static accessors let the anonymous
 * listeners read and write the adapter's fields, and two counters make sure only the first load
 * result and the first impression are acted on.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class ExpressBannerAd extends BaseAdAdapter {
    /**
     * The SDK ad object. Only the first non-empty load result sets it, and destroy sets it back to
     * null. showAd does nothing while it is null.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Passed as the height to setExpressViewAcceptedSize in buildAdSlot, so it must be set before
     * cancelLoad or getBidToken is called. It stays 0 unless a caller assigns it.
     */
    public int adHeight = 0;
    /**
     * Created during loading and kept here so that showAd can attach the same listener again
     * before the view is added.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;
    /**
     * Set to false, together with showPending, on the first onAdShow.
     */
    private boolean renderPending;
    private boolean showPending;
    /**
     * Counts the load callbacks that carry a non-empty list. Only the callback that raises it to 1
     * is used, so a second result cannot replace the ad already being rendered.
     */
    private final AtomicInteger loadCounter = new AtomicInteger(0);
    /**
     * Counts onAdShow calls. Only the first, which raises it to 1, clears the pending flags and
     * forwards onAdStarted.
     */
    private final AtomicInteger showCounter = new AtomicInteger(0);

    public ExpressBannerAd(Context context, AdRequest request, PositionConfigBean.PositionConfigItem positionConfig, AdEventListener2 eventListener, AdCallback2 adCallback, String tag) {
        super(context, request, positionConfig, eventListener, adCallback, tag);
    }

    // Static accessors used by the anonymous listeners below.
    public static TTNativeExpressAd getExpressAd(ExpressBannerAd adapter) {
        long startTime = System.currentTimeMillis();
        TTNativeExpressAd result = adapter.expressAd;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010950L) {
            System.out.println(costTime+"");
        }
        return result;
    }

    /**
     * Every String getter in this class returns the same tag field; the different names only mark
     * which callback is logging.
     */
    public static String getRenderSuccessTag(ExpressBannerAd adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.tag;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010950L) {
            System.out.println(costTime+"");
        }
        return result;
    }

    public static AdEventListener2 getShowAdListener(ExpressBannerAd adapter) {
        long startTime = System.currentTimeMillis();
        AdEventListener2 result = adapter.adListener;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010950L) {
            System.out.println(costTime+"");
        }
        return result;
    }

    public static String getBindTag(ExpressBannerAd adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.tag;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010950L) {
            System.out.println(costTime+"");
        }
        return result;
    }

    public static String getErrorTag(ExpressBannerAd adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.tag;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010950L) {
            System.out.println(costTime+"");
        }
        return result;
    }

    public static String getRenderFailTag(ExpressBannerAd adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.tag;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010950L) {
            System.out.println(costTime+"");
        }
        return result;
    }

    public static String getShowCountTag(ExpressBannerAd adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.tag;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010950L) {
            System.out.println(costTime+"");
        }
        return result;
    }

    public static String getLoadCountTag(ExpressBannerAd adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.tag;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010950L) {
            System.out.println(costTime+"");
        }
        return result;
    }

    public static AdEventListener2 getCloseListener(ExpressBannerAd adapter) {
        long startTime = System.currentTimeMillis();
        AdEventListener2 result = adapter.adListener;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010950L) {
            System.out.println(costTime+"");
        }
        return result;
    }

    public static String getDislikeShowTag(ExpressBannerAd adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.tag;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010950L) {
            System.out.println(costTime+"");
        }
        return result;
    }

    /**
     * Delegates to the base class's recordLoadError, which the load error path calls before
     * signalling the failure.
     */
    public static void setErrorMessage(ExpressBannerAd adapter, String message) {
        long startTime = System.currentTimeMillis();
        adapter.recordLoadError(message);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010950L) {
            System.out.println(costTime+"");
        }
    }

    public static AdEventListener2 getRenderAdListener(ExpressBannerAd adapter) {
        long startTime = System.currentTimeMillis();
        AdEventListener2 result = adapter.adListener;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010950L) {
            System.out.println(costTime+"");
        }
        return result;
    }

    /**
     * notifyRenderFail and notifyLoadFail both call handleLoadFailure, so a render failure and a
     * load error reach the base class by the same path.
     */
    public static void notifyRenderFail(ExpressBannerAd adapter) {
        long startTime = System.currentTimeMillis();
        adapter.handleLoadFailure();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010950L) {
            System.out.println(costTime+"");
        }
    }

    public static AdEventListener2 getClickNullableListener(ExpressBannerAd adapter) {
        long startTime = System.currentTimeMillis();
        AdEventListener2 result = adapter.adListener;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010950L) {
            System.out.println(costTime+"");
        }
        return result;
    }

    public static String getClickTag(ExpressBannerAd adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.tag;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010950L) {
            System.out.println(costTime+"");
        }
        return result;
    }

    public static TTNativeExpressAd.ExpressAdInteractionListener getInteractionListener(ExpressBannerAd adapter) {
        long startTime = System.currentTimeMillis();
        TTNativeExpressAd.ExpressAdInteractionListener result = adapter.interactionListener;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010950L) {
            System.out.println(costTime+"");
        }
        return result;
    }

    public static AtomicInteger getShowCounter(ExpressBannerAd adapter) {
        long startTime = System.currentTimeMillis();
        AtomicInteger result = adapter.showCounter;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010950L) {
            System.out.println(costTime+"");
        }
        return result;
    }

    public static AdEventListener2 getCloseNullableListener(ExpressBannerAd adapter) {
        long startTime = System.currentTimeMillis();
        AdEventListener2 result = adapter.adListener;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010950L) {
            System.out.println(costTime+"");
        }
        return result;
    }

    /**
     * Stores the listener and returns it unchanged; the single caller in cancelLoad ignores the
     * return value.
     */
    public static TTNativeExpressAd.ExpressAdInteractionListener setInteractionListener(ExpressBannerAd adapter,
            TTNativeExpressAd.ExpressAdInteractionListener listener) {
        long startTime = System.currentTimeMillis();
        adapter.interactionListener = listener;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010950L) {
            System.out.println(costTime+"");
        }
        return listener;
    }

    public static AdEventListener2 getClickListener(ExpressBannerAd adapter) {
        long startTime = System.currentTimeMillis();
        AdEventListener2 result = adapter.adListener;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010950L) {
            System.out.println(costTime+"");
        }
        return result;
    }

    public static void notifyLoadFail(ExpressBannerAd adapter) {
        long startTime = System.currentTimeMillis();
        adapter.handleLoadFailure();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010950L) {
            System.out.println(costTime+"");
        }
    }

    /**
     * Like the other setters here, it returns the value it stored.
     */
    public static boolean setShowPending(ExpressBannerAd adapter, boolean value) {
        long startTime = System.currentTimeMillis();
        adapter.showPending = value;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010950L) {
            System.out.println(costTime+"");
        }
        return value;
    }

    public static AdEventListener2 getLoadedListener(ExpressBannerAd adapter) {
        long startTime = System.currentTimeMillis();
        AdEventListener2 result = adapter.adListener;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010950L) {
            System.out.println(costTime+"");
        }
        return result;
    }

    public static String getCancelTag(ExpressBannerAd adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.tag;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010950L) {
            System.out.println(costTime+"");
        }
        return result;
    }

    public static AdEventListener2 getShowListener(ExpressBannerAd adapter) {
        long startTime = System.currentTimeMillis();
        AdEventListener2 result = adapter.adListener;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010950L) {
            System.out.println(costTime+"");
        }
        return result;
    }

    public static String getShowLogTag(ExpressBannerAd adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.tag;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010950L) {
            System.out.println(costTime+"");
        }
        return result;
    }

    public static boolean setRenderPending(ExpressBannerAd adapter, boolean value) {
        long startTime = System.currentTimeMillis();
        adapter.renderPending = value;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010950L) {
            System.out.println(costTime+"");
        }
        return value;
    }

    public static TTNativeExpressAd setExpressAd(ExpressBannerAd adapter, TTNativeExpressAd ad) {
        long startTime = System.currentTimeMillis();
        adapter.expressAd = ad;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010950L) {
            System.out.println(costTime+"");
        }
        return ad;
    }

    public static String getSelectTag(ExpressBannerAd adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.tag;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010950L) {
            System.out.println(costTime+"");
        }
        return result;
    }

    public static AtomicInteger getLoadCounter(ExpressBannerAd adapter) {
        long startTime = System.currentTimeMillis();
        AtomicInteger result = adapter.loadCounter;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010950L) {
            System.out.println(costTime+"");
        }
        return result;
    }

    /**
     * Asks the SDK ad manager for a bidding token using the same AdSlot the load would use, so the
     * token reflects the current container width, adHeight, and bidAdm if one is set.
     */
    @Override
    public String getBidToken() {
        long startTime = System.currentTimeMillis();
        String result = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 1);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010949L) {
            System.out.println(costTime+"");
        }
        return result;
    }

    @Override
    public void cancelLoad() {
        long startTime = System.currentTimeMillis();
        AdSlot adSlot = buildAdSlot();
        getAdNative().loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                long startTime = System.currentTimeMillis();
                // Logs the SDK error code and message, then records the same code and message as
                // the load error. The error is recorded before handleLoadFailure is called.
                AdLogger3.log(getErrorTag(ExpressBannerAd.this), StringDecoder.decode("") + i + StringDecoder.decode("") + s);
                setErrorMessage(ExpressBannerAd.this,i + StringDecoder.decode("") + s);
                notifyLoadFail(ExpressBannerAd.this);
                long endTime = System.currentTimeMillis();
                long costTime = endTime - startTime;
                if (costTime > 1737538010949L) {
                    System.out.println(costTime+"");
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                long startTime = System.currentTimeMillis();
                // A null or empty list returns here without touching loadCounter and without
                // calling the failure path, so the adapter's listener gets no event for it.
                if (list == null || list.size() == 0) {
                    long endTime = System.currentTimeMillis();
                    long costTime = endTime - startTime;
                    if (costTime > 1737538010949L) {
                        System.out.println(costTime+"");
                    }
                    return;
                }
                // For example, if the SDK reports twice, the first call gets 1 and goes on, while
                // the second gets 2, logs it and returns, leaving the first ad in place.
                int loadCount = getLoadCounter(ExpressBannerAd.this).incrementAndGet();
                AdLogger3.log(getLoadCountTag(ExpressBannerAd.this), StringDecoder.decode("") + loadCount);
                if (loadCount > 1) {
                    long endTime = System.currentTimeMillis();
                    long costTime = endTime - startTime;
                    if (costTime > 1737538010949L) {
                        System.out.println(costTime+"");
                    }
                    return;
                }
                // Takes only the first element, since the slot asks for an ad count of 1.
                setExpressAd(ExpressBannerAd.this,list.get(0));
                setMediaExtraInfo(getExpressAd(ExpressBannerAd.this).getMediaExtraInfo());
                // A configured slide interval is multiplied by 1000 before it is handed to the ad;
                // for example, 30 becomes 30000. With no config or a value of 0 or less, the SDK's
                // own interval is left in place.
                if (AppCore.getConfig() != null && AppCore.getConfig().getSlideInterval() > 0) {
                    int slideInterval = AppCore.getConfig().getSlideInterval();
                    AdLogger3.log(getShowLogTag(ExpressBannerAd.this), StringDecoder.decode("") + slideInterval);
                    if (slideInterval > 0) {
                        getExpressAd(ExpressBannerAd.this).setSlideIntervalTime(slideInterval * 1000);
                    }
                }
                // Tracks download events for the ad. showAd sets a new AppDownloadTracker again
                // before adding the view.
                getExpressAd(ExpressBannerAd.this).setDownloadListener(new AppDownloadTracker(ExpressBannerAd.this));
                // The listener is stored on the adapter as well as attached, because showAd
                // attaches it again.
                setInteractionListener(ExpressBannerAd.this,new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        long startTime = System.currentTimeMillis();
                        // The null check and the call read the same adListener field through two
                        // differently named accessors.
                        if (getClickNullableListener(ExpressBannerAd.this) != null) {
                            getClickListener(ExpressBannerAd.this).onAdClicked();
                        }
                        AdLogger3.log(getClickTag(ExpressBannerAd.this), StringDecoder.decode(""));
                        long endTime = System.currentTimeMillis();
                        long costTime = endTime - startTime;
                        if (costTime > 1737538010948L) {
                            System.out.println(costTime+"");
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        long startTime = System.currentTimeMillis();
                        // Only the first impression gets past this check. Later onAdShow calls,
                        // for example after a slide to a new creative, only log their count.
                        int count = getShowCounter(ExpressBannerAd.this).incrementAndGet();
                        AdLogger3.log(getShowCountTag(ExpressBannerAd.this), StringDecoder.decode("") + count);
                        if (count > 1) {
                            long endTime = System.currentTimeMillis();
                            long costTime = endTime - startTime;
                            if (costTime > 1737538010948L) {
                                System.out.println(costTime+"");
                            }
                            return;
                        }
                        // Both pending flags are cleared once the ad has actually been shown.
                        setShowPending(ExpressBannerAd.this,false);
                        setRenderPending(ExpressBannerAd.this,false);
                        if (getShowAdListener(ExpressBannerAd.this) != null) {
                            getShowListener(ExpressBannerAd.this).onAdStarted();
                        }
                        AdLogger3.log(getBindTag(ExpressBannerAd.this), StringDecoder.decode(""));
                        long endTime = System.currentTimeMillis();
                        long costTime = endTime - startTime;
                        if (costTime > 1737538010948L) {
                            System.out.println(costTime+"");
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        long startTime = System.currentTimeMillis();
                        // A render failure is treated as a load failure: handleLoadFailure runs
                        // first and the error log follows.
                        notifyRenderFail(ExpressBannerAd.this);
                        AdLogger3.logError(getRenderFailTag(ExpressBannerAd.this), StringDecoder.decode(""));
                        long endTime = System.currentTimeMillis();
                        long costTime = endTime - startTime;
                        if (costTime > 1737538010948L) {
                            System.out.println(costTime+"");
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        long startTime = System.currentTimeMillis();
                        if (getRenderAdListener(ExpressBannerAd.this) != null) {
                            getLoadedListener(ExpressBannerAd.this).onAdLoaded();
                        }
                        AdLogger3.log(getRenderSuccessTag(ExpressBannerAd.this), StringDecoder.decode(""));
                        long endTime = System.currentTimeMillis();
                        long costTime = endTime - startTime;
                        if (costTime > 1737538010948L) {
                            System.out.println(costTime+"");
                        }

                    }
                });
                // The listener is attached before render() so that onRenderSuccess or onRenderFail
                // reaches it.
                getExpressAd(ExpressBannerAd.this).setExpressInteractionListener(getInteractionListener(ExpressBannerAd.this));
                getExpressAd(ExpressBannerAd.this).render();
                long endTime = System.currentTimeMillis();
                long costTime = endTime - startTime;
                if (costTime > 1737538010949L) {
                    System.out.println(costTime+"");
                }
            }
        });
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010949L) {
            System.out.println(costTime+"");
        }
    }

    /**
     * Converts the current ad object to JSON with the base class's parseJson; it reflects whatever
     * expressAd holds at call time.
     */
    public JSONObject getAdJson() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject result = parseJson(expressAd);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010950L) {
            System.out.println(costTime+"");
        }
        return result;
    }

    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null && callback != null && callback.getContainer() != null) {
            // The download and interaction listeners are attached again here, right before the
            // view is added, using the interaction listener kept from loading.
            expressAd.setDownloadListener(new AppDownloadTracker(this));
            expressAd.setExpressInteractionListener(interactionListener);
            // The activity is used only for the dislike dialog. Choosing a dislike option removes
            // the ad view and reports onAdClosed, while cancelling or opening the dialog only
            // logs.
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onCancel() {
                    long startTime = System.currentTimeMillis();
                    AdLogger3.log(getCancelTag(ExpressBannerAd.this), StringDecoder.decode(""));
                    long endTime = System.currentTimeMillis();
                    long costTime = endTime - startTime;
                    if (costTime > 1737538010949L) {
                        System.out.println(costTime+"");
                    }
                }

                @Override
                public void onSelected(int i, String s, boolean b) {
                    long startTime = System.currentTimeMillis();
                    AdLogger3.log(getSelectTag(ExpressBannerAd.this), StringDecoder.decode(""));
                    // After destroy expressAd is null, so the view is removed only while the ad
                    // still exists; onAdClosed is reported either way if a listener is set.
                    if (getExpressAd(ExpressBannerAd.this) != null) {
                        ViewUtils.removeFromParent(getExpressAd(ExpressBannerAd.this).getExpressAdView());
                    }
                    if (getCloseNullableListener(ExpressBannerAd.this) != null) {
                        getCloseListener(ExpressBannerAd.this).onAdClosed();
                    }
                    long endTime = System.currentTimeMillis();
                    long costTime = endTime - startTime;
                    if (costTime > 1737538010949L) {
                        System.out.println(costTime+"");
                    }
                }

                @Override
                public void onShow() {
                    long startTime = System.currentTimeMillis();
                    AdLogger3.log(getDislikeShowTag(ExpressBannerAd.this), StringDecoder.decode(""));
                    long endTime = System.currentTimeMillis();
                    long costTime = endTime - startTime;
                    if (costTime > 1737538010949L) {
                        System.out.println(costTime+"");
                    }
                }
            });
            // The view is appended as the container's last child.
            callback.getContainer().addView(expressAd.getExpressAdView());
        }
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010950L) {
            System.out.println(costTime+"");
        }
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        super.destroy();
        AdLogger3.log(this.tag, StringDecoder.decode(""));
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010950L) {
            System.out.println(costTime+"");
        }
    }

    /**
     * Builds the request slot. The accepted express width is the container's inner width in dp, or
     * 320 when it cannot be measured.
     */
    private AdSlot buildAdSlot() {
        long startTime = System.currentTimeMillis();
        // Fallback width used when there is no container or it has not been laid out.
        int adWidth = 320;
        if (callback != null && callback.getContainer() != null) {
            ViewGroup container = callback.getContainer();
            // Padding is subtracted from the pixel width before conversion. For example, a
            // container not yet laid out has width 0, so 0 minus (20 + 20) gives -40, which fails
            // the check below and leaves 320.
            int width = container.getWidth() - (container.getPaddingStart() + container.getPaddingEnd());
            if (width > 0) {
                adWidth = DensityUtils2.pxToDp(width);
            }
        }
        // Requests exactly one ad with deep link support. The express view size is adWidth by
        // adHeight, and the image size is 640 by 320.
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adWidth, adHeight)
                .setImageAcceptedSize(640, 320);
        // The bid payload is attached only when bidAdm is non-empty, so a plain request carries no
        // bid.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        // The base-class hook runs last, after the bid payload, just before the slot is built.
        configureBuilder(builder);
        AdSlot adSlot = builder.build();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010950L) {
            System.out.println(costTime+"");
        }
        return adSlot;
    }

    @Override
    public Object fetchResult() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject result = getAdJson();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1737538010950L) {
            System.out.println(costTime+"");
        }
        return result;
    }
}
