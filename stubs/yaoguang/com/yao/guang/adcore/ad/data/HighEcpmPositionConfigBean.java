// Stand-in for the maker ad SDK's com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean (the high-eCPM ad pools' config, as the server sends it).
package com.yao.guang.adcore.ad.data;

import java.util.List;

public class HighEcpmPositionConfigBean {
    public List<SuccessPositionConfigItem> poolConfigs;
    public List<ErrorPositionConfigItem> errorPoolConfigs;
    public List<BottomAdPoolConfig.SuccessPositionConfigItem> bottomAdPoolConfigs;
    public List<BottomAdPoolConfig.ErrorPositionConfigItem> errorBottomAdPoolConfigs;

    public static class HighEcpmPositionConfigItem extends PositionConfigBean {
        /** ads the pool keeps cached */
        public int minCacheCount;
        /** retry delay bounds in seconds, reached in stepCount steps */
        public int minDuration;
        public int maxDuration;
        public int stepCount;
        public Double bidLimitEcpm;
        public String errorMsg;

        public boolean isSuccess() {
            return false;
        }
    }

    public static class SuccessPositionConfigItem extends HighEcpmPositionConfigItem {
        @Override
        public boolean isSuccess() {
            return true;
        }
    }

    public static class ErrorPositionConfigItem extends HighEcpmPositionConfigItem {
    }
}
