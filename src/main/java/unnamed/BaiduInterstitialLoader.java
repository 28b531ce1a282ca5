/*
 * Wraps the Baidu SDK's express interstitial ad in the bidding loader contract. loadAd creates the
 * ad from the placement id and the app sid in AppCore's config, attaches a listener and starts the
 * request. The listener passes exposure, click and close on to adListener. On failure or no fill
 * it records the error and calls loadNext. It reports the ad as loaded only from the video
 * download success callback. The expressAd field is shared by showAd, getAdObject and
 * fetchAdObject and stays null until loadAd runs, so showing must follow a load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

public class BaiduInterstitialLoader  extends BiddingAdLoader {

    private ExpressInterstitialAd expressAd;

    public BaiduInterstitialLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdEventListener2 adListener, AdContainer container, String adZoneTag) {
        super(context, adRequest, positionConfigItem, adListener,container,adZoneTag);
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled();
    }

    @Override
    public void loadAd() {
        // Each loadAd call replaces any earlier expressAd, so showAd and both object getters see
        // only the newest instance.
        expressAd = new ExpressInterstitialAd(context, placementId);
        expressAd.setAppSid(AppCore.getConfig().getAppSid());
        expressAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onADExposed() {
                AdLogger.log(adZoneTag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdExposed();
                }
            }

            @Override
            public void onADExposureFailed() {
                // Exposure failure goes through notifyError with code -100 rather than
                // handleAdFailed, and loadNext is not called here.
                notifyError(-100, StringDecoder.decode(""));
            }

            @Override
            public void onADLoaded() {
                AdLogger.log(adZoneTag, StringDecoder.decode(""));
            }

            @Override
            public void onAdCacheFailed() {
                AdLogger.log(adZoneTag, StringDecoder.decode(""));
            }

            @Override
            public void onAdCacheSuccess() {
                AdLogger.log(adZoneTag, StringDecoder.decode(""));
            }

            @Override
            public void onAdClick() {
                AdLogger.log(adZoneTag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose() {
                AdLogger.log(adZoneTag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(int i, String s) {
                AdLogger.log(adZoneTag, StringDecoder.decode(""));
                // onAdFailed and onNoAd take the same path: handleAdFailed records the code and
                // message, then loadNext moves the chain on to the next source.
                handleAdFailed(i,s);
                loadNext();
            }

            @Override
            public void onLpClosed() {
                AdLogger.log(adZoneTag, StringDecoder.decode(""));
            }

            @Override
            public void onNoAd(int i, String s) {
                AdLogger.log(adZoneTag, StringDecoder.decode(""));
                handleAdFailed(i,s);
                loadNext();
            }

            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                AdLogger.log(adZoneTag, StringDecoder.decode(""));
            }

            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {
                // 百度特殊处理
                if (isBiddingType()) {
                    // For bidding placements the price comes from getECPMLevel via parsePrice and
                    // is reported before adListener hears that the ad loaded, so the bid value
                    // exists by the time the load is announced.
                    double ecpm = parsePrice(expressAd.getECPMLevel());
                    reportEcpm(ecpm);
                }

                // The load is signalled here and not in onADLoaded, which only logs. Without an
                // adListener, nothing is logged or signalled.
                if (adListener != null) {
                    AdLogger.log(adZoneTag, StringDecoder.decode(""));
                    adListener.onAdLoaded();
                }
            }
        });
        // The request parameters come from the base class's createRequestBuilder and must be set
        // before load() so that the request carries them.
        RequestParameters.Builder builder = createRequestBuilder();
        expressAd.setRequestParameters(builder.build());
        expressAd.load();
    }

    @Override
    public AdSourceType getAdSourceType() {
        // The loader is classed as AdSourceType.INTERACTION.
        return AdSourceType.INTERACTION;
    }

    @Override
    public void showAd(Activity activity) {
        // If loadAd never ran (null expressAd) or the SDK reports the ad is not ready, this fails
        // through notifyError with code -100 instead of showing.
        if (expressAd != null && expressAd.isReady()) {
            expressAd.show(activity);
        } else {
            notifyError(-100, StringDecoder.decode(""));
        }
    }

    @Override
    public Object getAdObject() {
        return expressAd;
    }

    // Reads an internal object of the SDK's ad via reflection
    @Override
    public Object fetchAdObject() throws Throwable{
        // Two reflective lookups run in sequence, first a named field on expressAd and then a
        // named field on that result; any error from the lookups propagates to the caller through
        // the declared Throwable.
        return ReflectUtils.reflect((Object) ReflectUtils.reflect(expressAd).field(StringDecoder.decode("")).get()).field(StringDecoder.decode("")).get();
    }
}
