// Stand-in for the GDT ad SDK's com.qq.e.ads.rewardvideo.RewardVideoAD (no ads are served).
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.pi.BiddingAd;

public class RewardVideoAD extends BiddingAd {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, posId, listener);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        this(context, posId, listener);
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    /**
     * Always answers onError (5004) on the main looper, unlike the real SDK, which requests an ad
     * first.
     */
    public void loadAD() {
        GDTAdSdk.noAd(listener::onError);
    }

    public boolean hasShown() {
        return false;
    }

    public void showAD() {
    }
}
