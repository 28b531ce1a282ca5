// Stand-in for the GDT ad SDK's com.qq.e.comm.managers.status.SDKStatus (no ads are served).
package com.qq.e.comm.managers.status;

public final class SDKStatus {
    private SDKStatus() {
    }

    public static String getPluginVersion() {
        return "0";
    }
}
