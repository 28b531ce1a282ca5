// Stand-in for the Kuaishou ad SDK's com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl (no ads are served).
package com.kwad.components.core.internal.api;

import com.kwad.sdk.api.KsAdVideoPlayConfig;

public class KSAdVideoPlayConfigImpl implements KsAdVideoPlayConfig {
    private boolean videoSoundEnable;

    @Override
    public void setVideoSoundEnable(boolean enable) {
        videoSoundEnable = enable;
    }
}
