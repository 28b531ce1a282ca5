/*
 * Keeps one volatile map of per-platform configs that reload replaces wholesale from the config
 * cache, and prepare just calls reload. Lookups upper-case the platform name with Locale.ROOT.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

/**
 * 各广告平台的账号配置（服务端下发、本地缓存），以大写平台名为 key
 */
public class AdSourceIdManager {

    private static final AdSourceIdManager INSTANCE = new AdSourceIdManager();

    /**
     * Empty until prepare, so earlier lookups return null. It is volatile so readers see each
     * newly loaded map.
     */
    private volatile Map<String, AdSourceIDConfig> configs = Collections.emptyMap();

    public static AdSourceIdManager getInstance() {
        return INSTANCE;
    }

    // 启动时从缓存读入
    public static void prepare() {
        reload();
    }

    // 缓存更新后重新读入
    public static void reload() {
        INSTANCE.configs = AdConfigCache2.loadAdSourceIdConfigs();
    }

    public Map<String, AdSourceIDConfig> getConfigs() {
        return configs;
    }

    public AdSourceIDConfig getConfig(String platform) {
        // A null platform gives null, and "abc" is looked up as "ABC".
        return platform == null ? null : configs.get(platform.toUpperCase(Locale.ROOT));
    }
}
