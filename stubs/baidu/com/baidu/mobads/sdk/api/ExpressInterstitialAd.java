// Stand-in for the Baidu ad SDK's com.baidu.mobads.sdk.api.ExpressInterstitialAd (no ads are served).
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedHashMap;

public class ExpressInterstitialAd implements BiddingAd {
    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
    }

    public void setAppSid(String appSid) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    /**
     * Posts onNoAd instead of requesting an ad as the SDK does; with no listener set, load does
     * nothing, and isReady stays false.
     */
    public void load() {
        if (listener != null) {
            NoFill.post(() -> listener.onNoAd(NoFill.NO_AD, NoFill.MESSAGE));
        }
    }

    public boolean isReady() {
        return false;
    }

    public void show(Activity activity) {
    }

    @Override
    public void biddingSuccess(String price, LinkedHashMap<String, Object> params) {
    }

    @Override
    public void biddingFail(String price, LinkedHashMap<String, Object> params) {
    }

    @Override
    public String getECPMLevel() {
        return "";
    }
}
