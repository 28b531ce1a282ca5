// Stand-in for the CSJ/Pangle ad SDK's com.bytedance.sdk.openadsdk.TTImage (no ads are served).
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
