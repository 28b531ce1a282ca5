// Stand-in for the Baidu ad SDK's com.baidu.mobads.sdk.api.RequestParameters (no ads are served).
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class RequestParameters {
    private final Map<String, String> extras;
    private final int width;
    private final int height;

    private RequestParameters(Builder builder) {
        extras = builder.extras;
        width = builder.width;
        height = builder.height;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        private final Map<String, String> extras = new HashMap<>();
        private int width;
        private int height;

        public Builder addCustExt(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public Builder addExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public Builder append(Map<String, String> values) {
            extras.putAll(values);
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
