// Stand-in for the CSJ/Pangle ad SDK's com.bytedance.sdk.openadsdk.CSJSplashAd (no ads are served).
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

public interface CSJSplashAd {
    int getInteractionType();

    Map<String, Object> getMediaExtraInfo();

    View getSplashView();

    void setDownloadListener(TTAppDownloadListener listener);

    void setSplashAdListener(SplashAdListener listener);

    void setSplashClickEyeListener(SplashClickEyeListener listener);

    void showSplashClickEyeView(ViewGroup container);

    void showSplashView(ViewGroup container);

    int[] getSplashClickEyeSizeToDp();

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    interface SplashClickEyeListener {
        void onSplashClickEyeReadyToShow(CSJSplashAd ad);

        void onSplashClickEyeClick();

        void onSplashClickEyeClose();
    }
}
