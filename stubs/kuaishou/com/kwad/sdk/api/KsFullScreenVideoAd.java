// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsFullScreenVideoAd (no ads are served).
package com.kwad.sdk.api;

import android.app.Activity;

import java.util.Map;

public interface KsFullScreenVideoAd {
    boolean isAdEnable();

    Map<String, Object> getMediaExtraInfo();

    int getECPM();

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config);

    interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
