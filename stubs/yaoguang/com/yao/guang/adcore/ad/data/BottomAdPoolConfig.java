// Stand-in for the maker ad SDK's com.yao.guang.adcore.ad.data.BottomAdPoolConfig (the fallback ad pool's config).
package com.yao.guang.adcore.ad.data;

import java.util.List;

public class BottomAdPoolConfig {
    /** pools the server configured */
    public List<SuccessPositionConfigItem> poolConfigs;
    /** pools the server could not configure, with the reason */
    public List<ErrorPositionConfigItem> errorPoolConfigs;

    public BottomAdPoolConfig() {
    }

    public BottomAdPoolConfig(List<SuccessPositionConfigItem> poolConfigs, List<ErrorPositionConfigItem> errorPoolConfigs) {
        this.poolConfigs = poolConfigs;
        this.errorPoolConfigs = errorPoolConfigs;
    }

    public static class BottomAdPoolConfigItem extends PositionConfigBean {
        public String errorMsg;

        public boolean isSuccess() {
            return false;
        }
    }

    public static class SuccessPositionConfigItem extends BottomAdPoolConfigItem {
        public int minCacheAdCount;

        @Override
        public boolean isSuccess() {
            return true;
        }
    }

    public static class ErrorPositionConfigItem extends BottomAdPoolConfigItem {
    }
}
