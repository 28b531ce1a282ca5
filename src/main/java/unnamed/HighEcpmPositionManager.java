/*
 * Keeps the ad pool for each configured position filled to that position's minimum cache count.
 * refreshConfig gets the position config, either cached or fetched. It queues the positions whose
 * pool is short, and loadNextBatch starts up to batchSize loads. Each finished load pulls the next
 * queued item through processPendingItems, until the queue is empty and no position is loading.
 * After a load, dispatchLoadComplete checks the pool again; if it is still short, it schedules a
 * delayed retry whose delay grows with a per-position counter, and the retry runs back through
 * loadPosition and requestAd. Loaded ads are also handed to registered listeners.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean.HighEcpmPositionConfigItem;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class HighEcpmPositionManager {

    private static final String TAG = StringDecoder.decode("");

    /**
     * Retry counter per position key (the ad position type as a string). It is reset to 0 after a
     * successful load and raised by one when a scheduled retry actually reloads. Its value drives
     * calculateDelay.
     */
    private final Map<String, Integer> retryCounts = new HashMap<>();
    /**
     * A key stays here from the moment a delayed retry is scheduled until runScheduledLoad runs.
     * This stops dispatchLoadComplete and checkCacheAndReload from stacking a second retry on the
     * same position.
     */
    private final Set<String> scheduledPositions = Collections.synchronizedSet(new HashSet<>()); // 已调度重试的位置
    /**
     * Guards only loadingPositions, through isLoading, markLoading, unmarkLoading and
     * hasLoadingPositions; the other collections are not taken under it.
     */
    private final ReadWriteLock cacheLock = new ReentrantReadWriteLock();

    /*本次拉取配置的起始时间*/
    private long lastFetchStartTime;

    /*上次拉取配置成功的时间，用于判断配置是否过期*/
    private long lastLoadTime;

    /*拉取配置结束（成功、失败或使用缓存）的时间*/
    private long lastSyncTime;

    /*缓存不足的广告位*/
    private List<HighEcpmPositionConfigItem> pendingItems = new ArrayList<>();

    /*正在拉取广告的位置*/
    private final Set<String> loadingPositions = new HashSet<>();

    /**
     * Each listener gets an AdInfo3 for every ad loaded through dispatchItem or requestAd; failed
     * loads are not reported to listeners.
     */
    private final List<Listener2<AdInfo3>> listeners = new ArrayList<>();

    /**
     * True from the start of refreshConfig until the config fetch fails or the batch queue drains
     * with nothing loading; checkCacheAndReload refuses to act while it is true.
     */
    private final AtomicBoolean refreshing = new AtomicBoolean(false);

    // 静态内部类单例
    public static class InstanceHolder {
        /**
         * Holder class initialisation makes the JVM create the instance once, on the first call to
         * get.
         */
        private static final HighEcpmPositionManager INSTANCE = new HighEcpmPositionManager();

        public static HighEcpmPositionManager get() {
            return INSTANCE;
        }
    }

    public static HighEcpmPositionManager getInstance() {
        return InstanceHolder.get();
    }

    /* =========================== 1. 配置刷新 =========================== */

    /** 拉取配置后按批次加载缓存不足的广告位 */
    public void refreshConfig(int batchSize) {
        AdLogger3.info(TAG, StringDecoder.decode(""));
        // Marks a refresh in progress; it is cleared on config failure below, or when
        // loadNextBatch or processPendingItems finds nothing left to do.
        refreshing.compareAndSet(false, true);
        loadConfig(new BidCallback() {
            @Override
            public void onFail(String errorMsg) {
                AdLogger3.info(StringDecoder.decode(""), StringDecoder.decode("") + errorMsg);
                // With no config and no cached fallback, no batch will run, so the refresh ends
                // here.
                refreshing.compareAndSet(true, false);
            }

            @Override
            public void onSuccess(Object result) {
                onItemsLoaded((List) result);
            }

            public void onItemsLoaded(List<HighEcpmPositionConfigItem> items) {
                // Replaces the queue with the new list from collectConfigItems. That list is
                // mutable, and loadNextBatch and dispatchItem remove entries from it in place.
                pendingItems = items;
                loadNextBatch(batchSize);
            }
        });
    }

    private List<HighEcpmPositionConfigItem> collectConfigItems(
            HighEcpmPositionConfigBean configBean) {
        // Builds a new list each call, so callers can remove entries without touching the bean's
        // own lists. Pool entries go first and error-pool entries after them, so batch loading
        // starts with the pool list. A null or empty list is skipped; a bean with neither yields
        // an empty list, which loadNextBatch treats as nothing to do.
        List items = new ArrayList<>();
        List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> poolConfigs = configBean.poolConfigs;
        if (poolConfigs != null && !poolConfigs.isEmpty()) {
            items.addAll(poolConfigs);
        }
        List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorPoolConfigs = configBean.errorPoolConfigs;
        if (errorPoolConfigs != null && !errorPoolConfigs.isEmpty()) {
            items.addAll(errorPoolConfigs);
        }
        return items;
    }

    /** 配置未过期时使用缓存，否则请求新配置 */
    private void loadConfig(BidCallback<List<HighEcpmPositionConfigItem>> callback) {
        // Recorded before any fetch, then passed with lastSyncTime to every loader through
        // setConfig.
        lastFetchStartTime = System.currentTimeMillis();
        HighEcpmPositionConfigBean cachedBean = AdConfigCache2.loadHighEcpmConfig();
        if (isConfigExpired(cachedBean)) {
            ConfigRequester.getInstance(AppCore.getApplication()).loadHighEcpmConfig(new BidCallback() {
                @Override
                public void onSuccess(Object result) {
                    onConfigLoaded((HighEcpmPositionConfigBean) result);
                }

                public void onConfigLoaded(HighEcpmPositionConfigBean configBean) {
                    // lastLoadTime is only set after a successful network fetch, so it alone
                    // decides the 12-hour expiry.
                    lastLoadTime = System.currentTimeMillis();
                    lastSyncTime = System.currentTimeMillis();
                    AdPoolManager.getInstance().updateHighEcpmConfig(configBean);
                    // The items are delivered to the caller before the bean is written back to the
                    // cache.
                    callback.onSuccess(collectConfigItems(configBean));
                    AdConfigCache2.saveHighEcpmConfig(configBean);
                }

                @Override
                public void onFail(String errorMsg) {
                    lastSyncTime = System.currentTimeMillis();
                    StatEvent event = new StatEvent();
                    event.name = StringDecoder.decode("");
                    event.message = errorMsg;
                    StatReporter.reportPair(event.name, event.message);
                    // 请求失败时退回到缓存的配置
                    if (cachedBean != null) {
                        // The cached bean here may be the very one just judged expired; it is
                        // still used. lastLoadTime stays unchanged, so the next loadConfig tries
                        // the network again.
                        AdPoolManager.getInstance().updateHighEcpmConfig(cachedBean);
                        callback.onSuccess(collectConfigItems(cachedBean));
                    } else {
                        callback.onFail(errorMsg);
                    }
                }
            });
        } else {
            // Fresh cache: no network request. lastSyncTime moves, but the 12-hour window still
            // counts from the last successful fetch.
            lastSyncTime = System.currentTimeMillis();
            AdPoolManager.getInstance().updateHighEcpmConfig(cachedBean);
            callback.onSuccess(collectConfigItems(cachedBean));
        }
    }

    /** 不论缓存是否过期，都重新请求配置 */
    public void forceLoadConfig(BidCallback<List<HighEcpmPositionConfigItem>> callback) {
        // Same success and fallback handling as loadConfig, but the network is always asked,
        // whatever the cache's age.
        lastFetchStartTime = System.currentTimeMillis();
        HighEcpmPositionConfigBean cachedBean = AdConfigCache2.loadHighEcpmConfig();
        ConfigRequester.getInstance(AppCore.getApplication()).loadHighEcpmConfig(new BidCallback() {
            @Override
            public void onSuccess(Object result) {
                onConfigLoaded((HighEcpmPositionConfigBean) result);
            }

            public void onConfigLoaded(HighEcpmPositionConfigBean configBean) {
                lastLoadTime = System.currentTimeMillis();
                lastSyncTime = System.currentTimeMillis();
                AdPoolManager.getInstance().updateHighEcpmConfig(configBean);
                callback.onSuccess(collectConfigItems(configBean));
                AdConfigCache2.saveHighEcpmConfig(configBean);
            }

            @Override
            public void onFail(String errorMsg) {
                lastSyncTime = System.currentTimeMillis();
                StatEvent event = new StatEvent();
                event.name = StringDecoder.decode("");
                event.message = errorMsg;
                StatReporter.reportPair(event.name, event.message);
                // Falls back to the cached bean whatever its age; lastLoadTime is not updated.
                if (cachedBean != null) {
                    AdLogger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
                    AdPoolManager.getInstance().updateHighEcpmConfig(cachedBean);
                    callback.onSuccess(collectConfigItems(cachedBean));
                } else {
                    AdLogger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
                    callback.onFail(errorMsg);
                }
            }
        });
    }

    /** 配置为空或超过 12 小时视为过期 */
    public boolean isConfigExpired(HighEcpmPositionConfigBean configBean) {
        // Expiry uses the in-memory lastLoadTime, not any time inside the bean. Before any
        // successful fetch lastLoadTime is 0, so the difference is the whole epoch time, far above
        // 43,200,000 ms (12 hours), and the config counts as expired. After a fetch at time T, a
        // check at T+11h is fresh and one at T+12h+1ms is expired.
        return System.currentTimeMillis() - lastLoadTime > 43200000L || configBean == null;
    }

    /* =========================== 2. 批量加载 =========================== */

    /**
     * 依次加载指定数量的广告
     */
    private void loadNextBatch(int loadCount) {
        // 1. 无等待项时结束刷新
        if (pendingItems == null || pendingItems.isEmpty()) {
            // An empty queue at entry ends the refresh and starts preloading; the same happens
            // after the filter below and in processPendingItems.
            AdLogger3.info(TAG, StringDecoder.decode(""));
            refreshing.compareAndSet(true, false);
            AdPreloadManager.getInstance().initialize();
            return;
        }

        List<HighEcpmPositionConfigItem> toRemove = new ArrayList<>();
        // Positions already at their minimum are collected first and removed afterwards with
        // removeAll, since removing inside the for-each would throw
        // ConcurrentModificationException.
        for (HighEcpmPositionConfigItem item : pendingItems) {
            if (hasEnoughCache(item)) {
                toRemove.add(item);
            }
        }
        pendingItems.removeAll(toRemove);

        // 2. 移除缓存充足的项后再次判空
        if (pendingItems.isEmpty()) {
            AdLogger3.info(TAG, StringDecoder.decode(""));
            AdPreloadManager.getInstance().initialize();
            refreshing.compareAndSet(true, false);
            return;
        }

        // 3. 确定实际要加载的个数
        int p = Math.min(loadCount, pendingItems.size());
        // Example: batchSize 3 with 5 pending starts 3 loads now. Each completion calls
        // processPendingItems, which takes the next head item, so about three loads stay in flight
        // while the other two follow. A loadCount of 0 or less starts nothing here.
        for (int i = 0; i < p; i++) {
            // dispatchItem removes its item, and a skipped item triggers processPendingItems,
            // which may drain the queue before p rounds are done.
            if (pendingItems.isEmpty()) return;
            // Always takes the head, because each dispatched or skipped item leaves the queue.
            dispatchItem(pendingItems.get(0));
        }
    }

    private void dispatchItem(HighEcpmPositionConfigItem item) {
        // This string key is shared by loadingPositions, retryCounts and scheduledPositions.
        String positionKey = String.valueOf(item.getAdPositionType());
        String id = item.getAdPoolId();
        // Only one load per position type runs at a time. A duplicate is dropped from the queue,
        // not requeued, and the next item is tried at once.
        if (isLoading(positionKey)) {
            AdLogger3.info(TAG, StringDecoder.decode("")+positionKey+StringDecoder.decode("")+id);
            pendingItems.remove(item);
            processPendingItems();
            return;
        }
        AdInfo2 adInfo = new AdInfo2(id);
        // A new loader and container are made per item; requestAd passes null instead of a
        // container.
        AdPositionLoader2 loader = new AdPositionLoader2(AppCore.getApplication(), adInfo, new AdContainer());
        loader.startLoading(new AdCallback() {
            @Override
            public void onAdLoaded() {
                AdLogger3.info(StringDecoder.decode(""), StringDecoder.decode("") + positionKey + StringDecoder.decode("") + id);
                // Unmarking comes before processPendingItems, so a queued item for the same
                // position can start and hasLoadingPositions can become false.
                unmarkLoading(positionKey);
                processPendingItems();
                dispatchListeners(loader.getAdInfo(), item.getAdPositionType());
                dispatchLoadComplete(true, positionKey, item);
            }

            @Override
            public void onAdFailed(String errorMsg) {
                AdLogger3.warn(StringDecoder.decode(""), StringDecoder.decode("") + positionKey + StringDecoder.decode("") + id);
                unmarkLoading(positionKey);
                processPendingItems();
                ArrayList<PositionConfigBean.PositionConfigItem> adConfig = item.getAdConfig();
                ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = item.getBidConfigs();
                // On failure, a retry is considered only when the item has ad or bid config
                // entries; a success always reaches dispatchLoadComplete.
                if ((adConfig!= null && !adConfig.isEmpty()) || (bidConfigs != null && !bidConfigs.isEmpty())) {
                    dispatchLoadComplete(false, positionKey, item);
                }
            }
        });
        AdLogger3.info(TAG, StringDecoder.decode("")+positionKey+StringDecoder.decode("")+id);
        loader.setPendingKey(StringDecoder.decode("") + id);
        // The loader gets the config item and both timestamps of the config fetch in use.
        loader.setConfig(item, lastFetchStartTime, lastSyncTime);
        // The item leaves the queue and the position is marked loading only after the load has
        // been started; the callbacks above undo the mark.
        this.pendingItems.remove(item);
        markLoading(positionKey);
    }

    private void processPendingItems() {
        // Runs after every finished or skipped item. It dispatches the next head item; once the
        // queue is empty and no position is still loading, the refresh is over.
        if (!pendingItems.isEmpty()) {
            dispatchItem(pendingItems.get(0));
        } else if (!hasLoadingPositions()) {
            AdLogger3.debug(TAG, StringDecoder.decode(""));
            refreshing.compareAndSet(true, false);
            AdPreloadManager.getInstance().initialize();
        }
    }

    /* =========================== 3. 已加载回调 =========================== */

    /**
     * 已加载回调：缓存仍不足时按重试次数延迟再次加载
     * @param success 是否加载成功
     */
    private void dispatchLoadComplete(boolean success,
                                      String adPositionTypeStr, HighEcpmPositionConfigItem item) {
        // A success resets the counter, so if the pool is still short the next delay starts again
        // from minDuration.
        if (success) resetRetryCount(adPositionTypeStr);

        // 1. 校验是否已达缓存要求
        if (hasEnoughCache(item)) {
            AdLogger3.debug(TAG, StringDecoder.decode("")
                    + item.getAdPositionType() + StringDecoder.decode(""));
            return;
        }

        // 2. 防止重复调度
        if (scheduledPositions.contains(adPositionTypeStr)) {
            AdLogger3.warn(TAG, StringDecoder.decode("")
                    + adPositionTypeStr + StringDecoder.decode(""));
            return;
        }

        // 3. 计算重试次数与延迟
        int currentRetry = getRetryCount(adPositionTypeStr) + 1;
        // Example: after two earlier retries the stored count is 2, so this is retry 3 and its
        // delay is computed for 3.
        int delay = calculateDelay(currentRetry, item);

        AdLogger3.info(TAG, StringDecoder.decode("")+ adPositionTypeStr + StringDecoder.decode("")
                + delay + StringDecoder.decode("") + currentRetry);

        // 4. 调度重试任务
        TaskExecutor.schedule(() -> {
            // Runs after the delay; runScheduledLoad checks the pool again before reloading.
            runScheduledLoad(item, adPositionTypeStr, currentRetry);
        }, delay);

        // 5. 标记已调度
        scheduledPositions.add(adPositionTypeStr);
    }

    /* 获取当前重试次数 */
    private int getRetryCount(String adPositionTypeStr) {
        // Creates a 0 entry for unseen keys, so a first call returns 0 and the first retry is
        // number 1.
        ensureRetryEntry(adPositionTypeStr);
        Integer cnt = retryCounts.get(adPositionTypeStr);
        return cnt == null ? 0 : cnt;
    }

    /* 记录/更新重试次数 */
    private void putRetryCount(String adPositionTypeStr, int cnt) {
        retryCounts.put(adPositionTypeStr, cnt);
    }

    /* 重置重试次数 */
    private void resetRetryCount(String adPositionTypeStr) {
        retryCounts.put(adPositionTypeStr, 0);
        AdLogger3.debug(TAG, StringDecoder.decode("") + adPositionTypeStr
                + StringDecoder.decode(""));
    }

    /* =========================== 辅助方法 =========================== */
    private void ensureRetryEntry(String adPositionTypeStr) {
        // Treats both an absent key and a stored null as "no retries yet".
        if (!retryCounts.containsKey(adPositionTypeStr) || retryCounts.get(adPositionTypeStr) == null) {
            putRetryCount(adPositionTypeStr, 0);
        }
    }

    /* 缓存是否已满足要求 */
    private boolean hasEnoughCache(HighEcpmPositionConfigItem item) {
        String pos = String.valueOf(item.getAdPositionType());
        // Counts the ads for the position held in the primary factory; reaching minCacheCount
        // exactly counts as enough.
        int have = AdLoaderPool.getPrimaryFactory().getCount(pos, true);
        boolean ok = have >= item.minCacheCount;
        AdLogger3.debug(TAG, StringDecoder.decode("")+pos+StringDecoder.decode("")+have+StringDecoder.decode("")+item.minCacheCount);
        return ok;
    }

    /** 按重试次数在最小、最大时长之间线性递增，返回毫秒 */
    public static int calculateDelay(int retryCount, HighEcpmPositionConfigItem item) {
        // A stepCount of 1 or less gives steps = 1, so the delay reaches maxDuration on the second
        // retry.
        int steps = Math.max(1, item.stepCount - 1);
        int maxDuration = item.maxDuration;
        int minDuration = item.minDuration;
        int stepDuration = (maxDuration - minDuration) / steps;
        // Example with min 5, max 30, stepCount 6: steps 5, stepDuration 5. Retry 1 gives 5 s,
        // retry 3 gives 15 s, and retry 7 gives 35, capped to 30. Integer division can stop short
        // of max: min 0, max 10, stepCount 4 gives stepDuration 3, and retry 4 yields 9.
        int delaySec = Math.min(minDuration + (retryCount - 1) * stepDuration, maxDuration);
        AdLogger3.debug(TAG, StringDecoder.decode("")
                + item.minDuration + StringDecoder.decode("") + item.maxDuration
                + StringDecoder.decode("") + item.stepCount
                + StringDecoder.decode("") + stepDuration
                + StringDecoder.decode("") + delaySec
                + StringDecoder.decode(""));
        // The durations are seconds; TaskExecutor.schedule is given milliseconds.
        return delaySec * 1000;
    }

    private void runScheduledLoad(HighEcpmPositionConfigItem item,
                                  String adPositionTypeStr, int nextRetry) {
        AdLogger3.debug(TAG, StringDecoder.decode("") + item.getAdPositionType() + StringDecoder.decode("") );

        // If the pool filled up during the delay, the retry chain stops: the counter is reset and
        // the position may be scheduled again later.
        if (hasEnoughCache(item)) {
            AdLogger3.debug(TAG, StringDecoder.decode("") + item.getAdPositionType() + StringDecoder.decode("") );
            resetRetryCount(adPositionTypeStr);
            scheduledPositions.remove(adPositionTypeStr);
            return;
        }

        // The count is stored only when a retry really reloads. The key is cleared before loading
        // so that this load's completion can schedule the next retry.
        putRetryCount(adPositionTypeStr, nextRetry);
        scheduledPositions.remove(adPositionTypeStr); // 允许后续再次调度
        // Goes through loadConfig, which may reuse the cached config. When preload has not
        // started, loadPosition returns without loading, and no completion schedules another
        // retry.
        loadPosition(adPositionTypeStr);
    }

    public void addListener(Listener2<AdInfo3> listener) {
        listeners.add(listener);
    }

    public boolean removeListener(Listener2<AdInfo3> listener) {
        return listeners.remove(listener);
    }

    /** 加载单个广告位，配置未过期时使用缓存配置 */
    public void loadPosition(String positionKey) {
        // Single-position loads are refused until AdPreloadManager reports that preload has
        // started.
        if (!AdPreloadManager.getInstance().isPreloadStarted()) {
            AdLogger3.warn(TAG, StringDecoder.decode("")
                    + positionKey
                    + StringDecoder.decode(""));
            return;
        }
        AdLogger3.info(TAG, StringDecoder.decode("")
                + positionKey);
        loadConfig(new BidCallback() {
            @Override
            public void onFail(String errorMsg) {
                AdLogger3.info(StringDecoder.decode(""), StringDecoder.decode("") + errorMsg);
            }

            @Override
            public void onSuccess(Object result) {
                onItemsLoaded((List) result);
            }

            public void onItemsLoaded(List<HighEcpmPositionConfigItem> items) {
                // The first item whose position type matches decides; it is loaded only when its
                // pool is under minCacheCount.
                if (items != null && !items.isEmpty()) {
                    for (HighEcpmPositionConfigItem item : items) {
                        if (positionKey.equals(String.valueOf(item.getAdPositionType()))) {
                            if (!hasEnoughCache(item)) {
                                requestAd(item);
                            } else {
                                AdLogger3.debug(StringDecoder.decode(""),
                                        StringDecoder.decode("") + item.getAdPositionType()
                                        + StringDecoder.decode(""));
                            }
                            return;
                        }
                    }
                    AdLogger3.info(StringDecoder.decode(""),
                            StringDecoder.decode("")
                            + positionKey + StringDecoder.decode(""));
                    return;
                }
                AdLogger3.info(StringDecoder.decode(""),
                        StringDecoder.decode("")
                        + positionKey + StringDecoder.decode(""));
            }
        });
    }

    /** 重新请求配置后加载单个广告位 */
    public void reloadPosition(String positionKey) {
        AdLogger3.info(TAG, StringDecoder.decode("")
                + positionKey);
        // Unlike loadPosition, this always fetches config and does not check whether preload has
        // started.
        forceLoadConfig(new BidCallback() {
            @Override
            public void onFail(String errorMsg) {
                AdLogger3.info(StringDecoder.decode(""), StringDecoder.decode("") + errorMsg);
            }

            @Override
            public void onSuccess(Object result) {
                onItemsLoaded((List) result);
            }

            public void onItemsLoaded(List<HighEcpmPositionConfigItem> items) {
                if (items != null && !items.isEmpty()) {
                    for (HighEcpmPositionConfigItem item : items) {
                        if (positionKey.equals(String.valueOf(item.getAdPositionType()))) {
                            if (!hasEnoughCache(item)) {
                                requestAd(item);
                            } else {
                                AdLogger3.debug(StringDecoder.decode(""),
                                        StringDecoder.decode("") + positionKey
                                        + StringDecoder.decode(""));
                            }
                            return;
                        }
                    }
                    AdLogger3.info(StringDecoder.decode(""),
                            StringDecoder.decode("")
                            + positionKey + StringDecoder.decode(""));
                    return;
                }
                AdLogger3.info(StringDecoder.decode(""),
                        StringDecoder.decode("")
                        + positionKey + StringDecoder.decode(""));
            }
        });
    }

    /** 广告位缓存不足且未在刷新或调度中时重新加载 */
    public void checkCacheAndReload(String positionKey, String source) {
        // While refreshConfig's batch is running, single reloads are refused.
        if (refreshing.get()) {
            AdLogger3.warn(TAG, StringDecoder.decode(""));
            return;
        }
        if (scheduledPositions.contains(positionKey)) {
            AdLogger3.warn(TAG, StringDecoder.decode("") + positionKey
                    + StringDecoder.decode(""));
            return;
        }
        HighEcpmPositionConfigItem item = findItemByPosition(positionKey);
        // A null item also reloads. That covers an expired or absent cached config and a position
        // that is not listed, and reloadPosition then fetches fresh config.
        if (item == null || !hasEnoughCache(item)) {
            AdLogger3.debug(TAG, StringDecoder.decode("") + source
                    + StringDecoder.decode("") + positionKey
                    + StringDecoder.decode(""));
            // getInstance() returns this same singleton.
            getInstance().reloadPosition(positionKey);
        }
    }

    /** 按过滤配置判断该广告位是否允许使用给定 id，无对应配置时允许 */
    public boolean isPositionAllowed(String id, PositionConfigBean configBean) {
        // The filter config is read from the cache on every call.
        PositionFilterConfig filterConfig = AdConfigCache2.loadPositionFilterConfig();
        if (configBean != null && filterConfig != null) {
            List<PositionFilterConfig.Item> filterItems = filterConfig.items;
            // With no bean, no filter config or an empty filter list, the id is allowed.
            if (filterItems != null && filterItems.size() != 0) {
                if (AppCore.isDebug()) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(StringDecoder.decode(""));
                    for (PositionFilterConfig.Item filterItem : filterConfig.items) {
                        builder.append(StringDecoder.decode(""));
                        builder.append(filterItem.adPositionType);
                        builder.append(StringDecoder.decode(""));
                        List<String> blockedIds = filterItem.blockedIds;
                        if (blockedIds != null) {
                            for (String blockedId : blockedIds) {
                                builder.append(blockedId);
                                builder.append(StringDecoder.decode(""));
                            }
                        }
                        builder.append(StringDecoder.decode(""));
                    }
                    AdLogger3.debug(TAG, builder.toString());
                }
                // The first filter entry with a matching position type decides. The id is blocked
                // only when that entry's blockedIds contains it; with no matching entry, it is
                // allowed.
                int adPositionType = configBean.getAdPositionType();
                for (PositionFilterConfig.Item filterItem : filterConfig.items) {
                    if (adPositionType == filterItem.adPositionType) {
                        List<String> blockedIds = filterItem.blockedIds;
                        if (blockedIds != null && !blockedIds.isEmpty()) {
                            boolean allowed = !filterItem.blockedIds.contains(id);
                            AdLogger3.debug(TAG, StringDecoder.decode("") + id
                                    + StringDecoder.decode("") + adPositionType
                                    + StringDecoder.decode("") + allowed);
                            return allowed;
                        }
                        AdLogger3.debug(TAG, StringDecoder.decode("") + adPositionType
                                + StringDecoder.decode(""));
                        return true;
                    }
                }
                AdLogger3.debug(TAG, StringDecoder.decode("") + adPositionType
                        + StringDecoder.decode(""));
                return true;
            }
        }
        AdLogger3.warn(TAG, StringDecoder.decode(""));
        return true;
    }

    /* =========================== 正在加载的广告位相关方法 =========================== */
    private boolean isLoading(String positionKey) {
        // The read lock lets these checks run together while markLoading and unmarkLoading take
        // the write lock.
        cacheLock.readLock().lock();
        try {
            return loadingPositions.contains(positionKey);
        } finally {
            cacheLock.readLock().unlock();
        }
    }

    private void markLoading(String positionKey) {
        cacheLock.writeLock().lock();
        try {
            loadingPositions.add(positionKey);
        } finally {
            cacheLock.writeLock().unlock();
        }
    }

    private void unmarkLoading(String positionKey) {
        cacheLock.writeLock().lock();
        try {
            loadingPositions.remove(positionKey);
        } finally {
            cacheLock.writeLock().unlock();
        }
    }

    // 是否还有正在加载的广告位
    private boolean hasLoadingPositions() {
        cacheLock.readLock().lock();
        try {
            return loadingPositions.size() > 0;
        } finally {
            cacheLock.readLock().unlock();
        }
    }

    private HighEcpmPositionConfigItem findItemByPosition(String positionKey) {
        // Looks only at the cached config and only while it is unexpired; it never fetches.
        HighEcpmPositionConfigBean configBean = AdConfigCache2.loadHighEcpmConfig();
        if (!isConfigExpired(configBean)) {
            List<HighEcpmPositionConfigItem> items = collectConfigItems(configBean);
            for (HighEcpmPositionConfigItem item : items) {
                if (String.valueOf(item.getAdPositionType()).equals(positionKey)) {
                    return item;
                }
            }
        }
        return null;
    }

    private void requestAd(HighEcpmPositionConfigItem configItem) {
        String positionKey = String.valueOf(configItem.getAdPositionType());
        String id = configItem.getAdPoolId();
        AdInfo2 adInfo = new AdInfo2(id);
        // requestAd does not touch the pending queue or the refreshing flag. If the position is
        // already loading, it returns without loading and without scheduling a retry.
        if (isLoading(positionKey)) {
            AdLogger3.info(TAG, StringDecoder.decode("")+positionKey+StringDecoder.decode("")+id);
            return;
        }
        AdPositionLoader2 loader = new AdPositionLoader2(AppCore.getApplication(), adInfo,null);
        loader.startLoading(new AdCallback() {
            @Override
            public void onAdLoaded() {
                AdLogger3.info(StringDecoder.decode(""), StringDecoder.decode("") + id);
                unmarkLoading(positionKey);
                dispatchListeners(loader.getAdInfo(), configItem.getAdPositionType());
                dispatchLoadComplete(true, positionKey, configItem);
            }

            @Override
            public void onAdFailed(String errorMsg) {
                AdLogger3.info(StringDecoder.decode(""), StringDecoder.decode("") + id);
                unmarkLoading(positionKey);
                // Unlike dispatchItem, a failure here always goes to the retry logic.
                dispatchLoadComplete(false, positionKey, configItem);
            }
        });
        AdLogger3.info(TAG, StringDecoder.decode("") + id);
        loader.setConfig(configItem, lastFetchStartTime, lastSyncTime);
        // Marked after the load starts; both callbacks unmark it.
        markLoading(positionKey);
    }

    private void dispatchListeners(AdConfig2 loadedAd, int adPositionType) {
        for (Listener2<AdInfo3> listener : listeners) {
            // Each listener gets its own AdInfo3 wrapping the same loaded ad and position type.
            listener.onEvent(new AdInfo3(loadedAd, 2, adPositionType));
        }
    }
}
