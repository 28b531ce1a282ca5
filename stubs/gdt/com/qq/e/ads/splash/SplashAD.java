// Stand-in for the GDT ad SDK's com.qq.e.ads.splash.SplashAD (no ads are served).
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.pi.BiddingAd;

public class SplashAD extends BiddingAd {
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String token) {
        this(context, posId, listener, fetchDelay);
    }

    /**
     * Always answers onNoAD, unlike the real SDK, which fetches an ad here.
     */
    public void fetchAdOnly() {
        GDTAdSdk.noAd(listener::onNoAD);
    }

    public void showAd(ViewGroup container) {
    }
}
