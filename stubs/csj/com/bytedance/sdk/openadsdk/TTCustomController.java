// Stand-in for the CSJ/Pangle ad SDK's com.bytedance.sdk.openadsdk.TTCustomController (no ads are served).
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getDevImei() {
        return null;
    }

    public String getDevOaid() {
        return null;
    }

    public boolean alist() {
        return true;
    }
}
