/*
 * Stores and reloads ad placement configs, ad source ID configs, a fetched config response and
 * daily show-count statistics. Each is kept as a JSON string in MMKV stores obtained through
 * KeyValueStoreManager. Per-placement configs sit in their own store keyed by placement ID, while
 * most other data shares one main store under fixed keys. The show-count loaders never return null
 * and fill any missing map with an empty one; the other loaders return null on absence or failure,
 * and most of them report the raw text through StatReporter. A memory map, a set of loaded
 * placement IDs and a session ID are kept as static state, and snapshot calls are delegated to
 * AdCacheStore2.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告位配置、广告源配置及展示次数统计的本地缓存读写
 */
public class AdConfigCache2 {

    /**
     * 广告位配置存储名
     */
        private static final String positionConfigStoreName = StringDecoder.decode("");

    /**
     * 主存储名
     */
        private static final String mainStoreName = StringDecoder.decode("");

    /**
     * 已加载的广告位ID集合
     */
    private static final Set<String> loadedPositionIds = new HashSet<String>();

        /**
         * Main-store key shared by loadTypeShowCountCache, loadTypeShowCounts and
         * saveTypeShowCounts; the same stored JSON is parsed as AdConfig2 by the first and as
         * ConfigResponse by the second.
         */
        private static final String typeShowCountListKey = StringDecoder.decode("");

        /**
         * Main-store key for the millisecond time at which saveTypeShowCounts last wrote a
         * response with a non-empty products list.
         */
        private static final String lastUpdateTimeKey = StringDecoder.decode("");

    /**
     * 内存中广告位配置缓存
     */
    private static final Map<String, PositionConfigBean> memoryConfigCache = new HashMap<String, PositionConfigBean>();

    /**
     * 字符串映射的存储名，同时作为其存储键
     */
        private static final String typeShowCountStoreKey = StringDecoder.decode("");

        /**
         * Main-store key for the ad source ID list, which saveAdSourceIds writes after decryption
         * and loadAdSourceIdConfigs reads as a JSON array.
         */
        private static final String adSourceIdConfigKey = StringDecoder.decode("");

        /**
         * Main-store key for the high eCPM placement config, written by saveHighEcpmConfig and
         * read by loadHighEcpmConfig.
         */
        private static final String highEcpmConfigKey = StringDecoder.decode("");

        /**
         * Unlike the other keys this one is a plain literal; within this class only
         * loadPositionFilterConfig uses it, and only to read.
         */
        private static final String positionFilterConfigKey = "position_filter_config";

        /**
         * Main-store key for PositionShowCount JSON; savePositionShowCountAsync and
         * loadPositionShowCountData must agree on it or saved counts are never read back.
         */
        private static final String positionShowCountKey = StringDecoder.decode("");

        /**
         * Main-store key for TypeShowCount JSON, shared by saveTypeShowCountsAsync and
         * loadTypeShowCountData.
         */
        private static final String typeShowCountKey = StringDecoder.decode("");

        /**
         * Main-store key for SourceShowCount JSON, shared by saveSourceShowCountsAsync and
         * loadSourceShowCountData.
         */
        private static final String sourceShowCountKey = StringDecoder.decode("");

    /**
     * 缓存的会话ID
     */
    private static String cachedSessionId;

        public static final String defaultStoreKey = StringDecoder.decode("");

    /**
     * 各广告类型的展示次数统计
     */
    public static class TypeShowCount {
        /**
         * 数据创建时间
         */
        @JSONField(name = "creationTime")
        public long creationTime;
        /**
         * 各广告类型累计展示次数（key为类型值）
         */
        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap;
        /**
         * 今日各广告类型展示次数
         */
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap;
        /**
         * 今日各广告类型展示次数（不包含 bingomobi）
         */
        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> excludeBingomobiTypeShowCountMap;
    }

    /**
     * 各广告源今日展示次数统计
     */
    public static class SourceShowCount {
        /**
         * 数据创建时间
         */
        @JSONField(name = "creationTime")
        public long creationTime;
        /**
         * key为广告源，value为今日展示次数
         */
        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> sourceShowCountMap;
    }

    /**
     * 各广告位的展示次数统计
     */
    public static class PositionShowCount {
        /**
         * 数据创建时间
         */
        @JSONField(name = "creationTime")
        public long creationTime;
        /**
         * key为广告位ID，value为当前展示次数
         */
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> adPositionShowCountMap;
    }

    /**
     * 获取指定广告位 ID 对应的策略 ID。
     */
    public static String getStrategyIdForPosition(String adPositionId) {
        // Only the stored copy is consulted, never the memory cache. Example: a stored config with
        // empty limitStg and stgId "s1" returns "s1"; one with limitStg "x" returns null even
        // though stgId is set; an absent or unparsable entry also returns null.
        long startTime = System.currentTimeMillis();

            PositionConfigBean config = loadPositionConfig(adPositionId);
        if (config != null) {
            if (TextUtils.isEmpty(config.getLimitStg())){
                String result = config.getStgId();
                // The elapsed time is printed only above the fixed threshold; this check, repeated
                // throughout the class, never changes a return value.
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1737538006830L) {
                    System.out.println(duration + "");
                }
                return result;
            }
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006830L) {
            System.out.println(duration + "");
        }
        return null;
    }

    /**
     * 异步保存广告位配置到本地缓存，完成后执行回调。
     */
    public static void saveConfigAsync(final String adPositionId, final PositionConfigBean config, final Runnable onComplete) {
        long startTime = System.currentTimeMillis();
        // The write runs as a TaskExecutor task, so the method returns before the config is
        // stored; a loadPositionConfig made right after may still see the old value.
        TaskExecutor.submit(() -> {
            long innerStart = System.currentTimeMillis();
            try {
                MMKV store = KeyValueStoreManager.getStore(positionConfigStoreName);
                // Serialization happens inside the task, so the config's state when the task runs,
                // not when the method was called, is what gets written.
                String configJson = JSON.toJSONString(config);
                store.encode(adPositionId, configJson);
            } catch (Exception ignored) {

            } finally {
                // Being in finally, onComplete is handed to TaskExecutor.runMainCallback whether
                // the encode succeeded or threw, so the callback does not signal success.
                TaskExecutor.runMainCallback(onComplete);
                long innerDuration = System.currentTimeMillis() - innerStart;
                if (innerDuration > 1737538006831L) {
                    System.out.println(innerDuration + "");
                }
            }
        });
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006830L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 将字符串映射保存到本地缓存
     */
    public static void saveStringMap(Map<String, String> countMap) {
        long startTime = System.currentTimeMillis();
        try {
            // The same value serves as the MMKV store name and as the key inside it, matching
            // loadStringMap; each save replaces the stored map as a whole.
            String storeName = typeShowCountStoreKey;
            MMKV store = KeyValueStoreManager.getStore(storeName);
            String jsonStr = JSON.toJSONString(countMap);
            store.encode(storeName, jsonStr);
        } catch (Exception ignored) {

        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006830L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 从本地缓存加载 AdConfig2 对象
     */
    public static AdConfig2 loadTypeShowCountCache() {
        long startTime = System.currentTimeMillis();
        AdConfig2 config = null;

        try {
            // Reads the key that saveTypeShowCounts fills with a ConfigResponse, but parses it as
            // AdConfig2.
            MMKV store = KeyValueStoreManager.getStore(mainStoreName);
            String jsonStr = store.decodeString(typeShowCountListKey, null);
            // An absent key gives null text, which fastjson parses to null, so a missing entry
            // returns null without entering the catch.
            config = JSON.parseObject(jsonStr, AdConfig2.class);

        } catch (Exception e) {
            // 仅在 Debug 模式下打印异常信息
            if (AdLogger2.isDebug()) {
                // Unlike most loaders, a parse failure here is not reported through StatReporter;
                // it is only logged when AdLogger2.isDebug() is true, and null is returned.
                e.printStackTrace();
                AdLogger2.log(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());

            }
        }

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006831L) {
            System.out.println(duration + "");
        }
        return config;

    }

    /**
     * 内部方法：会话ID为空时获取并缓存
     */
    private static void refreshSessionId() {
        long startTime = System.currentTimeMillis();
        // The ID is fetched only while the cached value is null or empty; once set it is kept for
        // the life of the process and later calls only log. If StatReporter returns an empty ID,
        // the next call tries again.
        if (TextUtils.isEmpty(cachedSessionId)) {
            cachedSessionId = StatReporter.getSessionId();
            AdLogger2.log(StringDecoder.decode(""), StringDecoder.decode("") + cachedSessionId);

        } else {
            AdLogger2.log(StringDecoder.decode(""), StringDecoder.decode(""));

        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006830L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 请求刷新会话ID
     */
    public static void requestSessionRefresh() {
        long startTime = System.currentTimeMillis();
        // This does not replace an existing ID; it only triggers the one-time fetch in
        // refreshSessionId when none is cached yet.
        refreshSessionId();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006830L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 从存储中读取指定广告位配置信息。
     */
    public static PositionConfigBean loadPositionConfig(String adPositionId) {
        long startTime = System.currentTimeMillis();
        PositionConfigBean config = null;
        String loadTypeShowCountData = null;

        try {
            // Per-placement configs live in their own store, with the placement ID itself as the
            // key, shared with saveConfigAsync and savePositionConfig.
            MMKV store = KeyValueStoreManager.getStore(positionConfigStoreName);
            loadTypeShowCountData = store.decodeString(adPositionId, null);
            // An absent entry returns null at once, with no error report and without consulting
            // the memory cache.
            if (loadTypeShowCountData != null) {
                config = JSON.parseObject(loadTypeShowCountData, PositionConfigBean.class);
            } else {
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1737538006830L) {
                    System.out.println(duration + "");
                }
                return null;

            }

        } catch (Exception e) {
            // A parse failure is reported with the placement ID and the raw text, then falls
            // through to return null because config was never assigned.
            AdErrorResponse errorReport = new AdErrorResponse();
            errorReport.adposId = adPositionId;
            errorReport.resultInfo = loadTypeShowCountData;
            errorReport.errorType = StringDecoder.decode("");

            StatReporter.reportBean(errorReport);
        }

        // Each load parses a new object, so the cache flag is set on every copy returned from here
        // and lets callers tell a stored config from another source.
        if (config != null) {
            // 标记该配置来源于本地缓存
            config.setConfigFromCache(true);
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006830L) {
            System.out.println(duration + "");
        }
        return config;
    }

    /**
     * 保存 HighEcpmPositionConfigBean 到本地缓存
     */
    public static void saveHighEcpmConfig(final HighEcpmPositionConfigBean config) {
        long startTime = System.currentTimeMillis();
        try {
            MMKV store = KeyValueStoreManager.getStore(mainStoreName);
            String jsonStr = JSON.toJSONString(config);
            store.encode(highEcpmConfigKey, jsonStr);
        } catch (Exception ignored) {

        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006831L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 从本地缓存加载 AdSourceIDConfig 列表
     * @return 以大写平台名称为key的配置映射
     */
    public static Map<String, AdSourceIDConfig> loadAdSourceIdConfigs() {
        long startTime = System.currentTimeMillis();
        // Created before the try so the method never returns null: missing or malformed data gives
        // an empty map, and a failure partway through keeps the entries already added.
        Map<String, AdSourceIDConfig> resultMap = new HashMap<String, AdSourceIDConfig>();

        try {
            MMKV store = KeyValueStoreManager.getStore(mainStoreName);
            // decodeString without a default gives null for an absent key; fastjson's parseArray
            // then returns null, which the check below handles.
            String jsonStr = store.decodeString(adSourceIdConfigKey);
            List<AdSourceIDConfig> configList = JSON.parseArray(jsonStr, AdSourceIDConfig.class);

            if (configList != null) {
                for (AdSourceIDConfig config : configList) {
                    String platform = config.platform;
                    if (platform != null) {
                        // Keys are uppercased with Locale.ROOT so the result does not vary with
                        // the device locale; for example platform "gdt" is stored under "GDT".
                        // Entries with a null platform are dropped, and when two entries match
                        // ignoring case the later one in the list wins.
                        resultMap.put(platform.toUpperCase(Locale.ROOT), config);
                    }
                }
            }
        } catch (Exception ignored) {

        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006831L) {
            System.out.println(duration + "");
        }
        return resultMap;
    }

    /**
     * 从本地缓存加载各广告类型展示次数统计（TypeShowCount）
     */
    public static TypeShowCount loadTypeShowCountData() {
        long startTime = System.currentTimeMillis();
        String loadTypeShowCountData = null;
        TypeShowCount showCount = null;

        try {
            MMKV store = KeyValueStoreManager.getStore(mainStoreName);
            // An absent key parses to null and lands in the fallback below without any error
            // report.
            loadTypeShowCountData = store.decodeString(typeShowCountKey);
            showCount = JSON.parseObject(loadTypeShowCountData, TypeShowCount.class);
        } catch (Exception e) {
            // The report carries the raw stored text so an unparsable value can be inspected;
            // there is no placement ID to attach here.
            AdErrorResponse errorReport = new AdErrorResponse();
            errorReport.resultInfo = loadTypeShowCountData;
            errorReport.errorType = StringDecoder.decode("");

            StatReporter.reportBean(errorReport);
        }

        // 初始化空对象，防止后续空指针错误
        if (showCount == null) {
            // A new creationTime is set only when nothing could be loaded; a stored object keeps
            // its saved creationTime.
            showCount = new TypeShowCount();
            showCount.creationTime = System.currentTimeMillis();
            showCount.todayTypeShowCountMap = new ConcurrentHashMap<Integer, Integer>();
            showCount.excludeBingomobiTypeShowCountMap = new ConcurrentHashMap<Integer, Integer>();
            showCount.totalTypeShowCountMap = new ConcurrentHashMap<Integer, Integer>();
        }

        // Each map is checked on its own because stored JSON may lack some fields; for example
        // JSON holding only totalTypeShowCountMap leaves the other two null after parsing.
        // Together these checks ensure all three maps of the result are non-null.
        if (showCount.todayTypeShowCountMap == null) {
            showCount.todayTypeShowCountMap = new ConcurrentHashMap<Integer, Integer>();
        }

        if (showCount.totalTypeShowCountMap == null) {
            showCount.totalTypeShowCountMap = new ConcurrentHashMap<Integer, Integer>();
        }

        if (showCount.excludeBingomobiTypeShowCountMap == null) {
            showCount.excludeBingomobiTypeShowCountMap = new ConcurrentHashMap<Integer, Integer>();
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006831L) {
            System.out.println(duration + "");
        }
        return showCount;
    }

    /**
     * 将广告位配置信息添加或更新到内存缓存中。
     */
    public static void putMemoryConfig(String adPositionId, PositionConfigBean config) {
        long startTime = System.currentTimeMillis();
        // Entries here are read only by getPositionConfig, and only when the store holds no
        // parsable entry for the same ID; a null config is stored as given.
        memoryConfigCache.put(adPositionId, config);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006830L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 从本地缓存加载各广告源展示次数统计（SourceShowCount）
     */
    public static SourceShowCount loadSourceShowCountData() {
        long startTime = System.currentTimeMillis();
        String loadTypeShowCountData = null;
        SourceShowCount showCount = null;

        try {
            MMKV store = KeyValueStoreManager.getStore(mainStoreName);
            // An absent key parses to null and is handled by the fallback below, so the method
            // never returns null.
            loadTypeShowCountData = store.decodeString(sourceShowCountKey);
            showCount = JSON.parseObject(loadTypeShowCountData, SourceShowCount.class);
        } catch (Exception e) {
            AdErrorResponse errorReport = new AdErrorResponse();
            errorReport.resultInfo = loadTypeShowCountData;
            errorReport.errorType = StringDecoder.decode("");

            StatReporter.reportBean(errorReport);
        }

        // 初始化空对象，防止后续空指针错误
        if (showCount == null) {
            showCount = new SourceShowCount();
            showCount.creationTime = System.currentTimeMillis();
            showCount.sourceShowCountMap = new ConcurrentHashMap<String, Integer>();
        }

        // Covers stored JSON that parsed but had no todaySourcesShowCountMap field.
        if (showCount.sourceShowCountMap == null) {
            showCount.sourceShowCountMap = new ConcurrentHashMap<String, Integer>();
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006831L) {
            System.out.println(duration + "");
        }
        return showCount;
    }

    /**
     * 缓存广告配置快照
     */
    public static void saveAdConfig(Library snapshot) {
        long startTime = System.currentTimeMillis();
        // How the snapshot is kept is defined by AdCacheStore2.cacheRecord; loadAdConfig reads
        // through AdCacheStore2.getCachedRecord.
        AdCacheStore2.cacheRecord(snapshot);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006831L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 存储广告源 ID 配置信息。
     *
     * @param jsonStr 广告源ID配置字符串，解密后保存
     */
    public static void saveAdSourceIds(String jsonStr) {
        long startTime = System.currentTimeMillis();
        // Null or empty input is ignored, so an existing stored list is never overwritten with
        // nothing.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                MMKV store = KeyValueStoreManager.getStore(mainStoreName);
                // The value passes through AdConfigCache.decryptValue before storing, so
                // loadAdSourceIdConfigs can parse the stored text directly; if decryption throws,
                // nothing is written.
                jsonStr = AdConfigCache.decryptValue(jsonStr);
                store.encode(adSourceIdConfigKey, jsonStr);
            } catch (Exception ignored) {

            }
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006831L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 从本地缓存加载 HighEcpmPositionConfigBean 对象
     */
    public static HighEcpmPositionConfigBean loadHighEcpmConfig() {
        long startTime = System.currentTimeMillis();
        HighEcpmPositionConfigBean config = null;
        String loadTypeShowCountData = null;

        try {
            MMKV store = KeyValueStoreManager.getStore(mainStoreName);
            // Unlike the show-count loaders there is no default object: an absent key gives null,
            // and a parse failure is reported and also gives null.
            loadTypeShowCountData = store.decodeString(highEcpmConfigKey, null);
            config = JSON.parseObject(loadTypeShowCountData, HighEcpmPositionConfigBean.class);
        } catch (Exception e) {
            AdErrorResponse errorReport = new AdErrorResponse();
            errorReport.resultInfo = loadTypeShowCountData;
            errorReport.errorType = StringDecoder.decode("");

            StatReporter.reportBean(errorReport);
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006831L) {
            System.out.println(duration + "");
        }
        return config;
    }

    /**
     * 从本地缓存加载各广告位类型的过滤配置（PositionFilterConfig）
     */
    public static PositionFilterConfig loadPositionFilterConfig() {
        try {
            MMKV store = KeyValueStoreManager.getStore(mainStoreName);
            // No error report and no timing here; an absent key or any failure yields null.
            return JSON.parseObject(store.decodeString(positionFilterConfigKey, null), PositionFilterConfig.class);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * 异步保存各广告源展示次数数据
     */
    public static void saveSourceShowCountsAsync(final SourceShowCount counts) {
        long startTime = System.currentTimeMillis();
        // execute returns at once and the counts are serialized only when the task runs, so later
        // changes to the concurrent maps before then are included; when several saves are queued,
        // whichever runs last determines the stored value.
        TaskExecutor.execute(() -> {
            long innerStart = System.currentTimeMillis();
            try {
                MMKV store = KeyValueStoreManager.getStore(mainStoreName);
                String jsonStr = JSON.toJSONString(counts);
                store.encode(sourceShowCountKey, jsonStr);
            } catch (Exception ignored) {

            }
            long innerDuration = System.currentTimeMillis() - innerStart;
            if (innerDuration > 1737538006831L) {
                System.out.println(innerDuration + "");
            }
        });
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006831L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 从本地缓存中加载 AdConfig2 最后保存时间
     */
    public static long loadLastUpdateTime() {
        long startTime = System.currentTimeMillis();
        // Outside any try, so an exception from getStore or decodeLong reaches the caller; an
        // absent key gives MMKV's default of 0, meaning no response has been saved.
        MMKV store = KeyValueStoreManager.getStore(mainStoreName);
        long result = store.decodeLong(lastUpdateTimeKey);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006831L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * 异步保存各广告位展示次数
     */
    public static void savePositionShowCountAsync(final PositionShowCount counts) {
        long startTime = System.currentTimeMillis();
        // Same pattern as the source counts: the position counts are serialized when the task
        // runs, and any failure is swallowed.
        TaskExecutor.execute(() -> {
            long innerStart = System.currentTimeMillis();
            try {
                MMKV store = KeyValueStoreManager.getStore(mainStoreName);
                String jsonStr = JSON.toJSONString(counts);
                store.encode(positionShowCountKey, jsonStr);
            } catch (Exception ignored) {

            }
            long innerDuration = System.currentTimeMillis() - innerStart;
            if (innerDuration > 1737538006831L) {
                System.out.println(innerDuration + "");
            }
        });
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006831L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 从本地缓存中加载各广告位展示次数统计数据
     */
    @NonNull
    public static PositionShowCount loadPositionShowCountData() {
        long startTime = System.currentTimeMillis();
        String loadTypeShowCountData = null;
        PositionShowCount showCountSnapshot = null;

        try {
            MMKV store = KeyValueStoreManager.getStore(mainStoreName);
            loadTypeShowCountData = store.decodeString(positionShowCountKey);
            // Skips parsing when the value is missing or empty; both cases fall through to the
            // fallback below without a report.
            if (!TextUtils.isEmpty(loadTypeShowCountData)) {
                showCountSnapshot = JSON.parseObject(loadTypeShowCountData, PositionShowCount.class);
            }
        } catch (Exception e) {
            AdErrorResponse errorReport = new AdErrorResponse();
            errorReport.resultInfo = loadTypeShowCountData;
            errorReport.errorType = StringDecoder.decode("");

            StatReporter.reportBean(errorReport);
        }

        // 初始化空对象，防止后续空指针错误
        if (showCountSnapshot == null) {
            // This fallback is what backs the @NonNull return: absent, empty and unparsable data
            // all yield a fresh object with the current time.
            showCountSnapshot = new PositionShowCount();
            showCountSnapshot.creationTime = System.currentTimeMillis();
            showCountSnapshot.adPositionShowCountMap = new ConcurrentHashMap<String, Integer>();
        }

        // Covers stored JSON that parsed but had no adPositionCurrentShowCountMap field.
        if (showCountSnapshot.adPositionShowCountMap == null) {
            showCountSnapshot.adPositionShowCountMap = new ConcurrentHashMap<>();
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006831L) {
            System.out.println(duration + "");
        }

        return showCountSnapshot;
    }

    /**
     * 保存 AdConfig2 到本地缓存并记录保存时间，列表为空时不保存
     */
    public static void saveTypeShowCounts(ConfigResponse config) {
        long startTime = System.currentTimeMillis();
        // A null response, or one whose products list is null or empty, writes nothing, so the
        // previous response and its timestamp stay. Example: a response with zero products returns
        // here and loadLastUpdateTime still gives the older time.
        if (config == null || config.products == null || config.products.isEmpty()) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1737538006831L) {
                System.out.println(duration + "");
            }
            return;
        }

        try {
            MMKV store = KeyValueStoreManager.getStore(mainStoreName);
            String jsonStr = JSON.toJSONString(config);
            // Response and time are two separate writes: if the first throws, the time is not
            // updated; if only the second throws, the new response is stored with the older time.
            store.encode(typeShowCountListKey, jsonStr);
            store.encode(lastUpdateTimeKey, System.currentTimeMillis());
        } catch (Exception ignored) {

        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006831L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 从本地缓存加载 AdConfig2 对象
     */
    public static ConfigResponse loadTypeShowCounts() {
        long startTime = System.currentTimeMillis();
        String loadTypeShowCountData = null;
        ConfigResponse config = null;

        try {
            MMKV store = KeyValueStoreManager.getStore(mainStoreName);
            // Same key as loadTypeShowCountCache but parsed as ConfigResponse, and parse failures
            // here are reported with the raw text.
            loadTypeShowCountData = store.decodeString(typeShowCountListKey, null);
            config = JSON.parseObject(loadTypeShowCountData, ConfigResponse.class);

        } catch (Exception e) {
            AdErrorResponse errorReport = new AdErrorResponse();
            errorReport.resultInfo = loadTypeShowCountData;
            errorReport.errorType = StringDecoder.decode("");

            StatReporter.reportBean(errorReport);
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006831L) {
            System.out.println(duration + "");
        }
        return config;
    }

    /**
     * 保存广告位展示次数快照
     */
    public static void saveAdConfigSnapshot(Library.Volume snapshot) {
        long startTime = System.currentTimeMillis();
        // Goes through AdCacheStore2.saveAsync, whereas saveAdConfigSnapshotDirect calls
        // AdCacheStore2.addItem; how they differ is defined in AdCacheStore2.
        AdCacheStore2.saveAsync(snapshot);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006831L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 保存指定广告位的配置到本地缓存
     */
    public static void savePositionConfig(String adPositionId, PositionConfigBean config) {
        long startTime = System.currentTimeMillis();
        try {
            // Synchronous counterpart of saveConfigAsync with the same store and key, so for a
            // given ID the last write by either path wins.
            MMKV store = KeyValueStoreManager.getStore(positionConfigStoreName);
            String jsonStr = JSON.toJSONString(config);
            // The full JSON is logged before writing; if serialization throws, neither the log nor
            // the write happens.
            AdLogger2.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + jsonStr);

            store.encode(adPositionId, jsonStr);
        } catch (Exception ignored) {

        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006830L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 判断指定广告位ID是否已加载
     */
    public static boolean containsLoadedPosition(String adPositionId) {
        long startTime = System.currentTimeMillis();
        // Membership lives only in memory and nothing in this class removes IDs, so the set grows
        // until the process restarts.
        boolean contains = loadedPositionIds.contains(adPositionId);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006830L) {
            System.out.println(duration + "");
        }
        return contains;
    }

    /**
     * 添加广告位展示次数快照
     */
    public static void saveAdConfigSnapshotDirect(Library.Volume counts) {
        long startTime = System.currentTimeMillis();
        AdCacheStore2.addItem(counts);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006831L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 获取缓存的广告配置快照
     */
    public static Library loadAdConfig() {
        long startTime = System.currentTimeMillis();
        Library result = AdCacheStore2.getCachedRecord();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006831L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * 获取缓存的会话ID
     */
    public static String getSessionId() {
        long startTime = System.currentTimeMillis();
        // Null until requestSessionRefresh has obtained a non-empty ID from StatReporter.
        String sessionId = cachedSessionId;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006830L) {
            System.out.println(duration + "");
        }
        return sessionId;
    }

    /**
     * 判断是否已有存储的广告配置
     */
    public static boolean isAdConfigReady() {
        long startTime = System.currentTimeMillis();
        // The answer comes entirely from AdCacheStore2.hasStoredData.
        boolean hasData = AdCacheStore2.hasStoredData();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006831L) {
            System.out.println(duration + "");
        }
        return hasData;
    }

    /**
     * 从本地缓存加载字符串映射
     */
    public static Map<String, String> loadStringMap() {
        long startTime = System.currentTimeMillis();
        String loadTypeShowCountData = null;
        Map<String, String> countMap = null;

        try {
            // Same store name and key as saveStringMap, so this reads exactly what that method
            // last wrote.
            String storeName = typeShowCountStoreKey;
            MMKV store = KeyValueStoreManager.getStore(storeName);
            loadTypeShowCountData = store.decodeString(storeName, null);
            // The anonymous TypeReference keeps the generic type at runtime so fastjson builds a
            // HashMap of strings; an absent key gives null without a report.
            countMap = JSON.parseObject(loadTypeShowCountData, new TypeReference<HashMap<String, String>>() {
            });

        } catch (Exception e) {
            AdErrorResponse errorReport = new AdErrorResponse();
            errorReport.resultInfo = loadTypeShowCountData;
            errorReport.errorType = StringDecoder.decode("");

            StatReporter.reportBean(errorReport);
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006831L) {
            System.out.println(duration + "");
        }
        return countMap;
    }

    /**
     * 异步将 TypeShowCount 对象保存到本地缓存
     */
    public static void saveTypeShowCountsAsync(final TypeShowCount counts) {
        long startTime = System.currentTimeMillis();
        // The counts are serialized when the task runs, and a failure is swallowed with no report.
        TaskExecutor.execute(() -> {
            long innerStart = System.currentTimeMillis();
            try {
                MMKV store = KeyValueStoreManager.getStore(mainStoreName);
                String jsonStr = JSON.toJSONString(counts);
                store.encode(typeShowCountKey, jsonStr);
            } catch (Exception ignored) {

            }
            long innerDuration = System.currentTimeMillis() - innerStart;
            if (innerDuration > 1737538006831L) {
                System.out.println(innerDuration + "");
            }
        });
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006831L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 添加一个已加载的广告位ID
     */
    public static void addLoadedPositionId(String adPositionId) {
        long startTime = System.currentTimeMillis();
        // Adding an ID that is already present leaves the set unchanged.
        loadedPositionIds.add(adPositionId);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006830L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 获取广告位配置，先从本地缓存读取，没有则从内存获取
     */
    public static PositionConfigBean getPositionConfig(String adPositionId) {
        long startTime = System.currentTimeMillis();
        // The stored entry wins over the memory one, so putMemoryConfig only matters for IDs with
        // no parsable stored config. Example: store holds A for "p1" and memory holds B, so A is
        // returned with the cache flag set; with the store empty, B is returned unchanged. A
        // failed parse is reported before falling back.
        PositionConfigBean config = loadPositionConfig(adPositionId);
        if (config != null) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1737538006830L) {
                System.out.println(duration + "");
            }
            return config;
        }
        PositionConfigBean memorySnapshot = memoryConfigCache.get(adPositionId);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006830L) {
            System.out.println(duration + "");
        }
        return memorySnapshot;
    }

}
