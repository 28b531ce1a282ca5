/*
 * Maps ad keys to AdConfig records holding a target code and name. adVersionMap, filled once in
 * the static block, binds decoded keys to AdVersion constants, and configFromVersion reads it
 * directly. findConfig instead builds configs from AdSourceManager data and memoizes them in
 * configCache. preloadConfigs runs each of adVersionMap's keys through findConfig so the cache is
 * filled before first use.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.loader.AdVersion;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告配置管理器
 */
public class AdConfigManager2 {
    public static final String SDK_NAME_KEY = StringDecoder.decode("") ;
    public static final String SDK_CODE_KEY = StringDecoder.decode("") ;
    /**
     * Its keys are the ones preloadConfigs uses to warm configCache.
     */
    public static final Map<String, AdVersion> adVersionMap ;
    /**
     * findConfig stores only non-null configs here; a key whose source data was missing is absent
     * rather than mapped to null.
     */
    public static final Map<String, AdConfig> configCache = new HashMap<>() ;

    static {
        adVersionMap = new HashMap<>() ;
        adVersionMap.put(StringDecoder.decode(""), AdVersion.CSJ) ;
        adVersionMap.put(StringDecoder.decode(""), AdVersion.GDT) ;
        adVersionMap.put(StringDecoder.decode(""), AdVersion.KuaiShou) ;
        adVersionMap.put(StringDecoder.decode(""), AdVersion.MOBVISTA) ;
        adVersionMap.put(StringDecoder.decode(""), AdVersion.BAIDU) ;
        adVersionMap.put(StringDecoder.decode(""), AdVersion.Sigmob) ;
        adVersionMap.put(StringDecoder.decode(""), AdVersion.Vloveplay) ;
        adVersionMap.put(StringDecoder.decode(""), AdVersion.MUSTANG) ;
        adVersionMap.put(StringDecoder.decode(""), AdVersion.CSJMediation) ;
        adVersionMap.put(StringDecoder.decode(""), AdVersion.TopOn) ;
        adVersionMap.put(StringDecoder.decode(""), AdVersion.Bingomobi) ;
        adVersionMap.put(StringDecoder.decode(""), AdVersion.OPPO) ;
        adVersionMap.put(StringDecoder.decode(""), AdVersion.VIVO) ;
        adVersionMap.put(StringDecoder.decode(""), AdVersion.TANX) ;
        adVersionMap.put(StringDecoder.decode(""), AdVersion.ZJ) ;
        adVersionMap.put(StringDecoder.decode(""), AdVersion.METEOR) ;
    }

    /**
     * 查找配置（带缓存）
     */
    public static AdConfig findConfig(String adKey) {
        long time = System.currentTimeMillis() ;
        // containsKey alone is enough because findConfig never stores a null value.
        if (configCache.containsKey(adKey)) {
            AdConfig cachedConfig = configCache.get(adKey);
            long currentTimeMillis = System.currentTimeMillis() - time;
            if (currentTimeMillis > 1737538006804L) {
                System.out.println(currentTimeMillis + "");
            }
            return cachedConfig;
        }

        AdConfigData adConfigData = AdSourceManager.getConfig(adKey);
        // Misses are not cached, so a later call asks AdSourceManager again for the same key.
        if (adConfigData == null) {
            long currentTimeMillis = System.currentTimeMillis() - time;
            if (currentTimeMillis > 1737538006804L) {
                System.out.println(currentTimeMillis + "");
            }
            return null;
        }

        // Only targetCode and targetName are copied, and the cached object is shared and mutable:
        // every later caller for this key gets the same instance.
        AdConfig newConfig = new AdConfig();
        newConfig.targetCode = adConfigData.targetCode;
        newConfig.targetName = adConfigData.targetName;
        configCache.put(adKey, newConfig);
        long currentTimeMillis2 = System.currentTimeMillis() - time;
        if (currentTimeMillis2 > 1737538006804L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return newConfig;
    }

    @NonNull
    public static AdConfig configFromVersion(String adKey) {
        long time = System.currentTimeMillis() ;
        AdConfig result = new AdConfig();
        AdVersion adVersion = adVersionMap.get(adKey);
        if (adVersion == null) {
            long currentTimeMillis = System.currentTimeMillis() - time;
            if (currentTimeMillis > 1737538006804L) {
                System.out.println(currentTimeMillis + "");
            }
            return result;
        }

        result.targetCode = adVersion.getTargetCode();
        result.targetName = adVersion.getTargetName();
        long currentTimeMillis2 = System.currentTimeMillis() - time;
        if (currentTimeMillis2 > 1737538006804L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return result;
    }

    /**
     * 预加载所有配置
     */
    public static void preloadConfigs() {
        long time = System.currentTimeMillis() ;
        // The cached values come from AdSourceManager, not from the AdVersion constants; keys it
        // has no data for stay uncached.
        for (String key : adVersionMap.keySet()) {
            findConfig(key);
        }
        long currentTimeMillis = System.currentTimeMillis() - time;
        if (currentTimeMillis > 1737538006804L) {
            System.out.println(currentTimeMillis + "");
        }
    }

    /**
     * 广告配置数据类
     */
    public static final class AdConfig {
        public String targetName;
        public int targetCode;

        public int getTargetCode() {
            long time = System.currentTimeMillis() ;
            int i = targetCode;
            long currentTimeMillis = System.currentTimeMillis() - time;
            if (currentTimeMillis > 1737538006804L) {
                System.out.println(currentTimeMillis + "");
            }
            return i;
        }

        public String getTargetName() {
            long time = System.currentTimeMillis() ;
            String str = targetName;
            long currentTimeMillis = System.currentTimeMillis() - time;
            if (currentTimeMillis > 1737538006804L) {
                System.out.println(currentTimeMillis + "");
            }
            return str;
        }
    }
}
