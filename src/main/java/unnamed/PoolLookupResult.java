/*
 * Immutable result: a public hit flag and the position config returned by getBean, both fixed at
 * construction.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 在广告池里查找某个广告位的结果：是否命中，命中时的广告位配置
 */
public class PoolLookupResult {
    public final boolean hit;
    private final PositionConfigBean bean;

    public PoolLookupResult(boolean hit, PositionConfigBean bean) {
        this.hit = hit;
        this.bean = bean;
    }

    public PositionConfigBean getBean() {
        return bean;
    }
}
