// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsDrawAd (no ads are served).
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.Map;

public interface KsDrawAd {
    View getDrawView(Context context);

    Map<String, Object> getMediaExtraInfo();

    int getECPM();

    void setAdInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }
}
