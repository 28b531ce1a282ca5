// Stand-in for the GDT ad SDK's com.qq.e.ads.cfg.MultiProcessFlag (no ads are served).
package com.qq.e.ads.cfg;

public final class MultiProcessFlag {
    private MultiProcessFlag() {
    }

    public static void setMultiProcess(boolean multiProcess) {
    }
}
