/*
 * Wraps a Kwad SDK full-screen video ad in the KsBiddingAd lifecycle. loadAd asks the SDK load
 * manager for an ad using the scene from buildScene(), keeps the first ad returned, sets the ecpm
 * and tells adListener. showAd maps the SDK's playback events onto adListener calls and starts
 * playback. fetchResult reads the loaded ad's AdInfo by reflection, so it needs a successful load
 * first.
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
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

public class KsRewardVideoAdapter extends KsBiddingAd {
    /**
     * Null until a load succeeds; showAd and fetchResult both read it.
     */
    private KsFullScreenVideoAd fullScreenAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public KsRewardVideoAdapter(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdEventListener2 adEventListener, AdContainer adContainer, String extra) {
        super(context, adRequest, positionConfigItem, adEventListener, adContainer, extra);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public void cancelLoad() {
        runWhenSdkReady(() -> {
            KsRewardVideoAdapter.this.loadAd();
        });
    }

    public void loadAd() {
        // The result arrives through the listener below, not as a return value.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildScene().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                AdLogger3.logLoad(codeId,
                        StringDecoder.decode("") + errorCode + StringDecoder.decode("") + errorMsg);
                // Marks the failure before reporting it, with the SDK code and message joined into
                // one string.
                markLoadFailed();
                reportLoadFailure(errorCode + StringDecoder.decode("") + errorMsg);
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                AdLogger3.logLoad(codeId, StringDecoder.decode(""));
                // Only the first ad is used; a null list, an empty list or a null first element
                // all go to the failure branch.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    KsRewardVideoAdapter adapter = KsRewardVideoAdapter.this;
                    adapter.fullScreenAd = list.get(0);
                    // Extras are applied before onAdLoaded so the listener sees them.
                    adapter.applyExtras(adapter.fullScreenAd.getMediaExtraInfo());
                    // A zero or negative value leaves the ecpm untouched; for example 1500 becomes
                    // 15.0.
                    if (adapter.fullScreenAd.getECPM() > 0) {
                        // ECPM is reported in cents
                        setEcpm((double) adapter.fullScreenAd.getECPM() / 100.0);
                    }

                    if (adListener != null) {
                        // Fires only after fullScreenAd and ecpm are set.
                        adListener.onAdLoaded();
                    }
                } else {
                    markLoadFailed();
                    reportLoadFailure(StringDecoder.decode(""));
                }

            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // If no ad is loaded, the ad is disabled or activity is null, this returns without showing
        // anything or calling back.
        if (this.fullScreenAd != null && this.fullScreenAd.isAdEnable() && activity != null) {
            // Registered before the show call so the start event reaches it; onPageDismiss sends
            // completed then closed, in that order.
            this.fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onPageDismiss() {
                    AdLogger3.logInteraction(codeId, StringDecoder.decode(""));
                    if (adListener != null) {
                        adListener.onAdCompleted();
                        adListener.onAdClosed();
                    }

                }

                @Override
                public void onVideoPlayError(int errorCode, int extraCode) {
                    // Play errors are only logged, not passed to adListener.
                    AdLogger3.logInteraction(codeId, StringDecoder.decode("") + errorCode + StringDecoder.decode("") + extraCode);
                }

                @Override
                public void onVideoPlayEnd() {
                    AdLogger3.logInteraction(codeId, StringDecoder.decode(""));
                    if (adListener != null) {
                        adListener.onAdDismissed();
                    }

                }

                @Override
                public void onVideoPlayStart() {
                    AdLogger3.logInteraction(codeId, StringDecoder.decode(""));
                    if (adListener != null) {
                        adListener.onAdExposed();
                    }

                }

                @Override
                public void onAdClicked() {
                    AdLogger3.logInteraction(codeId, StringDecoder.decode(""));
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }

                }

                @Override
                public void onSkippedVideo() {
                    AdLogger3.logInteraction(codeId, StringDecoder.decode(""));
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }

                }
            });
            // Always plays in portrait.
            KsVideoPlayConfig config = (new KsVideoPlayConfig.Builder()).showLandscape(false).build();
            // soundMode 0 leaves the SDK default, 1 mutes the video
            if (this.soundMode != 0) {
                // Any other nonzero value, such as 2, turns sound on explicitly.
                config.setVideoSoundEnable(this.soundMode != 1);
            }

            AdLogger3.logShow(this.codeId, StringDecoder.decode("") + this.extraInfo);
            this.fullScreenAd.showFullScreenVideoAd(activity, config);
        }
    }

    @Override
    public Object fetchResult() throws Throwable {
        // The SDK does not expose AdInfo, so it is read from a private field
        Field field = this.fullScreenAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // Required because the field is private; a missing field throws NoSuchFieldException to
        // the caller.
        field.setAccessible(true);
        // Throws NullPointerException if no ad was loaded, and ClassCastException if the field
        // holds another type.
        return (AdInfo) field.get(this.fullScreenAd);
    }
}
