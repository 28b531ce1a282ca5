/*
 * Wraps a full-screen video ad from the ad SDK as a bidding ad. Loading waits until the SDK is
 * ready. The first ad in the load result is then stored, its media extras are passed to the base
 * class, and the listener is told the ad loaded. Errors and empty results call loadNext and then
 * onLoadFailed. showAd and fetchResult both use the stored ad, so they depend on an earlier
 * successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 全屏视频广告适配器
 */
public class FullScreenVideoAdAdapter extends KsBiddingAd {

    /**
     * This is null until a load callback succeeds, and showAd does nothing while it is null.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdAdapter(Context context, AdRequest request, PositionConfigBean.PositionConfigItem config,
                                    AdEventListener2 listener, AdCallback2 callback, String tag) {
        super(context, request, config, listener, callback, tag);
    }

    @Override
    public boolean isAvailable() {
        // Availability is reported without any check; whether the loaded ad is usable is checked
        // in showAd.
        return true;
    }

    @Override
    public boolean isAdAvailable() {
        return true;
    }

    /**
     * 在 SDK 就绪后加载全屏视频广告
     */
    @Override
    public void cancelLoad() {
        // The load is passed to runWhenSdkReady so the SDK load manager is called only once the
        // base class reports the SDK ready.
        runWhenSdkReady(this::loadFullScreenAd);
    }

    /**
     * 加载全屏视频广告并处理加载回调
     */
    private void loadFullScreenAd() {
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildScene().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                AdLogger3.logLoad(logTag, StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                // The next source is requested before the failure is reported.
                loadNext();
                onLoadFailed(code + StringDecoder.decode("") + msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                AdLogger3.logLoad(logTag, StringDecoder.decode(""));
                // Only the first element is used. A null list, an empty list or a null first
                // element all count as failure, so an empty list goes to the else branch.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    fullScreenVideoAd = list.get(0);
                    applyExtras(fullScreenVideoAd.getMediaExtraInfo());
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    onLoadFailed(StringDecoder.decode(""));
                }
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable() && activity != null) {
            // Playback is always requested in portrait.
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            AdLogger3.logShow(logTag, StringDecoder.decode("") + bidPrice);
            // A new listener is attached on each show, replacing any earlier one, before the ad is
            // shown.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    AdLogger3.logCallback(logTag, StringDecoder.decode(""));
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    AdLogger3.logCallback(logTag, StringDecoder.decode(""));
                    if (adListener != null) {
                        // Dismissing the page reports completion and then closing, in that order.
                        adListener.onAdCompleted();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    AdLogger3.logCallback(logTag, StringDecoder.decode(""));
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    AdLogger3.logCallback(logTag, StringDecoder.decode(""));
                    if (adListener != null) {
                        // The end of video playback is reported as dismissal, separately from the
                        // page being dismissed.
                        adListener.onAdDismissed();
                    }
                }

                @Override
                public void onVideoPlayError(int what, int extra) {
                    // Playback errors are only logged and are not forwarded to adListener.
                    AdLogger3.logCallback(logTag, StringDecoder.decode("") + what + StringDecoder.decode("") + extra);
                }

                @Override
                public void onVideoPlayStart() {
                    AdLogger3.logCallback(logTag, StringDecoder.decode(""));
                    if (adListener != null) {
                        // Exposure is counted when playback starts, not when showAd is called.
                        adListener.onAdExposed();
                    }
                }
            });
            fullScreenVideoAd.showFullScreenVideoAd(activity, config);
        }
    }

    @Override
    public Object fetchResult() throws Throwable {
        // getDeclaredField searches only the ad's runtime class, not its superclasses. A missing
        // field raises NoSuchFieldException, which propagates through the throws clause.
        Field adInfo = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        adInfo.setAccessible(true);
        // If the field holds something other than an AdInfo, the cast throws ClassCastException.
        return (AdInfo) adInfo.get(fullScreenVideoAd);
    }
}
