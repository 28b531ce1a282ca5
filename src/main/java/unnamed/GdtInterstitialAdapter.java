/*
 * Wraps a com.qq.e unified interstitial ad in the bidding ad base class. cancelLoad builds the SDK
 * ad with a listener and starts loading it. The listener reports the ad's price, saves its extra
 * info, marks it loaded and forwards load, exposure, click and close events to eventListener. A
 * no-fill result reports a bid result and a failure instead. Once the ad object exists, doLoadAd2
 * and doNotify send the win or loss back to the SDK, showAd displays it and destroy releases it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class GdtInterstitialAdapter extends BaseBiddingRewardAd {

    /**
     * Stays null until cancelLoad creates it. Every method below except buildResult checks for
     * null before using it.
     */
    private UnifiedInterstitialAD interstitialAD;

    public GdtInterstitialAdapter(Context context,
                                  AdRequest adRequest,
                                  PositionConfigBean.PositionConfigItem item,
                                  AdEventListener2 eventListeners,
                                  AdContainer adContainer,
                                  String posId) {
        super(context, adRequest, item, eventListeners, adContainer, posId);
    }

    /**
     * Reports availability without looking at loaded or at whether an ad object exists.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }

    // 0 leaves the SDK default; 1 mutes; any other value plays with sound
    private void applyVideoOption() {
        // Does nothing before an ad object exists. cancelLoad and showAd both call this only after
        // interstitialAD has been set.
        if (interstitialAD != null) {
            switch (videoMode) {
                case 0: {
                    break;
                }
                case 1: {
                    VideoOption option = new VideoOption.Builder()
                            .setAutoPlayMuted(true)
                            .setDetailPageMuted(true)
                            .build();
                    interstitialAD.setVideoOption(option);
                    break;
                }
                default: {
                    VideoOption option = new VideoOption.Builder()
                            .setAutoPlayMuted(false)
                            .setDetailPageMuted(false)
                            .build();
                    interstitialAD.setVideoOption(option);
                    break;
                }
            }
        }
    }

    /**
     * Despite its name, this method builds a new ad object and starts a load, replacing any
     * earlier object in the field.
     */
    @Override
    public void cancelLoad() {
        // The SDK constructor needs an Activity. Without one the request ends at once: state is
        // cleared and the failure is reported, and the toast appears only when the app config is
        // in debug mode.
        if (getActivity() == null) {
            String msg = StringDecoder.decode("");
            AdLogger3.log(posId, msg);
            clearState();
            reportFailure(msg);
            if (AppCore.getConfig().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + adName + " " + msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                AdLogger3.log(posId, StringDecoder.decode(""));

                // The price and price level are read from the SDK as soon as the ad arrives,
                // before loaded is set and before listeners hear onAdLoaded.
                onPriceResult(interstitialAD.getECPM(), interstitialAD.getECPMLevel());

                saveExtras(interstitialAD.getExtraInfo());
                loaded = true;
                if (eventListener != null) {
                    eventListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                AdLogger3.log(posId, StringDecoder.decode("") + adError.getErrorMsg());
                // On no fill, a bid result with an empty id, price 0 and code 3 is sent before
                // state is cleared. The SDK error code and message are then joined into the
                // failure text.
                notifyBidResult("", 0, 3);
                clearState();
                reportFailure(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {
                AdLogger3.log(posId, StringDecoder.decode(""));
                if (eventListener != null) {
                    eventListener.onAdExposed();
                }
            }

            @Override
            public void onADClicked() {
                AdLogger3.log(posId, StringDecoder.decode(""));
                if (eventListener != null) {
                    eventListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                AdLogger3.log(null, StringDecoder.decode(""));
                if (eventListener != null) {
                    eventListener.onAdClosed();
                }
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        };

        Activity activity = getActivity();
        // requestId is passed to the five-argument constructor only when it is neither null nor
        // empty. Otherwise the three-argument form is used.
        if (TextUtils.isEmpty(requestId)) {
            interstitialAD = new UnifiedInterstitialAD(activity, placementId, listener);
        } else {
            interstitialAD = new UnifiedInterstitialAD(activity, placementId, listener, null, requestId);
        }
        // Setting the video option before loadAD lets it apply to the load. showAd sets it again
        // just before display.
        applyVideoOption();
        interstitialAD.loadAD();
    }

    @Override
    public void doLoadAd2() {
        // Sends a win notice at bidPrice. Nothing is sent if no ad object was ever created.
        if (interstitialAD != null) {
            interstitialAD.sendWinNotification(bidPrice);
        }
    }

    @Override
    public void doNotify(String adId, int price) {
        if (interstitialAD != null) {
            AdLogger3.logInfo(posId, StringDecoder.decode("") + getAdInfo().getEcpm()
                    + StringDecoder.decode("") + placementId
                    + StringDecoder.decode("") + adId
                    + StringDecoder.decode("") + price);
            // Sends a loss notice carrying the winner's price, reason code 1 and the winner's
            // adId. The log line above records this ad's own ecpm next to them.
            interstitialAD.sendLossNotification(price, 1, adId);
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (interstitialAD != null) {
            applyVideoOption();
            // Shows the ad in the Activity passed in here, which may differ from the one used to
            // build the ad.
            interstitialAD.show(activity);
        }
    }

    @Override
    public void destroy() {
        // Base class cleanup runs first, then the SDK object is released if one was created.
        super.destroy();
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
    }

    public JSONObject buildResult() throws Throwable {
        // fetchResult returns this. It passes the current ad object, which is null before
        // cancelLoad has run.
        return parseJsonObject(interstitialAD);
    }

    @Override
    public Object fetchResult() throws Throwable {
        return buildResult();
    }

}
