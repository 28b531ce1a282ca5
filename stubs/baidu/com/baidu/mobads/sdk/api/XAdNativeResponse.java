// Stand-in for the Baidu ad SDK's com.baidu.mobads.sdk.api.XAdNativeResponse (no ads are served).
package com.baidu.mobads.sdk.api;

public interface XAdNativeResponse extends NativeResponse {
    void preloadVideoMaterial();
}
