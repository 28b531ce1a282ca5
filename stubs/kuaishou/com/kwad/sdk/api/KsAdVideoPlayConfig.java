// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsAdVideoPlayConfig (no ads are served).
package com.kwad.sdk.api;

public interface KsAdVideoPlayConfig {
    void setVideoSoundEnable(boolean enable);
}
