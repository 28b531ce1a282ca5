// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsNativeAd (no ads are served).
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface KsNativeAd {
    List<KsImage> getImageList();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener);

    String getActionDescription();

    String getAdDescription();

    String getAdSource();

    String getAppIconUrl();

    String getAppName();

    int getInteractionType();

    View getVideoView(Context context, com.kwad.sdk.api.KsAdVideoPlayConfig config);

    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
