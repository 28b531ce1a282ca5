// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.SdkConfig (no ads are served).
package com.kwad.sdk.api;

public class SdkConfig {
    public static class Builder {
        /**
         * The setters ignore their arguments and build returns an empty config, unlike the real
         * builder.
         */
        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder appKey(String appKey) {
            return this;
        }

        public Builder appWebKey(String appWebKey) {
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder customController(KsCustomController controller) {
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig();
        }
    }
}
