/*
 * Declares no behavior of its own and passes both configs to CachedAdDisplay.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 竞价单开时请求用的节点，与预加载时的缓存展示节点相同
 */
public class BidChainNode extends CachedAdDisplay {

    public BidChainNode(AdConfig config, PositionConfigBean positionConfig) {
        super(config, positionConfig);
    }
}
