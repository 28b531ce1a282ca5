/*
 * Wraps a full-screen unified interstitial ad from the com.qq.e SDK as a bidding reward-video ad
 * for the base class. cancelLoad creates the SDK object with a listener, applies the mute option
 * and starts the load. The listener reports the price, extras and loaded state, then forwards
 * exposure, click, video completion and close events to the shared listener. destroy, doLoadAd2,
 * doNotify and showAd all work on the interstitialAd field and skip their SDK call until
 * cancelLoad has created it.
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
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * 优量汇激励视频
 */
public class GdtRewardVideoAd extends BaseBiddingRewardAd {

    // 广点通全屏插屏广告对象
    private UnifiedInterstitialAD interstitialAd;

    /**
     * Passes every argument to the base class unchanged and creates no SDK object yet.
     */
    public GdtRewardVideoAd(Context context,
                            AdRequest adRequest,
                            PositionConfigBean.PositionConfigItem positionConfig,
                            AdEventListener2 listener,
                            AdCallback2 cacheCall,
                            String extra) {
        super(context, adRequest, positionConfig, listener, cacheCall, extra);
    }

    /**
     * Runs the base cleanup first, then releases the SDK object if a load was ever started.
     */
    @Override
    public void destroy() {
        super.destroy();;
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    /**
     * Reports availability unconditionally, whether or not onADReceive has set loaded.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isBidding() {
        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    /**
     * Sends the SDK a win notification carrying the base class's winPrice, but only once an SDK
     * object exists.
     */
    @Override
    public void doLoadAd2() {
        if (interstitialAd != null) {
            interstitialAd.sendWinNotification(winPrice);
        }
    }

    /**
     * Logs the bid details, then sends a loss notification with code as the reason, a fixed 1 as
     * the second argument and extra passed through.
     */
    @Override
    public void doNotify(String extra, int code) {
        if (interstitialAd == null) {
            return;
        }
        AdLogger3.logBidding(TAG, StringDecoder.decode("") + getBidInfo().getName() + StringDecoder.decode("") + posId + StringDecoder.decode("") + extra + StringDecoder.decode("") + code);
        interstitialAd.sendLossNotification(code, 1, extra);
    }

    @Override
    public void cancelLoad() {
        // The SDK constructor needs an Activity, so without one the load fails at once: the slot
        // is marked as having no ad, the error is recorded, and a toast with the slot id appears
        // only in debug builds.
        if (getActivity() == null) {
            String msg = StringDecoder.decode("");
            AdLogger3.log(TAG, msg);
            markNoAd();
            recordLoadError(msg);
            if (AppCore.getInstance().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + slotId + " " + msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedInterstitialADListener adListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                AdLogger3.log(null, StringDecoder.decode(""));
                // The price is recorded and the extras are saved before loaded is set and
                // onAdLoaded fires, so the listener sees a priced, loaded ad.
                onPriceResult(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                saveExtras(interstitialAd.getExtraInfo());
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
                // The media listener is attached only after the ad is received. Of its callbacks,
                // only video completion reaches the shared listener; the rest only log.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        AdLogger3.log(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoLoading() {
                        AdLogger3.log(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoReady(long l) {
                        AdLogger3.log(null, StringDecoder.decode("") + l);
                    }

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
                        if (listener != null) {
                            listener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        // A null adError logs the prefix alone instead of its message and code.
                        AdLogger3.log(null, StringDecoder.decode("") + (adError != null ?
                                (StringDecoder.decode("") + adError.getErrorMsg() + StringDecoder.decode("") + adError.getErrorCode()) : ""));
                    }

                    @Override
                    public void onVideoPageOpen() {
                        AdLogger3.log(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPageClose() {
                        AdLogger3.log(null, StringDecoder.decode(""));
                    }
                });
            }

            @Override
            public void onRenderSuccess() {
                // 渲染结果不做处理
            }

            @Override
            public void onRenderFail() {
                // 渲染结果不做处理
            }

            @Override
            public void onADExposure() {
                AdLogger3.log(null, StringDecoder.decode(""));
                // An SDK exposure is reported to the shared listener as the ad being shown.
                if (listener != null) {
                    listener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                AdLogger3.log(null, StringDecoder.decode(""));
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpened() {
                AdLogger3.log(null, StringDecoder.decode(""));
            }

            @Override
            public void onADClosed() {
                AdLogger3.log(null, StringDecoder.decode(""));
                // Every close reports the reward as finished and then the ad as closed, in that
                // order, whether or not onVideoComplete fired.
                if (listener != null) {
                    listener.onRewardFinish();
                    listener.onAdClosed();
                }
            }

            @Override
            public void onNoAD(final AdError adError) {
                // The bid result is reported as failed before the slot is marked as having no ad,
                // and the recorded error joins the SDK error code and message.
                notifyBidResult("", 0, 3);
                AdLogger3.log(null, StringDecoder.decode("") + adError.getErrorMsg());
                markNoAd();
                recordLoadError(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }

            @Override
            public void onVideoCached() {
                AdLogger3.log(null, StringDecoder.decode(""));
            }
        };

        Activity activity = getActivity();
        // A non-empty requestId selects the five-argument constructor, which passes null and the
        // id; otherwise the three-argument form is used.
        if (TextUtils.isEmpty(requestId)) {
            interstitialAd = new UnifiedInterstitialAD(activity, posId, adListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, posId, adListener, null, requestId);
        }
        // The video option is set before loadFullScreenAD so it applies to this load.
        applyVideoOption();
        interstitialAd.loadFullScreenAD();
    }

    @Override
    public void showAd(Activity activity) {
        // Showing before any load does nothing, because the SDK object does not exist yet.
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
    }

    /**
     * Mode 0 leaves the SDK defaults untouched. Mode 1 sets muted to true for autoplay and the
     * detail page, and any other mode, such as 2, sets both to false.
     */
    private void applyVideoOption() {
        if (interstitialAd == null) {
            return;
        }
        // 0 时保持 SDK 默认设置，1 为静音，其余为有声
        if (videoMuteMode != 0) {
            boolean muted = videoMuteMode == 1;
            interstitialAd.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayMuted(muted)
                    .setDetailPageMuted(muted)
                    .build());
        }
    }

    /**
     * Hands the current SDK object, null before any load, to the base class's parseJsonObject.
     */
    @Override
    public JSONObject fetchResult() throws Throwable {
        return parseJsonObject(interstitialAd);
    }

}
