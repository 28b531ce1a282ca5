// Stand-in for the Baidu ad SDK's com.baidu.mobads.sdk.api.SplashInteractionListener (no ads are served).
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onADLoaded();

    void onAdFailed(String message);

    void onAdPresent();

    void onAdExposed();

    void onAdDismissed();

    void onAdClick();

    void onAdSkip();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onLpClosed();
}
