// Stand-in for the GDT ad SDK's com.qq.e.comm.managers.GDTAdSdk (no ads are served).
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.Map;

/** Starts like the real SDK; every ad object answers "no ad" (code 5004) on the main looper. */
public final class GDTAdSdk {
    public static final int NO_AD = 5004;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final GDTAdManager MANAGER = new GDTAdManager();

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static class GDTAdManager {
        public String getBuyerId(Map<String, Object> map) {
            return "";
        }

        public String getSDKInfo(String posId) {
            return "";
        }
    }

    private GDTAdSdk() {
    }

    public static void initWithoutStart(Context context, String appId) {
    }

    public static void start(OnStartListener listener) {
        MAIN.post(listener::onStartSuccess);
    }

    public static GDTAdManager getGDTAdManger() {
        return MANAGER;
    }

    /** Posts the "no ad" answer the way the SDK calls back: later, on the main thread. */
    public static void noAd(NoAdReceiver receiver) {
        MAIN.post(() -> receiver.onNoAD(new AdError(NO_AD, "no ad")));
    }

    public interface NoAdReceiver {
        void onNoAD(AdError error);
    }
}
