/*
 * Holds the process-wide ad configuration: a product-ID-to-position-ID mapping, and a remote
 * ConfigResponse that drives loading, bidding, pooling and price settings. onAppStart prepares ad
 * sources and fills localMap from a persisted cache or bundled assets, and may schedule a remote
 * fetch of the mapping; a successful fetch fills remoteMap, clears localMap and persists the
 * result, and lookups prefer remoteMap once it is non-empty. loadOrFetch applies a recent cached
 * ConfigResponse or calls fetchRemote, and either way applyConfig copies the response into the
 * fields read by shouldLoad and the getters, then posts a ConfigEvent. A separate strategy request
 * goes through fetchAsync, guarded by the loading flag, and its timestamp in lastRequestTime
 * drives refreshIfExpired. The two maps are guarded by mapLock, while the other fields are plain.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ResourceUtils;
import com.yao.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.greenrobot.eventbus.EventBus;

public class AdConfigManager {
    /**
     * Private so that the only instance is the one held by SingletonHolder.
     */
    private AdConfigManager() {
    }

    /**
     * Guards remoteMap and localMap: asset loading and the mapping fetch callback take the write
     * lock, and getPositionId and containsProduct take the read lock.
     */
    private final ReadWriteLock mapLock = new ReentrantReadWriteLock();
    /**
     * Filled by fetchProductPositions; once non-empty it takes priority over localMap in every
     * lookup, and entries are only added or overwritten.
     */
    private final Map<String, String> remoteMap = new HashMap<>();
    private final Map<String, String> localMap = new HashMap<>();
    /**
     * Indexed by each product's positionId in applyConfig; a later response replaces entries with
     * the same id, but nothing removes them.
     */
    private final Map<Integer, ConfigResponse.BuiltAdRequest> itemsById = new HashMap<>();
    /**
     * Static set of source IDs that already triggered a strategy fetch through requestProduct, so
     * each ID triggers at most one request per process.
     */
    private static final Set<String> requestedKeys = new HashSet<>();
    /**
     * Elapsed-realtime millis of the last successful fetchRemote or cache apply; -1 disables the
     * 12-hour check in shouldLoad, and 0 after a failure makes that check compare against device
     * boot.
     */
    private long lastSyncTime = -1;
    /**
     * -1 means no strategy request has finished, 0 means the last one failed so refreshIfExpired
     * refetches at once, and a positive value is the elapsed-realtime millis of the last success
     * or skipped refresh.
     */
    private long lastRequestTime = -1;  // 单位：毫秒
    /**
     * 12 × 60 × 60 × 1000 = 43,200,000 ms.
     */
    private static final long refreshIntervalMs = 43200000L; // 12小时毫秒数
    private static final long retryIntervalMs = 300000L; // 5分钟毫秒数
    public List<String> allowList;
    /**
     * Compared against a random value from 0 to 98 in shouldLoad, so the default 100 admits every
     * product.
     */
    public int threshold = 100;
    private boolean overrideEnabled;
    /**
     * Overwritten by applyConfig; getRetryCount substitutes 3 for any value below 1.
     */
    public int retryCount = 3;
    private static final int DEFAULT_POOL_SIZE = 10;
    private List<String> whitelist;
    private boolean whitelistEnabled;

    /**
     * Parsed from response text in applyConfig; the getters fill in 1 while either is still null.
     */
    private BigDecimal priceRatio, minPrice;
    private String traceId;
    private Integer bidType;
    /**
     * Set when onAppStart cannot fetch the mapping yet; scheduleRefresh consumes it once.
     */
    private boolean pendingStart = false;

    /**
     * True while a strategy request is in flight; both result callbacks clear it.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);
    private final AtomicBoolean refreshing = new AtomicBoolean(false);

    public static AdConfigManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Lazy-holder idiom: INSTANCE is built when this class is first initialized, which the JVM
     * performs once and thread-safely.
     */
    public static class SingletonHolder {
        private static final AdConfigManager INSTANCE = new AdConfigManager();

        private SingletonHolder() {
        }

        public static AdConfigManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The order matters: ad sources are prepared and the local map seeded before any remote
     * mapping fetch can overwrite it; the fetch runs only in a debuggable config and otherwise
     * waits for scheduleRefresh.
     */
    public void onAppStart() {
        AdSourceIdManager.prepare();
        initMap();
        if (AppCore.getConfig().isDebuggable()) {
            if (AppCore.isFeatureEnabled() && !AppCore.getConfig().isLoginRequired()) {
                // The remote mapping fetch is delayed by 3000 ms after start.
                TaskExecutor.schedule(this::fetchProductPositions, 3000);
            } else {
                pendingStart = true;
            }
        }
    }

    public void onStart() {

    }

    /**
     * A cache hit fills localMap synchronously; otherwise assets are parsed on a background task,
     * so lookups made before it finishes fall back to returning the product ID itself.
     */
    private void initMap() {
        Map<String, String> localData = AdConfigCache2.loadStringMap();
        if (localData != null && !localData.isEmpty()) {
            localMap.putAll(localData);
        } else {
            TaskExecutor.execute(this::loadLocalAssets);
        }
    }

    /**
     * A missing asset returns early and a parse failure is only printed, both leaving the maps
     * untouched.
     */
    private void loadLocalAssets() {
        String jsonFile = ResourceUtils.readAssets2String(StringDecoder.decode(""));
        if (null == jsonFile) return;
        List<AdProdID2PosAdIDBean> adConfigs = null;
        try {
            adConfigs = JSON.parseArray(jsonFile, AdProdID2PosAdIDBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adConfigs != null) {
            try {
                mapLock.writeLock().lock();
                for (int i = 0; i < adConfigs.size(); i++) {
                    AdProdID2PosAdIDBean config = adConfigs.get(i);
                    localMap.put(config.productID, config.positionId);
                }
            } finally {
                mapLock.writeLock().unlock();
            }
        }
    }

    /**
     * Runs the deferred mapping fetch at most once per pendingStart; later calls do nothing until
     * onAppStart sets the flag again.
     */
    public void scheduleRefresh() {
        if (pendingStart) {
            pendingStart = false;

            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    fetchProductPositions();
                }
            });
        }
    }

    /**
     * Times the mapping request with uptime millis taken before and after, reporting retry count
     * -1 on failure and 0 on success.
     */
    private void fetchProductPositions() {
        Article article = new Article();
        article.setTimestamp(SystemClock.uptimeMillis());
        ConfigRequester.getInstance(AppCore.getApplication()).loadAdProdIdConfig(new BidCallback() {
            @Override
            public void onFail(String errorMsg) {
                article.setRetryCount2(-1);
                article.setDelay(SystemClock.uptimeMillis());
                StatReporter.reportTimingOnly(article);

            }

            @Override
            public void onSuccess(Object data) {
                List<AdProdID2PosAdIDBean> dataList = (List<AdProdID2PosAdIDBean>) data;
                // An empty list returns before the timing report, so that attempt is never
                // reported and the maps stay as they were.
                if (dataList.isEmpty()) {
                    return;
                }
                article.setDelay(SystemClock.uptimeMillis());
                article.setRetryCount2(0);
                StatReporter.reportTimingOnly(article);
                try {
                    mapLock.writeLock().lock();
                    for (int i = 0; i < dataList.size(); i++) {
                        AdProdID2PosAdIDBean config = dataList.get(i);
                        remoteMap.put(config.productID, config.positionId);
                    }
                    // localMap is cleared only after remoteMap holds entries, and the persisted
                    // copy is what initMap loads into localMap on the next start.
                    if (!remoteMap.isEmpty()) {
                        localMap.clear();
                        AdConfigCache2.saveStringMap(remoteMap);
                    }
                } finally {
                    mapLock.writeLock().unlock();
                }
            }
        });
    }

    /**
     * Runs both refresh checks first, then passes allow-listed products outright; any other
     * product passes when a random draw from 0 to 98 is below threshold, so threshold 30 passes 30
     * of 99 draws and 100 passes all.
     */
    public boolean shouldLoad(String productId) {
        if (lastSyncTime >= 0 && SystemClock.elapsedRealtime() - lastSyncTime > refreshIntervalMs) {
            fetchRemote();
        }
        // 上次请求失败或距上次请求超过12小时则重新请求配置
        refreshIfExpired();

        if (allowList != null && allowList.contains(productId)) {
            AdLogger3.logDebug(StatReporter.TAG, productId + StringDecoder.decode(""));
            return true;
        } else {
            Random rand = new Random();
            // 生成0到98之间的随机整数
            int randomNum = rand.nextInt(99);
            System.out.println(randomNum);
            AdLogger3.logDebug(StatReporter.TAG, productId + StringDecoder.decode("") + threshold);
            if (randomNum < threshold) {
                AdLogger3.logDebug(StatReporter.TAG, productId + StringDecoder.decode(""));
                return true;
            } else {
                AdLogger3.logDebug(StatReporter.TAG, productId + StringDecoder.decode(""));
                return false;
            }
        }
    }

    /**
     * Reads the cached response on every call; returns an empty string when nothing is cached.
     */
    public String getRequestId() {
        ConfigResponse response = AdConfigCache2.loadTypeShowCounts();
        return response != null ? response.requestId : "";
    }

    /**
     * Uses remoteMap when it is non-empty, else localMap; a missing key or an empty position ID
     * returns the product ID unchanged, so an unknown "p1" yields "p1".
     */
    public String getPositionId(String productId) {
        try {
            mapLock.readLock().lock();
            Map<String, String> curMap = localMap;
            if (remoteMap != null && !remoteMap.isEmpty()) {
                curMap = remoteMap;
            }
            if (curMap != null && curMap.containsKey(productId)) {
                String positionId = curMap.get(productId);
                if (!TextUtils.isEmpty(positionId)) {
                    return positionId;
                }
            }
        } finally {
            mapLock.readLock().unlock();
        }
        return productId;
    }

    /**
     * Same map choice as getPositionId, but only key presence counts, so a key mapped to an empty
     * value still returns true.
     */
    public boolean containsProduct(String productId) {
        try {
            mapLock.readLock().lock();
            Map<String, String> curMap = localMap;
            if (remoteMap != null && !remoteMap.isEmpty()) {
                curMap = remoteMap;
            }
            if (curMap == null) {
                return false;
            }
            return curMap.containsKey(productId);
        } finally {
            mapLock.readLock().unlock();
        }
    }

    /**
     * An unknown id returns the shared BuiltAdRequest.getInstance() object instead of null.
     */
    public ConfigResponse.BuiltAdRequest getItemById(int id) {
        if (itemsById.containsKey(id)) {
            return itemsById.get(id);
        }
        return ConfigResponse.BuiltAdRequest.getInstance();
    }

    public boolean isWhitelistEnabled() {
        return whitelistEnabled;
    }

    /**
     * Returns false for an empty ID or an unset or empty whitelist; whitelistEnabled is not
     * consulted here, so callers check isWhitelistEnabled separately.
     */
    public boolean isInWhitelist(String didValue) {
        if (TextUtils.isEmpty(didValue)) {
            return false;
        }
        if (whitelist != null && whitelist.size() > 0) {
            boolean targeted = whitelist.contains(didValue);
            AdLogger3.logDebug(StringDecoder.decode(""),
                    StringDecoder.decode("") + didValue + StringDecoder.decode("") + targeted);
            return targeted;
        }
        return false;
    }

    /**
     * The default of 1 is stored, so later calls return the same object until applyConfig replaces
     * it.
     */
    public BigDecimal getPriceRatio() {
        if (this.priceRatio == null) {
            priceRatio = BigDecimal.valueOf(1);
        }
        return priceRatio;
    }

    public BigDecimal getMinPrice() {
        if (this.minPrice == null) {
            minPrice = BigDecimal.valueOf(1);
        }
        return minPrice;
    }

    public void enableOverride() {
        this.overrideEnabled = true;
    }

    /**
     * A local override set by enableOverride wins and logs a warning; otherwise the cached
     * settings decide, and no cache means false.
     */
    public boolean isForceEnabled() {
        if (overrideEnabled) {
            AdLogger3.logWarn(StatReporter.TAG, StringDecoder.decode(""));
            return true;
        }
        ConfigResponse response = AdConfigCache2.loadTypeShowCounts();
        if (response != null && response.settings != null) {
            return response.settings.forceEnabled;
        }
        return false;
    }

    public static boolean isAdEnabled() {
        ConfigResponse response = AdConfigCache2.loadTypeShowCounts();
        if (response != null && response.settings != null) {
            return response.settings.adEnabled;
        }
        return false;
    }

    public boolean isBidEnabled() {
        ConfigResponse response = AdConfigCache2.loadTypeShowCounts();
        if (response != null && response.settings != null) {
            return response.settings.bidEnabled;
        }
        return false;
    }

    // 广告池是否预加载
    public boolean isPreloadSwitchOn() {
        ConfigResponse response = AdConfigCache2.loadTypeShowCounts();
        return response != null && response.settings != null && response.settings.preloadEnabled;
    }

    // 广告池容量上限，未下发时为 DEFAULT_POOL_SIZE
    public int getMaxPoolSize() {
        ConfigResponse response = AdConfigCache2.loadTypeShowCounts();
        // A value of 0 or less counts as not delivered, so DEFAULT_POOL_SIZE (10) is returned.
        if (response != null && response.settings != null && response.settings.maxPoolSize > 0) {
            return response.settings.maxPoolSize;
        }
        return DEFAULT_POOL_SIZE;
    }

    // 该聚合分组是否单独分流
    public boolean isSplitGroup(String group) {
        ConfigResponse response = AdConfigCache2.loadTypeShowCounts();
        return response != null && response.settings != null && response.settings.splitGroups != null
                && response.settings.splitGroups.contains(group);
    }

    // 下发的竞价开关标志
    public int getEnabledFlag() {
        ConfigResponse response = AdConfigCache2.loadTypeShowCounts();
        return response != null && response.settings != null ? response.settings.enabledFlag : 0;
    }

    public String getTraceId() {
        return traceId;
    }

    public int getRetryCount() {
        if (retryCount < 1) {
            return 3;
        }
        return retryCount;
    }

    public String getVersion() {
        ConfigResponse response = AdConfigCache2.loadTypeShowCounts();
        return response != null ? response.version : "";
    }

    public ConfigResponse.AdExtraConfig getSourceConfig() {
        ConfigResponse response = AdConfigCache2.loadTypeShowCounts();
        return response != null ? response.extraConfig : null;
    }

    /**
     * Loads the bid type lazily from the ad source config and retries on each call while it stays
     * null, returning 1 in the meantime.
     */
    public int getBidType() {
        if (bidType == null) {
            loadBidType();
        }
        if (bidType == null) {
            return 1;
        }
        return bidType;
    }

    /**
     * Clears loading before persisting, so a new fetchAsync can start while the save runs.
     */
    private void onConfigLoaded(Library response) {
        if (AdLogger3.isEnabled()) {
            AdLogger3.logDebug(StringDecoder.decode(""),
                    StringDecoder.decode("") + AutoStrategyCodec.serialize(response));
        }
        loading.set(false);
        AdConfigCache2.saveAdConfig(response);
        lastRequestTime = SystemClock.elapsedRealtime();
    }

    /**
     * Setting lastRequestTime to 0 makes the next refreshIfExpired call refetch immediately.
     */
    private void onConfigError(VolleyError error) {
        AdLogger3.logError(StringDecoder.decode(""),
                StringDecoder.decode("") + error.getMessage());
        loading.set(false);
        lastRequestTime = 0;
    }

    /**
     * compareAndSet lets only one caller start a request; concurrent callers return at once while
     * loading is true.
     */
    public void fetchAsync() {
        if (loading.compareAndSet(false, true)) {
            AdLogger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            StrategyFetcher.getInstance().fetch(response -> onConfigLoaded(response),
                    error -> onConfigError(error));
        }
    }

    private void loadBidType() {
        AdSourceIDConfig sourceConfig = AdSourceIdManager.getInstance().getConfig(StringDecoder.decode(""));
        if (sourceConfig != null) {
            bidType = sourceConfig.bidType;
        }
    }

    /**
     * Synchronized so the check-then-add on requestedKeys cannot race; one fixed ID is excluded,
     * and an ID is recorded only when a fetch is actually started, so an offline or busy attempt
     * can be retried later.
     */
    public synchronized void requestProduct(String sourceId) {
        if (StringDecoder.decode("").equals(sourceId)) return;
        if (requestedKeys.contains(sourceId)) return;
        if (loading.get()) {
            return;
        }
        if (!DeviceInfo2.isNetworkConnected(AppCore.getApplication())) {
            AdLogger3.logDebug(StringDecoder.decode(""),
                    StringDecoder.decode("") + sourceId + StringDecoder.decode(""));
            return;
        }
        AdLogger3.logError(StringDecoder.decode(""),
                StringDecoder.decode("") + sourceId + StringDecoder.decode(""));
        requestedKeys.add(sourceId);
        fetchAsync();
    }

    /**
     * When config is ready and not in debug mode, the fetch is skipped and lastRequestTime set to
     * now in two cases: a manufacturer match between 00:00 and 00:10, or a stored event time under
     * two hours old; either way refreshIfExpired then waits 12 hours.
     */
    public void scheduleDailyRefresh() {
        if (AdConfigCache2.isAdConfigReady() && !AppCore.isDebugMode()) {
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            if (DeviceInfo2.isManufacturerEqualsAlt() && hour == 0 && minute >= 0 && minute <= 10) {
                AdLogger3.logDebug(null, StringDecoder.decode(""));
                lastRequestTime = SystemClock.elapsedRealtime();
                return;
            }
            long lastEventTime = KeyValueStoreManager.getStore(StringDecoder.decode(""))
                    .decodeLong(StringDecoder.decode(""));
            if (lastEventTime > 0) {
                long delta = System.currentTimeMillis() - lastEventTime;
                // 1000 × 60 × 120 = 7,200,000 ms, two hours measured in wall-clock time, so a
                // clock change shifts the window.
                if (delta < 1000 * 60 * 120) {
                    AdLogger3.logDebug(null, StringDecoder.decode(""));
                    lastRequestTime = SystemClock.elapsedRealtime();
                    return;
                }
            }
        }
        fetchAsync();
    }

    /**
     * Copies allow list, threshold, whitelist, prices and trace ID, reloads source IDs and
     * adapters when JSON is present, indexes products, then posts a ConfigEvent; a null response
     * resets only the allow list and threshold.
     */
    private void applyConfig(ConfigResponse response) {
        if (response != null) {
            this.allowList = response.allowList;
            this.threshold = response.threshold != null ? response.threshold : 100;
            if (response.settings != null) {
                this.whitelist = response.settings.whitelist;
                this.whitelistEnabled = response.settings.whitelistEnabled;
            }
            try {
                // If the ratio fails to parse, minPrice is not parsed either, and both keep their
                // previous values.
                this.priceRatio = new BigDecimal(response.priceRatioText);
                this.minPrice = new BigDecimal(response.minPriceText);
            } catch (Exception ignore) {
            }
            String sourceIdsJson = response.sourceIdsJson;
            this.traceId = response.traceId;
            if (!TextUtils.isEmpty(sourceIdsJson)) {
                AdConfigCache2.saveAdSourceIds(sourceIdsJson);
                AdSourceIdManager.reload();
                // Failures here are swallowed after the source IDs have already been saved and
                // reloaded.
                try {
                    AdSourceManager.getInstance().registerConfiguredAdapters();
                    loadBidType();
                } catch (Exception ignore) {
                }
            }
            List<ConfigResponse.BuiltAdRequest> products = response.products;
            if (products != null && !products.isEmpty()) {
                for (ConfigResponse.BuiltAdRequest builtAdRequest : response.products) {
                    itemsById.put(builtAdRequest.positionId, builtAdRequest);
                }
            }
            AdLoaderUtil.apply(response);
            this.retryCount = response.retryCount;
        } else {
            this.allowList = new ArrayList<>();
            this.threshold = 100;
        }
        // Posted for a null response too, carrying null.
        EventBus.getDefault().post(new ConfigEvent(response));
    }

    /**
     * Refetches when the last request failed (0) or succeeded more than 12 hours ago; -1, never
     * requested, does not trigger.
     */
    private void refreshIfExpired() {
        if (lastRequestTime == 0 || (lastRequestTime > 0
                && SystemClock.elapsedRealtime() - lastRequestTime > refreshIntervalMs)) {
            AdLogger3.logWarn(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            fetchAsync();
        }
    }

    /**
     * Outside debug mode, a cache updated less than 30 × 60 × 1000 = 1,800,000 ms ago is applied
     * directly; anything older or absent goes to fetchRemote.
     */
    public void loadOrFetch() {
        refreshing.set(true); // 标记开始刷新
        ConfigResponse cache = AdConfigCache2.loadTypeShowCounts();
        if (cache != null && !AppCore.isDebugMode()) {
            long lastUpdate = AdConfigCache2.loadLastUpdateTime();
            if (lastUpdate > 0 && System.currentTimeMillis() - lastUpdate < 30 * 60 * 1000) {
                refreshing.set(false);
                applyConfig(cache);
                lastSyncTime = SystemClock.elapsedRealtime();
                AdLogger3.logDebug(null, StringDecoder.decode(""));
                return;
            }
        }
        refreshing.set(false); // 缓存不可用，立即释放
        fetchRemote();
    }

    /**
     * On failure the cached response, possibly null, is applied and lastSyncTime set to 0, so
     * shouldLoad's 12-hour check keeps working from boot time.
     */
    public void fetchRemote() {

        RemoteConfigManager.getInstance(AppCore.getApplication())
                .refreshConfig(new BidCallback() {

                    @Override
                    public void onFail(String errorMsg) {
                        ConfigResponse cache = AdConfigCache2.loadTypeShowCounts();
                        applyConfig(cache);
                        lastSyncTime = 0;
                    }

                    @Override
                    public void onSuccess(Object data) {
                        applyResponse((ConfigResponse) data);
                    }

                    // Applies before persisting, then stamps lastSyncTime and logs the event
                    // described in settings when present.
                    public void applyResponse(ConfigResponse response) {
                        applyConfig(response);
                        AdConfigCache2.saveTypeShowCounts(response);
                        lastSyncTime = SystemClock.elapsedRealtime();
                        ConfigResponse.CacheConfig settings = response.settings;
                        if (settings != null) {
                            EventLogger.logEvent(settings.eventType, settings.eventCode,
                                    settings.eventLevel, settings.eventArgs);
                        }
                    }
                });
    }

    /**
     * Returns null rather than a default when no cached settings exist.
     */
    public static Double getBidPrice() {
        ConfigResponse cache = AdConfigCache2.loadTypeShowCounts();
        if (cache != null && cache.settings != null) {
            return cache.settings.bidPrice;
        }
        return null;
    }

}
