/*
 * A single predicate over one config item, the only member of this interface.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 创建加载器前对每个广告配置项的过滤
 */
public interface AdLoadListener {
    boolean isFiltered(PositionConfigBean.PositionConfigItem config);
}
