/*
 * Adapts one native unified ad from the ad SDK to the bidding base class. cancelLoad starts the
 * request, and its listener keeps the first returned ad, reports its eCPM, wraps it in a
 * NativeUnifiedAdItem stored as fullScreenAd and notifies the event listener. A no-ad callback
 * instead reports a failed bid and a load failure. Later calls such as showAd, the win and loss
 * notifications, onResume and destroyAd act on the stored ad or its wrapper, and most of them
 * check it for null first. The static helpers read or write fields of a given instance for the
 * anonymous listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.pack.view.style.NativeAdStyle29;

import java.util.List;

import org.json.JSONObject;

public class NativeFeedAd extends BaseBiddingRewardAd {

    /**
     * Holds the first ad from the latest successful load. It is null before any load, which is why
     * most methods check it before use.
     */
    private NativeUnifiedADData nativeAd;
    /**
     * Set to true when an ad arrives in onADLoaded, or through setAdLoaded.
     */
    private boolean adLoaded;

    public NativeFeedAd(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionItem,
                        AdEventListener2 eventListener, AdCallback2 callback, String sourceTag) {
        super(context, adRequest, positionItem, eventListener, callback, sourceTag);
    }

    /**
     * Forwards resume to the loaded ad after the base class resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (nativeAd != null) {
            nativeAd.resume();
        }
    }

    /**
     * Passes the stored ad to parseJsonObject even before any load has succeeded, when that ad is
     * still null.
     */
    public JSONObject getExtraInfo2() throws Throwable {
        return parseJsonObject(nativeAd);
    }

    /**
     * Always true, whether or not an ad has loaded.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * Only NativeAdStyle29 views get the extra app details before the base class wraps the data.
     * Other views go straight to the base.
     */
    @Override
    public StyledNativeAdView wrapAdData(StyledNativeAdView nativeAdView) {
        if (nativeAdView instanceof NativeAdStyle29) {
            fillStyleInfo((NativeAdStyle29) nativeAdView);
        }
        return super.wrapAdData(nativeAdView);
    }

    /**
     * Sends the win notification with the base class's winPrice, and does nothing when no ad has
     * loaded.
     */
    @Override
    public void doLoadAd2() {
        if (nativeAd != null) {
            nativeAd.sendWinNotification(winPrice);
        }
    }

    /**
     * Logs the position id, placement code, failure channel and price. It then sends a loss
     * notification with the price, the constant 1 and the channel. All of this is skipped when no
     * ad has loaded.
     */
    @Override
    public void doNotify(String failureChannel, int adPrice) {
        if (nativeAd != null) {
            AdLogger3.info(posId, StringDecoder.decode("") + getPositionItem().getPosId()
                    + StringDecoder.decode("") + placementCode + StringDecoder.decode("")
                    + failureChannel + StringDecoder.decode("") + adPrice);
            nativeAd.sendLossNotification(adPrice, 1, failureChannel);
        }
    }

    @Override
    public boolean hasActivity() {
        return true;
    }

    /**
     * Copies version name, author name, privacy agreement and permissions URL from the ad's app
     * info into the view. The view is left untouched when there is no ad or no app info.
     */
    public void fillStyleInfo(NativeAdStyle29 styleView) {
        if (nativeAd != null && nativeAd.getAppMiitInfo() != null) {
            styleView.setVersionName(nativeAd.getAppMiitInfo().getVersionName());
            styleView.setAuthorName(nativeAd.getAppMiitInfo().getAuthorName());
            styleView.setPrivacyAgreement(nativeAd.getAppMiitInfo().getPrivacyAgreement());
            styleView.setPermissionsUrl(nativeAd.getAppMiitInfo().getPermissionsUrl());
        }
    }

    /**
     * Starts an asynchronous request for one ad. The listener built here receives the result and
     * fills nativeAd and fullScreenAd.
     */
    @Override
    public void cancelLoad() {
        NativeADUnifiedListener adListener = new NativeADUnifiedListener() {

            @Override
            public void onADLoaded(List<NativeUnifiedADData> dataList) {
                // A null or empty list only resets the loading state. No failure is reported to
                // the event listener, unlike onNoAD.
                if (dataList == null || dataList.isEmpty()) {
                    handleNoAd(NativeFeedAd.this);
                } else {
                    // Only the first ad is kept. It must be stored before the price, extras and
                    // wrapper are derived from it, because the lines below read the field.
                    NativeFeedAd.this.nativeAd = dataList.get(0);
                    onPriceResult(nativeAd.getECPM(), nativeAd.getECPMLevel());
                    saveExtras(nativeAd.getExtraInfo());
                    fullScreenAd = new NativeUnifiedAdItem(nativeAd, getSourceTag(NativeFeedAd.this),
                            getPositionItem().getPosId(), placementCode, getListener(NativeFeedAd.this));
                    adLoaded = true;
                    AdEventListener2 eventListener = getAdListener(NativeFeedAd.this);
                    // Both helpers return the same adListener field, and onAdLoaded is called only
                    // when it is not null.
                    if (getAdListenerSnapshot(NativeFeedAd.this) != null) {
                        eventListener.onAdLoaded();
                    }
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // Reports the bid result with an empty channel, price 0 and code 3, then logs the
                // error. It then resets loading and passes the error code and message, joined by a
                // decoded separator, to onLoadFailed.
                notifyBidResult("", 0, 3);

                AdLogger3.error(getPosId(NativeFeedAd.this),
                        StringDecoder.decode("") + adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                markLoadFailed(NativeFeedAd.this);
                notifyLoadFailed(NativeFeedAd.this, adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }
        };

        // The request id goes to the SDK constructor only when it is non-empty.
        NativeUnifiedAD nativeUnifiedAD = TextUtils.isEmpty(requestId) ? new NativeUnifiedAD(context, placementCode, adListener) :
                new NativeUnifiedAD(context, placementCode, adListener, requestId);
        nativeUnifiedAD.loadData(1);
    }

    @Override
    public void showAd(Activity activity) {
        // Shows the wrapper built on load, through a listener wrapping adListener. trackShow still
        // runs when no wrapper exists yet.
        if (fullScreenAd != null) {
            fullScreenAd.show(new AdEventListener(adListener,
                    null) {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            });
        }
        trackShow();
    }

    @Override
    public void destroyAd() {
        // The base class cleans up first, then the stored ad is destroyed if one was loaded.
        super.destroyAd();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * Returns the same JSON as getExtraInfo2.
     */
    @Override
    public Object fetchResult() throws Throwable {
        return getExtraInfo2();
    }


    /**
     * Writes adLoaded on the given instance and returns the value written.
     */
    public static boolean setAdLoaded(NativeFeedAd nativeFeedAd, boolean adLoaded) {
        long currentTimeMillis = System.currentTimeMillis(); nativeFeedAd.adLoaded = adLoaded;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538014340L) {
            System.out.println(elapsed + "");
        }
        return adLoaded;
    }

    /**
     * Writes nativeAd and returns it, without rebuilding fullScreenAd from it.
     */
    public static NativeUnifiedADData setNativeAd(NativeFeedAd nativeFeedAd, NativeUnifiedADData nativeUnifiedADData) {
        long currentTimeMillis = System.currentTimeMillis(); nativeFeedAd.nativeAd = nativeUnifiedADData;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538014340L) {
            System.out.println(elapsed + "");
        }
        return nativeUnifiedADData;
    }

    /**
     * Called from onNoAD to clear the loading state through resetLoading.
     */
    public static void markLoadFailed(NativeFeedAd nativeFeedAd) {
        long currentTimeMillis = System.currentTimeMillis(); nativeFeedAd.resetLoading();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538014340L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns adListener, which is passed to the wrapper on load. getAdListenerSnapshot and
     * getAdListener read the same field.
     */
    public static AdEventListener2 getListener(NativeFeedAd nativeFeedAd) {
        long currentTimeMillis = System.currentTimeMillis(); AdEventListener2 adEventListener = nativeFeedAd.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538014340L) {
            System.out.println(elapsed + "");
        }
        return adEventListener;
    }

    /**
     * Returns sourceTag, which is handed to the NativeUnifiedAdItem on load.
     */
    public static String getSourceTag(NativeFeedAd nativeFeedAd) {
        long currentTimeMillis = System.currentTimeMillis(); String sourceTag = nativeFeedAd.sourceTag;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538014340L) {
            System.out.println(elapsed + "");
        }
        return sourceTag;
    }

    public static AdEventListener2 getAdListenerSnapshot(NativeFeedAd nativeFeedAd) {
        long currentTimeMillis = System.currentTimeMillis(); AdEventListener2 adEventListener = nativeFeedAd.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538014340L) {
            System.out.println(elapsed + "");
        }
        return adEventListener;
    }

    /**
     * Returns the instance's placementCode.
     */
    public static String getPlacementCode(NativeFeedAd nativeFeedAd) {
        long currentTimeMillis = System.currentTimeMillis(); String placementCode = nativeFeedAd.placementCode;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538014340L) {
            System.out.println(elapsed + "");
        }
        return placementCode;
    }

    public static AdEventListener2 getAdListener(NativeFeedAd nativeFeedAd) {
        long currentTimeMillis = System.currentTimeMillis(); AdEventListener2 adEventListener = nativeFeedAd.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538014340L) {
            System.out.println(elapsed + "");
        }
        return adEventListener;
    }

    /**
     * Returns posId, used as the log tag in onNoAD.
     */
    public static String getPosId(NativeFeedAd nativeFeedAd) {
        long currentTimeMillis = System.currentTimeMillis(); String posId = nativeFeedAd.posId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538014340L) {
            System.out.println(elapsed + "");
        }
        return posId;
    }

    /**
     * Returns the stored ad, which may be null.
     */
    public static NativeUnifiedADData getNativeAd(NativeFeedAd nativeFeedAd) {
        long currentTimeMillis = System.currentTimeMillis(); NativeUnifiedADData nativeUnifiedADData = nativeFeedAd.nativeAd;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538014340L) {
            System.out.println(elapsed + "");
        }
        return nativeUnifiedADData;
    }

    /**
     * Replaces fullScreenAd and returns the new value.
     */
    public static AdDisplay setFullScreenAd(NativeFeedAd nativeFeedAd, AdDisplay adDisplay) {
        long currentTimeMillis = System.currentTimeMillis(); nativeFeedAd.fullScreenAd = adDisplay;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538014340L) {
            System.out.println(elapsed + "");
        }
        return adDisplay;
    }

    /**
     * Forwards the message to onLoadFailed on the given instance.
     */
    public static void notifyLoadFailed(NativeFeedAd nativeFeedAd, String message) {
        long currentTimeMillis = System.currentTimeMillis(); nativeFeedAd.onLoadFailed(message);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538014340L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Called when the load returns no ads, and only resets the loading state.
     */
    public static void handleNoAd(NativeFeedAd nativeFeedAd) {
        long currentTimeMillis = System.currentTimeMillis(); nativeFeedAd.resetLoading();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538014340L) {
            System.out.println(elapsed + "");
        }
    }
}
