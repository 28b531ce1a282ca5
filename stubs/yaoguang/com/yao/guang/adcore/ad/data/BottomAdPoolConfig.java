// Stand-in for the maker ad SDK's com.yao.guang.adcore.ad.data.BottomAdPoolConfig (the fallback ad pool's config).
package com.yao.guang.adcore.ad.data;

public class BottomAdPoolConfig {
    public static class BottomAdPoolConfigItem {
    }
}
