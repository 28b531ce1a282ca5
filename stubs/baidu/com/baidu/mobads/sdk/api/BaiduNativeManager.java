// Stand-in for the Baidu ad SDK's com.baidu.mobads.sdk.api.BaiduNativeManager (no ads are served).
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.List;

public class BaiduNativeManager {
    public BaiduNativeManager(Context context, String adPlaceId) {
    }

    public void setAppSid(String appSid) {
    }

    /**
     * Both loads skip any request, unlike the SDK, and post onNoAd to the main thread, so
     * onNativeLoad is never called.
     */
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        NoFill.post(() -> listener.onNoAd(NoFill.NO_AD, NoFill.MESSAGE));
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        NoFill.post(() -> listener.onNoAd(NoFill.NO_AD, NoFill.MESSAGE));
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> responses);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> responses);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
