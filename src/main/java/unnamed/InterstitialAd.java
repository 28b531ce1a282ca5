/*
 * Wraps a full-screen interstitial from the ad SDK's UnifiedInterstitialAD as a bidding ad.
 * cancelLoad creates the SDK object with a listener bound to this instance and starts the load.
 * When the ad arrives, the listener reports the eCPM, stores the extras, marks the ad loaded and
 * forwards later SDK events to adEventListener. doLoadAd2 sends a win notification and doNotify
 * sends a loss notification. showAd, destroy and fetchResult work on the same SDK object, and the
 * methods that check for null do nothing until cancelLoad has created it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

/**
 * 腾讯广告 SDK 的全屏插屏广告（竞价）
 */
public class InterstitialAd extends BaseBiddingRewardAd {
    /**
     * Null until cancelLoad runs with an available activity; each such call replaces it with a new
     * SDK object.
     */
    private UnifiedInterstitialAD interstitialAd;

    public InterstitialAd(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem adInfoDTO, AdEventListener2 adEventListener, AdCallback2 adCallback, String adName) {
        super(context, adRequest, adInfoDTO, adEventListener, adCallback, adName);
    }

    /**
     * Like the other static accessors below, returns the shared adEventListener field, so a null
     * check and the call after it use the same listener.
     */
    public static AdEventListener2 getVideoListener(InterstitialAd ad) {
        return ad.adEventListener;
    }

    public static AdEventListener2 getExposureListener(InterstitialAd ad) {
        return ad.adEventListener;
    }

    public static AdEventListener2 getCloseListener(InterstitialAd ad) {
        return ad.adEventListener;
    }

    public static AdEventListener2 getClickListener(InterstitialAd ad) {
        return ad.adEventListener;
    }

    /**
     * Mutes both autoplay and the detail page; it does nothing while interstitialAd is null, so it
     * has to run after the SDK object is created.
     */
    private void configVideoOption() {
        if (interstitialAd != null) {
            VideoOption option = new VideoOption.Builder().setAutoPlayMuted(true).setDetailPageMuted(true).build();
            interstitialAd.setVideoOption(option);
        }
    }

    /**
     * Sets the inherited loaded flag and returns the value that was passed in.
     */
    public static boolean setLoaded(InterstitialAd ad, boolean loaded) {
        ad.loaded = loaded;
        return loaded;
    }

    public static void reportError(InterstitialAd ad, String message) {
        ad.notifyError(message);
    }

    public static void releaseAdOf(InterstitialAd ad) {
        ad.releaseAd();
    }

    public static AdEventListener2 getReleaseTarget(InterstitialAd ad) {
        return ad.adEventListener;
    }

    public static AdEventListener2 getExposureTarget(InterstitialAd ad) {
        return ad.adEventListener;
    }

    public static AdEventListener2 getCloseTarget(InterstitialAd ad) {
        return ad.adEventListener;
    }

    /**
     * Gives the anonymous listeners the SDK object as it is when the callback runs, not as it was
     * when the listener was built.
     */
    public static UnifiedInterstitialAD getInterstitialAd(InterstitialAd ad) {
        return ad.interstitialAd;
    }

    public static AdEventListener2 getLoadListener(InterstitialAd ad) {
        return ad.adEventListener;
    }

    public static AdEventListener2 getVideoTarget(InterstitialAd ad) {
        return ad.adEventListener;
    }

    public static AdEventListener2 getClickTarget(InterstitialAd ad) {
        return ad.adEventListener;
    }

    public static AdEventListener2 getLoadTarget(InterstitialAd ad) {
        return ad.adEventListener;
    }

    /**
     * The base class is cleaned up first; the SDK object is destroyed only if cancelLoad created
     * one.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public boolean isAvailable() {
        // Returns true whether or not a load has finished.
        return true;
    }

    @Override
    public void doLoadAd2() {
        // Works only after cancelLoad; it reapplies the muted video options and then reports the
        // win at the inherited bidPrice.
        if (interstitialAd != null) {
            //配置视频参数
            configVideoOption();
            interstitialAd.sendWinNotification(bidPrice);
        }
    }

    @Override
    public void doNotify(String cur_type, int price) {
        // Logs the source name, position, type and price, then passes the price, a fixed 1 and
        // cur_type to the SDK's loss notification.
        if (interstitialAd != null) {
            AdLogger3.logMessage(tag, StringDecoder.decode("") + getAdSource().getSourceName() + StringDecoder.decode("") + posId + StringDecoder.decode("") + cur_type + StringDecoder.decode("") + price);
            interstitialAd.sendLossNotification(price, 1, cur_type);
        }
    }

    @Override
    public boolean isBiddingAd() {
        return true;
    }

    @Override
    public void cancelLoad() {
        // Without an activity there is nothing to build the SDK object on, so the ad is released,
        // the error is reported, a toast is shown if the config enables it, and the method returns
        // before any load starts.
        Activity activity = getActivity();
        if (activity == null) {
            String desc = StringDecoder.decode("");
            AdLogger3.log(tag, desc);
            releaseAd();
            notifyError(desc);
            if (AppCore.getConfig().isShowToast()) {
                Toast.makeText(context, StringDecoder.decode("") + adName + " " + desc, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                AdLogger3.log(null, StringDecoder.decode(""));
                // The price is recorded before the loaded flag and onAdLoaded, so the bid value is
                // already in place when the listener hears about the load.
                onPriceResult(getInterstitialAd(InterstitialAd.this).getECPM(), getInterstitialAd(InterstitialAd.this).getECPMLevel());
                saveExtras(getInterstitialAd(InterstitialAd.this).getExtraInfo());
                setLoaded(InterstitialAd.this, true);
                if (getLoadListener(InterstitialAd.this) != null) {
                    getLoadTarget(InterstitialAd.this).onAdLoaded();
                }
                // The media listener is attached only after an ad has been received, so it
                // replaces any earlier one on this SDK object.
                getInterstitialAd(InterstitialAd.this).setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoStart() {
                        AdLogger3.log(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPause() {
                        AdLogger3.log(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoComplete() {
                        AdLogger3.log(null, StringDecoder.decode(""));
                        if (getVideoListener(InterstitialAd.this) != null) {
                            // The end of the video is forwarded as onAdDismissed; the other media
                            // events are only logged.
                            getVideoTarget(InterstitialAd.this).onAdDismissed();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        AdLogger3.log(null, StringDecoder.decode("") + (adError != null ? StringDecoder.decode("") + adError.getErrorMsg() + StringDecoder.decode("") + adError.getErrorCode() : ""));
                    }

                    @Override
                    public void onVideoPageOpen() {
                        AdLogger3.log(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPageClose() {
                        AdLogger3.log(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoLoading() {
                        AdLogger3.log(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoReady(long duration) {
                        AdLogger3.log(null, StringDecoder.decode("") + duration);
                    }

                    @Override
                    public void onVideoInit() {
                        AdLogger3.log(null, StringDecoder.decode(""));
                    }
                });
            }

            @Override
            public void onVideoCached() {
                AdLogger3.log(null, StringDecoder.decode(""));
            }

            @Override
            public void onNoAD(AdError adError) {
                // A failed fill gives a zero bid result, then the ad is released and the error is
                // reported as the code followed by the message.
                notifyBidResult("", 0, 3);
                AdLogger3.log(null, StringDecoder.decode("") + adError.getErrorMsg());
                releaseAdOf(InterstitialAd.this);
                reportError(InterstitialAd.this, adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {
                AdLogger3.log(null, StringDecoder.decode(""));
            }

            @Override
            public void onADExposure() {
                AdLogger3.log(null, StringDecoder.decode(""));
                // Each forwarding callback checks for a listener first, so a missing
                // adEventListener just drops the event.
                if (getExposureListener(InterstitialAd.this) != null) {
                    getExposureTarget(InterstitialAd.this).onAdExposed();
                }
            }

            @Override
            public void onADClicked() {
                AdLogger3.log(null, StringDecoder.decode(""));
                if (getClickListener(InterstitialAd.this) != null) {
                    getClickTarget(InterstitialAd.this).onAdClicked();
                }
            }

            @Override
            public void onADClosed() {
                AdLogger3.log(null, StringDecoder.decode(""));
                if (getCloseListener(InterstitialAd.this) != null) {
                    // A close sends onAdCompleted and then onAdClosed to the same listener, in
                    // that order.
                    getReleaseTarget(InterstitialAd.this).onAdCompleted();
                    getCloseTarget(InterstitialAd.this).onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        };
        Activity mainActivity = getActivity();
        // With no requestId the three-argument constructor is used; otherwise null and the
        // requestId are passed to the five-argument one.
        if (TextUtils.isEmpty(requestId)) {
            interstitialAd = new UnifiedInterstitialAD(mainActivity, posId, listener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(mainActivity, posId, listener, null, requestId);
        }
        //配置视频参数
        configVideoOption();
        // Results arrive later on the listener above, not as a return value.
        interstitialAd.loadFullScreenAD();
    }

    @Override
    public void showAd(Activity mainActivity) {
        // Does nothing if cancelLoad never created the SDK object.
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(mainActivity);
        }
    }

    public JSONObject buildAdInfo() throws Throwable {
        // Hands the current SDK object, which may be null before a load, to the inherited
        // parseJsonObject, whose exceptions pass through.
        UnifiedInterstitialAD interstitialAD = interstitialAd;
        final JSONObject jsonObject = parseJsonObject(interstitialAD);
        return jsonObject;
    }

    @Override
    public Object fetchResult() throws Throwable {
        // The result is the JSON built by buildAdInfo.
        return buildAdInfo();
    }
}
