/*
 * Carries the result of reading preset strategies: flags for whether the file exists and was
 * parsed, plus one StrategyItem per position type.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

/**
 * 读取 assets 里预设策略的结果：有没有文件、解析出的各广告位类型策略
 */
public class CacheState {
    public List<StrategyItem> strategies;
    public boolean hasData;
    public boolean parsed;

    /**
     * 一种广告位类型的预设策略：适用的广告位 id 与广告位配置
     */
    public static class StrategyItem {
        public PositionConfigBean adConfig;
        public List<String> positionIds;
        public int positionType;

        @Override
        public String toString() {
            // Leaves adConfig out of the text and prints only the type and ids.
            return "StrategyItem{positionType=" + positionType + ", positionIds=" + positionIds + "}";
        }
    }
}
