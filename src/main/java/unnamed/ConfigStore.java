/*
 * Looks up an ad platform by name in a static concurrent map and offers a loader factory that
 * returns null for every argument.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 已接入的广告平台（按平台名）。没有接入任何广告网络模块，所以查不到平台，也不为平台造加载器
 */
public class ConfigStore {
    private static final Map<String, AdRequest> platforms = new ConcurrentHashMap<>();

    public static AdRequest get(String platform) {
        // A null name returns null directly, because ConcurrentHashMap.get throws on a null key.
        return platform == null ? null : platforms.get(platform);
    }

    public static AdLoader createLoader(Context context, AdRequest platform, PositionConfigBean.PositionConfigItem item,
                                        AdEventListener2 listener, AdCallback2 callback, String posId) {
        return null;
    }
}
