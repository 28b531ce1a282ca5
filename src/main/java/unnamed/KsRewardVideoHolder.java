/*
 * Wraps one rewarded-video ad from the KsAdSDK load manager and passes its load and playback
 * events to the shared AdEventListener2. Loading goes through runWhenSdkReady into
 * loadRewardVideoAd2, which keeps the first returned ad in mRVAd. showAd then attaches an
 * interaction listener, registers this holder's cache key with AdManager and starts playback. The
 * key is consumed again when playback starts or fails. fetchResult reads the loaded ad's internal
 * AdInfo by reflection, so it needs a successful load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.KsExtraRewardType;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 快手激励视频
 *
 */
public class KsRewardVideoHolder extends KsBiddingAd {
    /**
     * Built from a prefix, the position type and this object's hashCode, so the key is specific to
     * this holder instance.
     */
    private final String mCacheKey;
    /**
     * Stays null until a load delivers a non-null first ad, and showAd and fetchResult both depend
     * on it.
     */
    private KsRewardVideoAd mRVAd;
    /**
     * Passed with mCacheKey to AdManager.registerCacheKeys each time showAd starts playback.
     */
    private final ArrayList<String> mCurKeysList;

    public KsRewardVideoHolder(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem adPositionItem, AdEventListener2 listener, AdContainer adContainerFactory, String adPositionId) {
        super(context, adRequest, adPositionItem, listener, adContainerFactory, adPositionId);
        this.mCacheKey = StringDecoder.decode("") + adPositionItem.getAdPositionType() + this.hashCode();
        this.mCurKeysList = new ArrayList<>();
        this.mCurKeysList.add(StringDecoder.decode(""));
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    /**
     * An AdErrorListener gets the code and message wrapped in AdError2, any other listener gets
     * the plain onAdShowFailed, and a null listener gets nothing.
     */
    public void notifyPlayError(int mGdtSdCode, String str) {
        if (this.listener != null) {
            if (this.listener instanceof AdErrorListener) {
                ((AdErrorListener) this.listener).onAdShowFailed(new AdError2(mGdtSdCode, str));
            } else {
                this.listener.onAdShowFailed();
            }
        }
    }

    @Override
    public void cancelLoad() {
        // Hands loadRewardVideoAd2 to runWhenSdkReady, so the load request is made through that
        // call rather than directly here.
        runWhenSdkReady(this::loadRewardVideoAd2);
    }

    private void loadRewardVideoAd2() {
        KsAdSDK.getLoadManager().loadRewardVideoAd(buildScene().build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int errorCode, String msg) {
                AdLogger3.logLoad(positionId, StringDecoder.decode("") + errorCode + StringDecoder.decode("") + msg);
                resetAdState();
                notifyLoadError(errorCode + StringDecoder.decode("") + msg);
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                AdLogger3.logLoad(positionId, StringDecoder.decode(""));
                // Only the first ad is kept. A null list, an empty list or a null first element
                // all fall through to the reset and the load error below.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    mRVAd = list.get(0);
                    // Media extras are applied before onAdLoaded, so they are in place when the
                    // listener reacts to the load.
                    applyExtras(mRVAd.getMediaExtraInfo());
                    if (listener != null) {
                        listener.onAdLoaded();
                        // Both branches return, so with no listener the ad is still stored and
                        // only the callback is skipped.
                        return;
                    }
                    return;
                }
                resetAdState();
                notifyLoadError(StringDecoder.decode(""));
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // If there is no ad, the ad is not enabled or the activity is null, the method does
        // nothing and sends no failure callback.
        if (this.mRVAd != null && mRVAd.isAdEnable() && activity != null) {
            mRVAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    AdLogger3.logCallback(positionId, StringDecoder.decode(""));
                    if (listener != null) {
                        statBean.setEventMark(AdManager.getInstance().getCurrentMark());
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    AdLogger3.logCallback(positionId, StringDecoder.decode(""));
                    if (listener != null) {
                        statBean.setEventMark(AdManager.getInstance().getCurrentMark());
                        // One dismiss event reaches the listener as two calls, page dismissed
                        // first and then closed.
                        listener.onPageDismissed();
                        listener.onAdClosed();
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i2) {
                    // Consumes the key registered in showAd, as onVideoPlayStart does, so a failed
                    // play goes through the same step.
                    AdManager.getInstance().consumeCacheKey(mCacheKey);
                    AdLogger3.logCallback(positionId, StringDecoder.decode("") + i + StringDecoder.decode("") + i2);
                    reportShowError(i + StringDecoder.decode("") + i2);
                    KsRewardVideoHolder.this.notifyPlayError(i, StringDecoder.decode("") + i2);
                }

                @Override
                public void onVideoPlayEnd() {
                    AdLogger3.logCallback(positionId, StringDecoder.decode(""));
                    if (listener != null) {
                        listener.onAdDismissed();
                    }
                }

                @Override
                public void onVideoSkipToEnd(long j) {
                    AdLogger3.logCallback(positionId, StringDecoder.decode(""));
                    if (listener != null) {
                        listener.onSkippedVideo();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    AdLogger3.logCallback(positionId, StringDecoder.decode(""));
                    // The result of consumeCacheKey is stored in statBean before onAdShowed fires,
                    // so the listener sees the updated state.
                    statBean.setEnabled2(AdManager.getInstance().consumeCacheKey(mCacheKey));
                    statBean.setVisible(AdManager.getInstance().matchesConfig(StringDecoder.decode(""), statBean.getConfigValue()));
                    if (listener != null) {
                        listener.onAdShowed();
                    }
                }

                @Override
                public void onRewardVerify() {
                    AdLogger3.logCallback(positionId, StringDecoder.decode(""));
                    if (listener != null) {
                        // SDK reward verification is sent to the listener as onAdStarted.
                        listener.onAdStarted();
                    }
                }

                @Override
                public void onRewardStepVerify(int i, int i2) {
                }

                @Override
                public void onExtraRewardVerify(@KsExtraRewardType int i) {
                    AdLogger3.logCallback(positionId, StringDecoder.decode("") + i);
                    // Only extra-reward type 1 leads to onRewardVerified, and only for an
                    // AdErrorListener. Every other type is just logged as a warning.
                    if (i == 1) {
                        if (listener != null && listener instanceof AdErrorListener) {
                            ((AdErrorListener) listener).onRewardVerified(new RewardVerifyInfo());
                            return;
                        }
                        return;
                    }
                    AdLogger3.logWarning(positionId, StringDecoder.decode("") + i + StringDecoder.decode(""));
                }
            });
            AdLogger3.logShow(this.positionId, StringDecoder.decode("") + this.adType);
            KsVideoPlayConfig build = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            int i = this.soundMode;
            // A soundMode of 0 keeps the SDK default. A value of 1 gives
            // setVideoSoundEnable(false), and any other non-zero value such as 2 gives true.
            if (i != 0) {
                build.setVideoSoundEnable(!(i == 1));
            }
            // Registration comes just before playback, so the key exists when onVideoPlayStart or
            // onVideoPlayError consumes it.
            AdManager.getInstance().registerCacheKeys(this.mCacheKey, this.mCurKeysList);
            this.mRVAd.showRewardVideoAd(activity, build);
        }
    }

    @Override
    public Object fetchResult() throws Throwable {
        // Reads the SDK's internal ad info from the loaded ad via reflection
        Field accessField = mRVAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // setAccessible is needed because getDeclaredField can return a non-public field. A
        // missing field, a failed cast or an unloaded mRVAd throws, and the throws Throwable
        // clause passes that on to the caller.
        accessField.setAccessible(true);
        AdInfo info = (AdInfo) accessField.get(mRVAd);
        return info;
    }
}
