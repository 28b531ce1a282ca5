// Stand-in for the GDT ad SDK's com.qq.e.ads.interstitial2.UnifiedInterstitialAD (no ads are served).
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.pi.BiddingAd;

import java.util.Map;

public class UnifiedInterstitialAD extends BiddingAd {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener, Map<String, String> params, String token) {
        this(activity, posId, listener);
    }

    public void loadAD() {
        GDTAdSdk.noAd(listener::onNoAD);
    }

    public void loadFullScreenAD() {
        GDTAdSdk.noAd(listener::onNoAD);
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    public void setVideoOption(VideoOption option) {
    }

    /**
     * This shows nothing in this stub, while the GDT SDK shows the loaded interstitial over the
     * given activity.
     */
    public void show(Activity activity) {
    }

    public void showFullScreenAD(Activity activity) {
    }

    public void destroy() {
    }
}
