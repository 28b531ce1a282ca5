/*
 * Reuses SimpleStrategy unchanged, only binding it to the given manager.
 */
package unnamed;

/**
 * 自动策略广告位的加载控制：与普通瀑布流一样，链条自己选出最好的加载器
 */
public class AutoLoadStrategy extends SimpleStrategy {

    public AutoLoadStrategy(AdWaterfallManager manager) {
        super(manager);
    }
}
