/*
 * A single method builds a loader from the context, request, config item, listener, container and
 * a flag string; each implementation chooses the concrete loader.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 按广告源构造广告加载器的工厂
 */
public interface AdLoaderFactory2 {

    AdLoader createAdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdEventListener2 adEventListener, AdContainer adContainer, String adFlag);
}
