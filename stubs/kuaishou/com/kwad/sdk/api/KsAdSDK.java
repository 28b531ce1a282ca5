// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsAdSDK (no ads are served).
package com.kwad.sdk.api;

import android.content.Context;

/** Starts like the real SDK; every load answers "no ad" (code 40003) on the main looper. */
public final class KsAdSDK {
    private static KsLoadManager loadManager;

    private KsAdSDK() {
    }

    public static boolean init(Context context, SdkConfig config) {
        loadManager = new NoFillLoadManager();
        return true;
    }

    public static void start() {
    }

    public static void setPersonalRecommend(boolean enable) {
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
