// Stand-in for the Baidu ad SDK's com.baidu.mobads.sdk.api.ExpressResponse (no ads are served).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

public interface ExpressResponse extends BiddingAd {
    void bindInteractionActivity(Context activity);

    View getExpressAdView();

    int getStyleType();

    boolean isAdAvailable();

    void render();

    void setInteractionListener(ExpressInteractionListener listener);

    interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String message, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }
}
