/*
 * Adds no behavior of its own and passes both configs straight to PositionLoadAdapter.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 自动策略广告位请求用的节点，与预加载时的广告位加载节点相同
 */
public class AutoStrategyChain extends PositionLoadAdapter {

    public AutoStrategyChain(AdConfig config, PositionConfigBean positionConfig) {
        super(config, positionConfig);
    }
}
