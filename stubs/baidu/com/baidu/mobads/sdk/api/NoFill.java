// Stand-in for the Baidu ad SDK's com.baidu.mobads.sdk.api.NoFill (no ads are served).
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;

/** The stand-in's one answer: no ad, told later on the main thread like the SDK's callbacks. */
final class NoFill {
    static final int NO_AD = 40200;
    static final String MESSAGE = "no ad";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoFill() {
    }

    static void post(Runnable answer) {
        MAIN.post(answer);
    }
}
