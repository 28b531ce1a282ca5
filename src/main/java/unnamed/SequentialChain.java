/*
 * Adds nothing to WaterfallAdRequest: the constructor only hands the config to it.
 */
package unnamed;

/**
 * 预加载时的普通瀑布流节点：按优先级依次加载，与请求时的瀑布流节点相同
 */
public class SequentialChain extends WaterfallAdRequest {

    public SequentialChain(AdConfig config) {
        super(config);
    }
}
