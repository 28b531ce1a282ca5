/*
 * Preloads ad pools from the current configuration one item at a time. It keeps a count of
 * in-flight requests for each ad position type and schedules delayed retries while configured
 * positions still hold fewer loaders than their minimum. loadAds gathers success items and then
 * error items into one list, which startLoading and loadNextItem consume from the head; each
 * loader callback releases its slot and resumes with the rest of the list through continueLoading.
 * When the list runs out, loading is marked finished and checkAndRetry decides whether to schedule
 * another refresh, up to maxRetryCount rounds. It also checks whether an ad source is allowed for
 * a position, and looks up preset strategies that are loaded once and then cached.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.BottomAdPoolConfig;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告池管理器：按配置依次预加载广告，并维护各广告位类型的加载计数与重试
 */
public class AdPoolManager {
    private static final String TAG = StringDecoder.decode("");
    /**
     * Eagerly created singleton; the private constructor means getInstance is the only way to
     * reach it.
     */
    private static final AdPoolManager INSTANCE = new AdPoolManager();

    /**
     * Used only by updateHighEcpmConfig, as a margin added to a position's minimum cache count
     * when raising maxRetryCount.
     */
    private static final int MIN_POOL_SIZE = 2;
    public static final int DEFAULT_MAX_RETRY = 2;
    /**
     * Passed to scheduleRetry by checkRetryLimit, so a retry round starts 30 seconds after a pass
     * finishes short.
     */
    private static final int RETRY_DELAY_MS = 30000;

    // 核心状态变量
    private BottomAdPoolConfig config;
    /**
     * Set by scheduleRetry and cleared by onRetryTimeout; while it is true, loadAds returns early,
     * so at most one retry waits at a time.
     */
    private boolean retryScheduled = false;
    /**
     * Counts consecutive retry rounds that ended with some position still short; it is reset to 0
     * when the limit is hit or when no position needs loading.
     */
    private final AtomicInteger retryCounter = new AtomicInteger(0);

    // 保护 pendingCounts 的读写锁
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    // 需要检查缓存的广告位类型
    private final Set<Integer> adPositionTypes = new HashSet<>();
    /**
     * Starts at the default and is only ever raised, by updateHighEcpmConfig.
     */
    private int maxRetryCount = DEFAULT_MAX_RETRY;

    // 各广告位类型正在加载的请求计数
    private final Map<String, Integer> pendingCounts = new HashMap<>();

    // 是否正在加载
    private final AtomicBoolean loadingInProgress = new AtomicBoolean(false);

    private AdPoolManager() {}

    /**
     * 判断正在加载的数量是否已达到最小缓存数 (使用读锁)
     * @param positionKey 广告位类型的字符串形式
     * @param adPositionType 广告位类型
     */
    private boolean isCacheSatisfied(String positionKey, int adPositionType) {
        // Compares the in-flight request count, not the pool's real loader count, with the
        // minimum. With a minimum of 2 and two requests pending, the check passes and no third
        // request is made.
        lock.readLock().lock();
        try {
            int cached = pendingCounts.getOrDefault(positionKey, 0);
            int required = getMinCacheCount(adPositionType);
            return cached >= required;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 加载列表中的第一项，完成后继续加载剩余项
     * @param items 待加载项列表
     */
    private void loadNextItem(List<BottomAdPoolConfig.BottomAdPoolConfigItem> items) {
        // startLoading only calls this with a non-empty list. The same list object is shared with
        // the callbacks and shrinks as items are handled.
        BottomAdPoolConfig.BottomAdPoolConfigItem item = items.get(0);
        int adPositionType = item.getAdPositionType();
        String adPoolId = item.getAdPoolId();
        AdLogger3.d(TAG, StringDecoder.decode("") + adPoolId + StringDecoder.decode("") + adPositionType);

        String positionKey = String.valueOf(adPositionType);

        // A request is made only when the pool holds fewer loaders than the minimum and fewer
        // requests than the minimum are in flight. Example: 1 cached, minimum 2, 0 pending gives a
        // request, and the pending count becomes 1.
        boolean loadable = needsLoad(adPositionType);
        if (loadable && !isCacheSatisfied(positionKey, adPositionType)) {
            // The count goes up before the loader exists, and each callback lowers it again, so
            // every started request is balanced by one release.
            incrementCount(positionKey);
            AdInfo2 adInfo = new AdInfo2(adPoolId);

            // Both callbacks capture positionKey and items. Whichever one fires frees this
            // request's slot and moves the chain on to the remaining items.
            AdPositionLoader2 loader = new AdPositionLoader2(AppCore.getApplication(), adInfo, new AdContainer(), new AdCallback(){
                @Override
                public void onAdFailed(String errorMsg) {
                    super.onAdFailed(errorMsg);
                    AdPoolManager.releasePoolSlot(AdPoolManager.this, positionKey);

                    AdLogger3.i(StringDecoder.decode(""), StringDecoder.decode("") + adPoolId + StringDecoder.decode("") + adPositionType);
                    AdPoolManager.continueLoading(AdPoolManager.this, items); //尝试加载下一个
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    AdPoolManager.releasePoolSlot(AdPoolManager.this, positionKey);

                    AdLogger3.i(StringDecoder.decode(""), StringDecoder.decode("") + adPoolId + StringDecoder.decode("") + adPositionType);
                    AdPoolManager.continueLoading(AdPoolManager.this, items); //尝试加载下一个
                }
            });

            loader.setListener(new BottomAdItemWrapper(item)
            );

            // The head is removed here, so when a callback calls continueLoading the chain resumes
            // with the next item instead of this one.
            items.remove(item);
            AdLogger3.i(TAG, StringDecoder.decode("") + adPoolId + StringDecoder.decode("") + adPositionType);

        }else{

            // The reason tells apart a position that needs nothing from one that already has
            // enough requests in flight.
            String reason = StringDecoder.decode(!loadable ? "" : "");
            AdLogger3.i(TAG, StringDecoder.decode("") + reason + StringDecoder.decode("") + adPoolId + StringDecoder.decode("") + adPositionType);
            //加载下一个
            items.remove(item);
            // A skipped item continues the chain synchronously in the same call rather than
            // waiting for a callback.
            startLoading(items);
        }

    }

    /**
     * 检查是否启用了高价值位置特性
     */
    private boolean isHighEcpmEnabled() {
        HighEcpmPositionConfigBean config = AdConfigCache2.loadHighEcpmConfig();
        // Returns whatever isConfigExpired reports for the cached high-eCPM config. When it is
        // true, refreshPools forces a config reload before loading.
        return HighEcpmPositionManager.getInstance().isConfigExpired(config);
    }

    /**
     * 更新需要检查的广告位类型
     * @param poolConfig 广告池配置
     */
    private void updateAdPositionTypes(BottomAdPoolConfig poolConfig) {
        // Only success entries contribute types. Error-only types are never checked by
        // checkAndRetry.
        List<BottomAdPoolConfig.SuccessPositionConfigItem> poolConfigs= poolConfig.poolConfigs;

        // Cleared first so types from an older config do not linger. A null list leaves the set
        // empty.
        this.adPositionTypes.clear();
        if (poolConfigs != null) {
            for (PositionConfigBean conf : poolConfigs) {
                adPositionTypes.add(conf.getAdPositionType());
                AdLogger3.d(TAG, StringDecoder.decode("") + conf.getAdPositionType());
            }
        }
    }

    /**
     * 线程安全的计数递增
     * @param positionKey 广告位类型的字符串形式
     */
    private void incrementCount(String positionKey) {
        lock.writeLock().lock();
        try {
            Integer cnt = pendingCounts.get(positionKey);
            // A key seen for the first time starts at 1.
            pendingCounts.put(positionKey, cnt != null ? cnt + 1 : 1);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 获取当前缓存数量
     */
    private int getCachedCount(int adPositionType) {
        // Actual loader count from the shared pool, keyed by the position type as a string.
        return AdLoaderPool.getTertiaryFactory().getLoaderCount(adPositionType + "", false);
    }

    /**
     * 获取所有需要加载的广告项
     */
    private List<BottomAdPoolConfig.BottomAdPoolConfigItem> collectItems(BottomAdPoolConfig poolConfig) {
        // Success items come first, then error items. The list is consumed by repeated removal,
        // which a linked list handles cheaply.
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> items = new LinkedList<>();
        
        // 添加成功配置项
        List<BottomAdPoolConfig.SuccessPositionConfigItem> poolConfigs = poolConfig.poolConfigs;
        if (poolConfigs != null && !poolConfigs.isEmpty()) {
            items.addAll(poolConfigs);
        }

        List<BottomAdPoolConfig.ErrorPositionConfigItem> errorPoolConfigs = poolConfig.errorPoolConfigs;
        // 添加错误配置项
        if (errorPoolConfigs != null && !errorPoolConfigs.isEmpty()) {
            items.addAll(errorPoolConfigs);
        }
        
        return items;
    }

    /**
     * 检查是否需要重试
     */
    private void checkAndRetry() {
        AdLogger3.d(TAG, StringDecoder.decode(""));

        boolean needsLoad = false;
        // Every type is evaluated without breaking early, so each one's counts are logged.
        for (int adPositionType : adPositionTypes) {
            if (needsLoad(adPositionType)) {
                needsLoad = true;
            }
        }

        if (needsLoad) {
            checkRetryLimit();
        } else {
            AdLogger3.i(TAG, StringDecoder.decode(""));
            // Nothing is short, so the retry streak is reset and no retry is scheduled.
            retryCounter.set(0);
        }
    }

    /**
     * 启动广告加载，列表为空时检查是否需要重试
     */
    private void startLoading(List<BottomAdPoolConfig.BottomAdPoolConfigItem> items) {
        // An empty list ends the pass. The flag is cleared before checkAndRetry so that a later
        // retry's loadAds is not rejected as already running.
        if (items == null || items.isEmpty()) {
            loadingInProgress.set(false);
            AdLogger3.d(TAG, StringDecoder.decode(""));
            checkAndRetry();
            return;
        }

        // 标记开始加载
        loadingInProgress.set(true);
        loadNextItem(items);
    }

    /**
     * 检查重试次数限制
     */
    private void checkRetryLimit() {
        // With maxRetryCount 2, the first short pass gives count 1 and schedules a retry. The next
        // short pass gives count 2, so retries stop and the counter resets, which allows one retry
        // per streak.
        int retryCount = retryCounter.incrementAndGet();
        if (retryCount >= maxRetryCount) {
            AdLogger3.w(TAG, StringDecoder.decode("") + maxRetryCount + StringDecoder.decode(""));
            retryCounter.set(0);
        } else {
            scheduleRetry(RETRY_DELAY_MS);
            AdLogger3.d(TAG, StringDecoder.decode("") + retryCount + StringDecoder.decode("") + maxRetryCount);
        }
    }

    /**
     * 获取最小缓存数
     */
    private int getMinCacheCount(int adPositionType) {
        // 成功配置优先
        if (config != null && config.poolConfigs != null) {
            // The first matching success entry wins; later entries with the same type are ignored.
            for (BottomAdPoolConfig.SuccessPositionConfigItem item : config.poolConfigs) {
                if (adPositionType == item.getAdPositionType()) {
                    int minCacheAdCount = item.minCacheAdCount;
                    AdLogger3.d(TAG, StringDecoder.decode("") + adPositionType + StringDecoder.decode("") + minCacheAdCount);
                    return minCacheAdCount;
                }
            }
        }

        // 错误配置次之
        if (config != null && config.errorPoolConfigs != null) {
            // A type found only among error entries gets minimum 0, so needsLoad is false and
            // loadNextItem skips its error items. If the type also has a success entry, that
            // entry's minimum applies instead.
            for (BottomAdPoolConfig.ErrorPositionConfigItem item : config.errorPoolConfigs) {
                if (adPositionType == item.getAdPositionType()) {
                    AdLogger3.w(TAG, StringDecoder.decode("") + item.getAdPoolId() + StringDecoder.decode("") + item.errorMsg + StringDecoder.decode(""));
                    return 0;
                }
            }
        }

        // Types that appear in neither list also get 0 and are never loaded.
        AdLogger3.d(TAG, StringDecoder.decode("") + adPositionType + StringDecoder.decode(""));
        return 0;
    }

    /**
     * 减少指定广告位类型的加载计数
     */
    public static void releasePoolSlot(AdPoolManager manager, String positionKey) {
        // Static bridge so the anonymous loader callback can lower the count on the captured
        // manager.
        manager.decrementCount(positionKey);
    }

    /**
     * 安全地获取加载状态
     */
    private boolean isLoadingInProgress() {
        return loadingInProgress.get();
    }

    /**
     * 调度重试任务
     */
    private void scheduleRetry(long delayMs) {
        retryScheduled = true;
        // After delayMs, TaskExecutor runs onRetryTimeout, which clears the flag and refreshes the
        // pools.
        TaskExecutor.schedule(() -> onRetryTimeout(), delayMs);
        // The delay is logged in whole seconds; 30000 ms logs as 30.
        AdLogger3.d(TAG, StringDecoder.decode("") + (delayMs / 1000) + StringDecoder.decode(""));
    }

    /**
     * 判断是否需要加载 (当前缓存数小于最小缓存数)
     */
    private boolean needsLoad(int adPositionType) {
        int current = getCachedCount(adPositionType);
        int min = getMinCacheCount(adPositionType);
        // Example: 1 cached against a minimum of 2 gives true; 2 against 2 gives false.
        boolean result = current < min;

        AdLogger3.d(TAG, StringDecoder.decode("") + adPositionType + StringDecoder.decode("") + current + StringDecoder.decode("") + min + StringDecoder.decode("") + result);
        return result;
    }

    public static AdPoolManager getInstance() {
        return INSTANCE;
    }

    private boolean isRetryScheduled() {
        return retryScheduled;
    }

    /**
     * 线程安全的计数递减
     * @param positionKey 广告位类型的字符串形式
     */
    private void decrementCount(String positionKey) {
        lock.writeLock().lock();
        try {
            int cur = pendingCounts.get(positionKey);
            // Math.max stops an extra release from pushing the count below zero.
            pendingCounts.put(positionKey, Math.max(0, cur - 1));
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 重试超时回调
     */
    private void onRetryTimeout() {
        // Must be cleared before refreshPools, or loadAds would reject the retry as already
        // scheduled.
        retryScheduled = false;
        AdLogger3.d(TAG, StringDecoder.decode(""));
        refreshPools();
    }

    /**
     * 继续加载剩余的广告项
     */
    public static void continueLoading(AdPoolManager manager, List list) {
        // Static bridge for the callbacks; the raw list is passed on unchanged.
        manager.startLoading(list);
    }

    /**
     * 更新广告池配置
     */
    public void updateConfig(BottomAdPoolConfig config) {

        // A null config is ignored and the previous config stays in effect.
        if (config == null) return;

        this.config = config;
        AdLogger3.d(TAG, StringDecoder.decode(""));
        updateAdPositionTypes(config);
    }

    /**
     * 更新高价值位置配置
     */
    public void updateHighEcpmConfig(HighEcpmPositionConfigBean config) {
        if (config == null) return;
        // Builds a fresh config from the high-eCPM lists, replacing anything set by updateConfig.
        this.config = new BottomAdPoolConfig(config.bottomAdPoolConfigs, config.errorBottomAdPoolConfigs);
        AdLogger3.d(TAG, StringDecoder.decode(""));
        updateAdPositionTypes(this.config);
        
        // 设置最大重试次数
        for (int adPositionType : adPositionTypes) {
            int lowest = getMinCacheCount(adPositionType);
            maxRetryCount = Math.max(maxRetryCount, lowest+MIN_POOL_SIZE);
        }
    }
    /**
     * 刷新广告池
     */
    public void refreshPools() {
        if (isHighEcpmEnabled()) {
            AdLogger3.w(TAG, StringDecoder.decode(""));
            // Failure and success both continue to loadAds; the returned list is not used here.
            HighEcpmPositionManager.getInstance().forceLoadConfig(new BidCallback() {
                @Override
                public void onFail(String errorMsg) {
                    // 高ECPM加载失败，继续加载常规广告
                    loadAds();
                }

                @Override
                public void onSuccess(Object object) {
                    onHighEcpmLoaded((List) object);
                }

                public void onHighEcpmLoaded(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> successList) {
                    // 高ECPM加载完成，继续加载常规广告
                    loadAds();
                }
            });
        } else {
            loadAds();
        }
    }

    /**
     * 加载广告池
     */
    public void loadAds() {
        // The guards run in order: a config must exist, no pass may be running, and no retry may
        // be pending.
        if (config == null){
            AdLogger3.w(TAG, StringDecoder.decode(""));
            return;
        }

        if (isLoadingInProgress()){
            AdLogger3.w(TAG, StringDecoder.decode(""));
            return;
        }

        if (isRetryScheduled()){
            AdLogger3.w(TAG, StringDecoder.decode(""));
            return;
        }

        // 收集所有需要加载的项
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> itemsToLoad = collectItems(config);

        if (!itemsToLoad.isEmpty()) {
            startLoading(itemsToLoad);
        } else {
            // An empty list does not touch loadingInProgress, so no retry check follows.
            AdLogger3.w(TAG, StringDecoder.decode(""));
        }
    }
    
    /**
     * 检查指定广告位是否允许该广告源
     * @param sourceId 广告源ID
     * @param bottomAdPoolConfigItem 广告位配置
     * @return 是否允许 true-允许，false-禁止
     */
    public boolean isAllowedForPosition(String sourceId, PositionConfigBean bottomAdPoolConfigItem) {
        // The show-count config is loaded before any input is checked.
        ConfigResponse typeShowCounts = AdConfigCache2.loadTypeShowCounts();
        // A missing position, config or rule list all default to allowing the source.
        if (bottomAdPoolConfigItem == null) {
            AdLogger3.w(TAG, StringDecoder.decode(""));
            return true;
        }
        if (typeShowCounts == null) {
            AdLogger3.w(TAG, StringDecoder.decode(""));
            return true;
        }

        if (typeShowCounts.positionRules == null || typeShowCounts.positionRules.size() == 0) {
            AdLogger3.w(TAG, StringDecoder.decode(""));
            return true;
        }

        // Builds a dump of every rule, but only in debug mode.
        if (AppCore.isDebugMode()){
            StringBuilder positionRulesDesc = new StringBuilder();
            positionRulesDesc.append(StringDecoder.decode(""));
            for (ConfigResponse.PositionRule positionRule : typeShowCounts.positionRules) {
                positionRulesDesc.append(StringDecoder.decode("")).append(positionRule.adPositionType).append(StringDecoder.decode(""));
                if (positionRule.sourceIds != null) {
                    for (String adId : positionRule.sourceIds) {
                        positionRulesDesc.append(adId).append(StringDecoder.decode(""));
                    }
                }
                positionRulesDesc.append(StringDecoder.decode(""));
            }
            AdLogger3.d(TAG, positionRulesDesc.toString());
        }

        int adPositionType = bottomAdPoolConfigItem.getAdPositionType();
        // The first rule with the same type decides. A non-empty sourceIds list blocks the ids it
        // contains: with rules [a, b], source b is refused and c is allowed.
        for (ConfigResponse.PositionRule positionRule : typeShowCounts.positionRules) {
            if (adPositionType == positionRule.adPositionType) {
                if (positionRule.sourceIds != null && !positionRule.sourceIds.isEmpty()) {
                    boolean res = !positionRule.sourceIds.contains(sourceId);
                    AdLogger3.d(TAG, StringDecoder.decode("") + sourceId + StringDecoder.decode("") + adPositionType + StringDecoder.decode("") + res);
                    return res;
                }else{
                    AdLogger3.d(TAG, StringDecoder.decode("") + adPositionType + StringDecoder.decode(""));
                    return true;
                }
            }
        }

        // A position with no matching rule allows every source.
        AdLogger3.d(TAG, StringDecoder.decode("") + adPositionType + StringDecoder.decode(""));
        return true;
    }

    // 预设策略（assets 里的广告位配置），首次查找时读取
    private List<CacheState.StrategyItem> presetStrategies;

    /**
     * 广告位的预设配置：按广告位 id 查找，找不到时按广告位类型（非 0）查找
     */
    public PoolLookupResult getPool(String positionId, int positionType) {
        // Loads the strategies once under the lock. A null result becomes an empty list, so the
        // load is not repeated on later calls.
        synchronized (this) {
            if (presetStrategies == null) {
                List<CacheState.StrategyItem> strategies = new AssetStrategyLoader().loadStrategies(AppCore.getApplication()).strategies;
                presetStrategies = strategies != null ? strategies : new LinkedList<>();
            }
        }
        PositionConfigBean byType = null;
        // An id match returns at once, even after a type match was seen. Otherwise the first type
        // match is kept, and the result is marked found only when its adConfig is non-null.
        for (CacheState.StrategyItem item : presetStrategies) {
            if (item.positionIds != null && item.positionIds.contains(positionId)) {
                return new PoolLookupResult(item.adConfig != null, item.adConfig);
            }
            // Passing positionType 0 turns off the type fallback.
            if (byType == null && positionType != 0 && item.positionType == positionType) {
                byType = item.adConfig;
            }
        }
        return new PoolLookupResult(byType != null, byType);
    }

    /**
     * 允许使用预设配置时，查找广告位的预设配置
     */
    public PoolLookupResult lookup(String positionId, boolean presetAllowed) {
        if (!presetAllowed) {
            return new PoolLookupResult(false, null);
        }
        // Passes type 0, so only a match on the position id can be found.
        return getPool(positionId, 0);
    }
}
