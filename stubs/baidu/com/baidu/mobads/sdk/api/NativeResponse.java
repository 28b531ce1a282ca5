// Stand-in for the Baidu ad SDK's com.baidu.mobads.sdk.api.NativeResponse (no ads are served).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface NativeResponse extends BiddingAd {
    void recordImpression(View view);

    int getAdActionType();

    String getBaiduLogoUrl();

    String getBrandName();

    String getDesc();

    int getDuration();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    String getTitle();

    String getVideoUrl();

    int getStyleType();

    void registerViewForInteraction(View view, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);

    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }
}
