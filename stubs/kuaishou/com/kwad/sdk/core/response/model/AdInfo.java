// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.core.response.model.AdInfo (no ads are served).
package com.kwad.sdk.core.response.model;

public class AdInfo {
    public AdBaseInfo adBaseInfo = new AdBaseInfo();

    public static class AdBaseInfo {
        public String adDescription;
        public String appName;
        public String appPackageName;
        public String corporationName;
        public String productName;
    }
}
