// Stand-in for the Baidu ad SDK's com.baidu.mobads.sdk.api.FullScreenVideoAd (no ads are served).
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.LinkedHashMap;

public class FullScreenVideoAd implements BiddingAd {
    private final FullScreenVideoAdListener listener;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    /**
     * Posts onAdFailed instead of requesting an ad as the SDK does, so onAdLoaded never comes and
     * show does nothing.
     */
    public void load() {
        NoFill.post(() -> listener.onAdFailed(NoFill.MESSAGE));
    }

    public void show() {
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

    public interface FullScreenVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onAdLoaded();
    }
}
