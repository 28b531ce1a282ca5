// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.NoFillLoadManager (no ads are served).
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

/** The stand-in's load manager: no network fills, each listener hears onError on the main looper. */
class NoFillLoadManager implements KsLoadManager {
    static final int NO_AD = 40003;
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public String getBidRequestToken(KsScene scene) {
        return "";
    }

    @Override
    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        // Every load here answers error 40003 on the main looper, and no success callback ever
        // runs.
        main.post(() -> listener.onError(NO_AD, "no ad"));
    }

    @Override
    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        main.post(() -> listener.onError(NO_AD, "no ad"));
    }

    @Override
    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        main.post(() -> listener.onError(NO_AD, "no ad"));
    }

    @Override
    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        main.post(() -> listener.onError(NO_AD, "no ad"));
    }

    @Override
    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        main.post(() -> listener.onError(NO_AD, "no ad"));
    }

    @Override
    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        main.post(() -> listener.onError(NO_AD, "no ad"));
    }
}
