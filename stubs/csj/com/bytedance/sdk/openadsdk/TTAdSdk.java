// Stand-in for the CSJ/Pangle ad SDK's com.bytedance.sdk.openadsdk.TTAdSdk (no ads are served).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Starts like the real SDK; every load answers "no ad" (code 20001) on the main looper. */
public final class TTAdSdk {
    public static final int NO_AD = 20001;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean initialized;

    private static final TTAdNative NO_FILL = new TTAdNative() {
        @Override
        public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            MAIN.post(() -> listener.onError(NO_AD, "no ad"));
        }

        @Override
        public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
            MAIN.post(() -> listener.onError(NO_AD, "no ad"));
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
            MAIN.post(() -> listener.onError(NO_AD, "no ad"));
        }

        @Override
        public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
            MAIN.post(() -> listener.onError(NO_AD, "no ad"));
        }

        @Override
        public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
            MAIN.post(() -> listener.onSplashLoadFail(new CSJAdError(NO_AD, "no ad")));
        }
    };

    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return NO_FILL;
        }

        @Override
        public String getBiddingToken(AdSlot slot, boolean isExpress, int adType) {
            return "";
        }

        @Override
        public String getPluginVersion() {
            return "0";
        }
    };

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private TTAdSdk() {
    }

    /**
     * Ignores the context and config and only marks the SDK as initialized, whereas the SDK's init
     * sets itself up for the given app.
     */
    public static void init(Context context, TTAdConfig config) {
        initialized = true;
    }

    /**
     * Always reports success on the main looper and never calls fail, unlike the SDK, which
     * reports start failures through fail.
     */
    public static void start(Callback callback) {
        MAIN.post(callback::success);
    }

    public static boolean isInitSuccess() {
        return initialized;
    }

    /**
     * Does nothing in this stub, while the SDK applies the new config.
     */
    public static void updateAdConfig(TTAdConfig config) {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
