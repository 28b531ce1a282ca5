// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsInterstitialAd (no ads are served).
package com.kwad.sdk.api;

import android.app.Activity;

import java.util.Map;

public interface KsInterstitialAd {
    Map<String, Object> getMediaExtraInfo();

    int getECPM();

    void setAdInteractionListener(AdInteractionListener listener);

    void showInterstitialAd(Activity activity, KsVideoPlayConfig config);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }
}
