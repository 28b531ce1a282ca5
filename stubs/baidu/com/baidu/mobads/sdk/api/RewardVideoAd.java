// Stand-in for the Baidu ad SDK's com.baidu.mobads.sdk.api.RewardVideoAd (no ads are served).
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.LinkedHashMap;

public class RewardVideoAd implements BiddingAd {
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
    }

    public void setDownloadAppConfirmPolicy(int policy) {
    }

    public void setExtraInfo(String extraInfo) {
    }

    public void setUserId(String userId) {
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    /**
     * Posts onAdFailed instead of requesting an ad as the SDK does, so onAdLoaded and
     * onRewardVerify never come.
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

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean rewardVerify);

        void onAdLoaded();
    }
}
