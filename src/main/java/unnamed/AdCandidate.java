/*
 * A mutable holder for one candidate ad source, whose public fields are set directly by callers.
 * inUse is an atomic flag, so compareAndSet on it can let only one thread claim the candidate.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 交给加载器登记表的一个候选广告源：其配置项、为它建的加载器、按 ecpm 排出的优先级与价格档
 */
public class AdCandidate {
    public PositionConfigBean.PositionConfigItem configItem;
    public AdLoader loader;
    public int rank;
    public PriceCalculator.PlatformConfig platformConfig;
    public Library.Dimension dimension;
    public final AtomicBoolean inUse = new AtomicBoolean(false);
}
