/*
 * One shared instance answers, per position, whether cached loaders may be used.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 广告位策略开关：按广告位配置判断能否取用按场景缓存的加载器
 */
public class AdStrategyManager {

    private static final AdStrategyManager INSTANCE = new AdStrategyManager();

    public static AdStrategyManager getInstance() {
        return INSTANCE;
    }

    public boolean isAllowedForPosition(String positionId, PositionConfigBean config) {
        // This is true only when both arguments are non-null and the config enables cache, so a
        // null id or config yields false.
        return positionId != null && config != null && config.isEnableCache();
    }
}
