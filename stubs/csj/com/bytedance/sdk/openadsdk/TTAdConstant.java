// Stand-in for the CSJ/Pangle ad SDK's com.bytedance.sdk.openadsdk.TTAdConstant (no ads are served).
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int INTERACTION_TYPE_BROWSER = 2;
    int INTERACTION_TYPE_LANDING_PAGE = 3;
    int INTERACTION_TYPE_DOWNLOAD = 4;
    int VERTICAL = 1;
    int HORIZONTAL = 2;

    enum RitScenes {
        GAME_GIFT_BONUS
    }
}
