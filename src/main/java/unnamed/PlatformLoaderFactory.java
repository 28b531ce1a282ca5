/*
 * Always returns null, whatever the platform, config item, listener, callback or position id, so
 * no caller gets a loader from here.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 按平台造专属加载器；没有接入任何广告网络模块，所以不造，由默认加载器接手
 */
public class PlatformLoaderFactory {

    public static AdLoader createLoader(Context context, AdRequest platform, PositionConfigBean.PositionConfigItem item,
                                        AdEventListener2 listener, AdCallback2 callback, String posId) {
        return null;
    }
}
