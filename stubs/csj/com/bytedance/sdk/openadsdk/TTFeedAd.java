// Stand-in for the CSJ/Pangle ad SDK's com.bytedance.sdk.openadsdk.TTFeedAd (no ads are served).
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {
}
