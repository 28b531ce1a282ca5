/*
 * Loads one Baidu native feed ad for a slot and exposes it through the inherited bidding-loader
 * base class. loadAd registers a FeedAdListener and starts the request. On success the callback
 * keeps the first NativeResponse, reports its eCPM for bidding slots, wraps it in a BaiduNativeAd
 * stored as adWrapper and tells the listener the ad loaded. The empty, fail and no-ad paths record
 * a message and call notifyFailure instead. showAd later points that wrapper at the showing
 * Activity and marks the ad shown, while the static helpers at the end give the anonymous listener
 * one-line access to inherited fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * 百度信息流广告
 **/
public class BaiduFeedAdSource extends BiddingAdLoader {

    /**
     * Created once in the constructor from the inherited appId and reused by every loadAd call on
     * this source.
     */
    private final BaiduNativeManager nativeManager;

    /**
     * Holds the first response of the most recent non-empty load, or null before one arrives;
     * getAdObject, fetchAdObject and the eCPM report all read it.
     */
    private NativeResponse nativeResponse;
    private int adState;

    /**
     * appId is an inherited field that is read only after the base constructor has run. The
     * manager gets the Context passed here, while showAd later gives the wrapper an Activity
     * instead.
     */
    public BaiduFeedAdSource(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem adSlotConfig, AdEventListener2 adEventListener, AdContainer adContainer, String slotId) {
        super(context, adRequest, adSlotConfig, adEventListener, adContainer, slotId);
        nativeManager = new BaiduNativeManager(context, appId);
    }

    /**
     * Adds nothing to the base check: the result of super.isEnabled is returned unchanged.
     */
    @Override
    public boolean isEnabled() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean enabled = super.isEnabled();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538010588L) {
            System.out.println(elapsed + "");
        }
        return enabled;
    }

    /**
     * Builds the callback, then the request parameters, sets the app SID and starts an
     * asynchronous load, so this method returns before any result is known. Each call creates a
     * fresh listener, but every listener writes the same nativeResponse and adWrapper fields.
     */
    @Override
    public void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();

        BaiduNativeManager.FeedAdListener feedAdListener = new BaiduNativeManager.FeedAdListener() {
            // A null or empty list counts as no fill: it records a message and fails the load
            // without touching nativeResponse or adWrapper, so an ad from an earlier load stays
            // stored. Otherwise only index 0 is used; a list of three responses keeps the first
            // and drops the other two.
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger3.logInfo(getAdUnitId(BaiduFeedAdSource.this), StringDecoder.decode(""));
                if (list == null || list.size() == 0) {
                    reportError(BaiduFeedAdSource.this, StringDecoder.decode(""));
                    notifyEmptyResult(BaiduFeedAdSource.this);
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1737538010588L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
                setNativeResponse(BaiduFeedAdSource.this, list.get(0));

                // 上报ecpm
                if (BaiduFeedAdSource.this.isBiddingType()) {
                    // For bidding slots the price is recorded before the wrapper is built and
                    // before onAdLoaded fires, so it is already set when the listener hears of the
                    // load. The response's ECPM level string goes through the inherited
                    // parsePrice, and the double is autoboxed into reportEcpm's Double parameter.
                    BaiduFeedAdSource adSource = BaiduFeedAdSource.this;
                    double ecpm = adSource.parsePrice(getNativeResponse(adSource).getECPMLevel());
                    reportEcpm(BaiduFeedAdSource.this, ecpm);
                }
                // The wrapper gets the response stored just above and the listener object itself;
                // getAdSlotInfo returns the listener field, not any slot configuration.
                setAdWrapper(BaiduFeedAdSource.this, new BaiduNativeAd(getContext(BaiduFeedAdSource.this), getNativeResponse(BaiduFeedAdSource.this), getAdSlotInfo(BaiduFeedAdSource.this)));
                AdEventListener2 listener = getAdCallback(BaiduFeedAdSource.this);
                // getAdCallback and getAdTracker both read the listener field, so onAdLoaded goes
                // to the same object that was just checked for null.
                if (listener != null) {
                    AdEventListener2 eventListener = getAdTracker(BaiduFeedAdSource.this);
                    eventListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1737538010588L) {
                    System.out.println(elapsed + "");
                }
            }

            // The code and message are joined with a decoded separator, logged under the slot id
            // and recorded through reportSuccess, which just calls recordResult. The load is then
            // failed through notifyFailure.
            @Override
            public void onNativeFail(int errorCode, String message) {
                long currentTimeMillis = System.currentTimeMillis();
                String errMsg = errorCode + StringDecoder.decode("") + message;
                AdLogger3.logError(getSlotLabel(BaiduFeedAdSource.this), StringDecoder.decode("") + errMsg);
                reportSuccess(BaiduFeedAdSource.this, errMsg);
                invokeLoadFailed(BaiduFeedAdSource.this);
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1737538010588L) {
                    System.out.println(elapsed + "");
                }
            }

            // Handled exactly like onNativeFail: same message format, recordResult, then
            // notifyFailure. Only the accessor names differ, and each of them returns slotId.
            @Override
            public void onNoAd(int errorCode, String message) {
                long currentTimeMillis = System.currentTimeMillis();
                String errMsg = errorCode + StringDecoder.decode("") + message;
                AdLogger3.logError(getPositionId(BaiduFeedAdSource.this), StringDecoder.decode("") + errMsg);
                reportFailure(BaiduFeedAdSource.this, errMsg);
                notifyNoAd(BaiduFeedAdSource.this);
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1737538010588L) {
                    System.out.println(elapsed + "");
                }
            }

            // Video download results are only logged. They change no state and send no listener
            // event.
            @Override
            public void onVideoDownloadSuccess() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger3.logInfo(getSlotCode(BaiduFeedAdSource.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1737538010588L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger3.logError(getSlotTag(BaiduFeedAdSource.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1737538010588L) {
                    System.out.println(elapsed + "");
                }
            }

            // When the landing page closes, onAdClosed is forwarded to the listener if one is set.
            // getListener and getAdSlotConfig return the same field.
            @Override
            public void onLpClosed() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger3.logInfo(getSlotKey(BaiduFeedAdSource.this), StringDecoder.decode(""));
                if (getListener(BaiduFeedAdSource.this) != null) {
                    getAdSlotConfig(BaiduFeedAdSource.this).onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1737538010588L) {
                    System.out.println(elapsed + "");
                }
            }
        };

        // The parameters come from the inherited createRequestBuilder. The app SID is taken from
        // the global AppCore config and set again on every load, right before loadFeedAd.
        RequestParameters requestParameters = createRequestBuilder().build();
        nativeManager.setAppSid(AppCore.getConfig().getAppKey());
        nativeManager.loadFeedAd(requestParameters, feedAdListener);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538010588L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns FEED on every call.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSourceType type = AdSourceType.FEED;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538010588L) {
            System.out.println(elapsed + "");
        }
        return type;
    }

    /**
     * Renders nothing itself: it points a BaiduNativeAd wrapper at the showing Activity and swaps
     * in an event listener that forwards to the current listener. adState and markShown are
     * updated even when no ad has loaded and adWrapper is null.
     */
    @Override
    public void showAd(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        if (adWrapper != null) {
            // Only a BaiduNativeAd wrapper is given the new context; any other AdDisplay keeps its
            // own.
            if (adWrapper instanceof BaiduNativeAd) {
                ((BaiduNativeAd) adWrapper).setContext(activity);
            }
            // The onAdExposed override only calls super, so exposure handling is whatever
            // AdEventListener does with the wrapped listener.
            adWrapper.setEventListener(new AdEventListener(listener, null) {
                @Override
                public void onAdExposed() {
                    long currentTimeMillis = System.currentTimeMillis();
                    super.onAdExposed();
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1737538010588L) {
                        System.out.println(elapsed + "");
                    }
                }
            });
        }
        adState = 2;
        markShown();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538010588L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 获取到广告对象
     */
    @Override
    public Object getAdObject() {
        long currentTimeMillis = System.currentTimeMillis();
        // Returns the SDK response object itself, which is null until a non-empty load has stored
        // one.
        NativeResponse response = nativeResponse;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538010588L) {
            System.out.println(elapsed + "");
        }
        return response;
    }

    /**
     * Reads a field of the stored response by reflection, with the field name produced by
     * StringDecoder. Any reflection error reaches the caller through the declared Throwable.
     */
    @Override
    public Object fetchAdObject() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        Object nativeResponseObj = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538010588L) {
            System.out.println(elapsed + "");
        }
        return nativeResponseObj;
    }

    /**
     * Six of these helpers return slotId: getPositionId, getSlotKey, getAdUnitId, getSlotTag,
     * getSlotLabel and getSlotCode. Five return the listener field: getListener, getAdCallback,
     * getAdSlotConfig, getAdTracker and getAdSlotInfo.
     */
    public static AdEventListener2 getListener(BaiduFeedAdSource baiduFeedAdSource) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 listener = baiduFeedAdSource.listener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538010588L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static String getPositionId(BaiduFeedAdSource baiduFeedAdSource) {
        long currentTimeMillis = System.currentTimeMillis();
        String slotId = baiduFeedAdSource.slotId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538010588L) {
            System.out.println(elapsed + "");
        }
        return slotId;
    }

    /**
     * invokeLoadFailed, notifyNoAd and notifyEmptyResult all call notifyFailure; they differ only
     * in which callback path uses them.
     */
    public static void invokeLoadFailed(BaiduFeedAdSource baiduFeedAdSource) {
        long currentTimeMillis = System.currentTimeMillis();
        baiduFeedAdSource.notifyFailure();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538010588L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdEventListener2 getAdCallback(BaiduFeedAdSource baiduFeedAdSource) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 listener = baiduFeedAdSource.listener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538010588L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static Context getContext(BaiduFeedAdSource baiduFeedAdSource) {
        long currentTimeMillis = System.currentTimeMillis();
        Context context = baiduFeedAdSource.context;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538010588L) {
            System.out.println(elapsed + "");
        }
        return context;
    }

    public static String getSlotKey(BaiduFeedAdSource baiduFeedAdSource) {
        long currentTimeMillis = System.currentTimeMillis();
        String slotId = baiduFeedAdSource.slotId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538010588L) {
            System.out.println(elapsed + "");
        }
        return slotId;
    }

    /**
     * reportError, reportFailure and reportSuccess all pass the text to recordResult, whatever
     * their names suggest.
     */
    public static void reportError(BaiduFeedAdSource baiduFeedAdSource, String s) {
        long currentTimeMillis = System.currentTimeMillis();
        baiduFeedAdSource.recordResult(s);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538010588L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Stores the wrapper and returns the same object; loadAd does not use the return value.
     */
    public static AdDisplay setAdWrapper(BaiduFeedAdSource baiduFeedAdSource, AdDisplay additionalReportData) {
        long currentTimeMillis = System.currentTimeMillis();
        baiduFeedAdSource.adWrapper = additionalReportData;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538010588L) {
            System.out.println(elapsed + "");
        }
        return additionalReportData;
    }

    public static void notifyNoAd(BaiduFeedAdSource baiduFeedAdSource) {
        long currentTimeMillis = System.currentTimeMillis();
        baiduFeedAdSource.notifyFailure();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538010588L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Takes a boxed Double, so the primitive from parsePrice is autoboxed at the call in
     * onNativeLoad.
     */
    public static void reportEcpm(BaiduFeedAdSource baiduFeedAdSource, Double v) {
        long currentTimeMillis = System.currentTimeMillis();
        baiduFeedAdSource.recordEcpm(v);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538010588L) {
            System.out.println(elapsed + "");
        }
    }

    public static String getAdUnitId(BaiduFeedAdSource baiduFeedAdSource) {
        long currentTimeMillis = System.currentTimeMillis();
        String slotId = baiduFeedAdSource.slotId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538010588L) {
            System.out.println(elapsed + "");
        }
        return slotId;
    }

    public static AdEventListener2 getAdSlotConfig(BaiduFeedAdSource baiduFeedAdSource) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 adEventListener2 = baiduFeedAdSource.listener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538010588L) {
            System.out.println(elapsed + "");
        }
        return adEventListener2;
    }

    public static AdEventListener2 getAdTracker(BaiduFeedAdSource baiduFeedAdSource) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 adEventListener2 = baiduFeedAdSource.listener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538010588L) {
            System.out.println(elapsed + "");
        }
        return adEventListener2;
    }

    public static void reportFailure(BaiduFeedAdSource baiduFeedAdSource, String s) {
        long currentTimeMillis = System.currentTimeMillis();
        baiduFeedAdSource.recordResult(s);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538010588L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Like setAdWrapper, stores its argument and returns it.
     */
    public static NativeResponse setNativeResponse(BaiduFeedAdSource baiduFeedAdSource, NativeResponse nativeResponse) {
        long currentTimeMillis = System.currentTimeMillis();
        baiduFeedAdSource.nativeResponse = nativeResponse;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538010588L) {
            System.out.println(elapsed + "");
        }
        return nativeResponse;
    }

    public static String getSlotTag(BaiduFeedAdSource baiduFeedAdSource) {
        long currentTimeMillis = System.currentTimeMillis();
        String slotId = baiduFeedAdSource.slotId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538010588L) {
            System.out.println(elapsed + "");
        }
        return slotId;
    }

    public static String getSlotLabel(BaiduFeedAdSource baiduFeedAdSource) {
        long currentTimeMillis = System.currentTimeMillis();
        String slotId = baiduFeedAdSource.slotId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538010588L) {
            System.out.println(elapsed + "");
        }
        return slotId;
    }

    /**
     * In onNativeLoad this is read only after setNativeResponse has written the field for the
     * current load.
     */
    public static NativeResponse getNativeResponse(BaiduFeedAdSource baiduFeedAdSource) {
        long currentTimeMillis = System.currentTimeMillis();
        NativeResponse nativeResponse = baiduFeedAdSource.nativeResponse;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538010588L) {
            System.out.println(elapsed + "");
        }
        return nativeResponse;
    }

    public static String getSlotCode(BaiduFeedAdSource baiduFeedAdSource) {
        long currentTimeMillis = System.currentTimeMillis();
        String slotId = baiduFeedAdSource.slotId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538010588L) {
            System.out.println(elapsed + "");
        }
        return slotId;
    }

    public static void reportSuccess(BaiduFeedAdSource baiduFeedAdSource, String s) {
        long currentTimeMillis = System.currentTimeMillis();
        baiduFeedAdSource.recordResult(s);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538010588L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdEventListener2 getAdSlotInfo(BaiduFeedAdSource baiduFeedAdSource) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 listener = baiduFeedAdSource.listener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538010588L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static void notifyEmptyResult(BaiduFeedAdSource baiduFeedAdSource) {
        long currentTimeMillis = System.currentTimeMillis();
        baiduFeedAdSource.notifyFailure();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538010588L) {
            System.out.println(elapsed + "");
        }
    }
}
