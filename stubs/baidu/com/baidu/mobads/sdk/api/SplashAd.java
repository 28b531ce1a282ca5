// Stand-in for the Baidu ad SDK's com.baidu.mobads.sdk.api.SplashAd (no ads are served).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

import java.util.LinkedHashMap;

public class SplashAd implements BiddingAd {
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
    }

    /**
     * Posts onAdFailed instead of requesting an ad as the SDK does, and show puts nothing in the
     * container.
     */
    public void load() {
        NoFill.post(() -> listener.onAdFailed(NoFill.MESSAGE));
    }

    public void show(ViewGroup container) {
    }

    public void destroy() {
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
