// Stand-in for the CSJ/Pangle ad SDK's com.bytedance.sdk.openadsdk.TTAdManager (no ads are served).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);

    String getBiddingToken(AdSlot slot, boolean isExpress, int adType);

    String getPluginVersion();
}
