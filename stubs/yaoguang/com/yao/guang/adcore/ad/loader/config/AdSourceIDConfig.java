// Stand-in for the maker ad SDK's com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig (one ad platform's credentials as the server sends them).
package com.yao.guang.adcore.ad.loader.config;

public class AdSourceIDConfig {
    public String platform;
    public String appId;
    public String appKey;
    public String appSecret;
    public Integer bidType;

    @Override
    public String toString() {
        return "AdSourceIDConfig{platform=" + platform + ", bidType=" + bidType + "}";
    }
}
