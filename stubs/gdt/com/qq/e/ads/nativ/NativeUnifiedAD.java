// Stand-in for the GDT ad SDK's com.qq.e.ads.nativ.NativeUnifiedAD (no ads are served).
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;

public class NativeUnifiedAD {
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener, String token) {
        this(context, posId, listener);
    }

    /**
     * Always answers onNoAD, unlike the real SDK, which requests ads.
     */
    public void loadData(int count) {
        GDTAdSdk.noAd(listener::onNoAD);
    }
}
