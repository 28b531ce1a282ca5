// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsVideoPlayConfig (no ads are served).
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    private boolean videoSoundEnable = true;

    public void setVideoSoundEnable(boolean enable) {
        videoSoundEnable = enable;
    }

    public boolean isVideoSoundEnable() {
        return videoSoundEnable;
    }

    public static class Builder {
        public Builder showLandscape(boolean landscape) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
