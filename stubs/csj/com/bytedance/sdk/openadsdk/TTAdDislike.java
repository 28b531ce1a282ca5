// Stand-in for the CSJ/Pangle ad SDK's com.bytedance.sdk.openadsdk.TTAdDislike (no ads are served).
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
