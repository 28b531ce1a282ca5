/*
 * Preloads ad positions from a downloaded preload config and keeps in-flight work from being
 * started twice. requestPreloadConfig fetches the config, and handlePreLoadBean starts at most
 * queueSize chains through loadPosition. Each chain's callback pulls the next entry from the same
 * shared list. Per-unit dedupe uses pendingPosIds behind a read-write lock, while beanQueue holds
 * the configs currently loading. Three atomic flags make config fetching, startPreload and
 * initialize run once, and loadAd and loadAutoBidding work on copies of an existing position
 * loader.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.PreLoadBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 预加载管理器：拉取预加载配置并加载广告位
 */
public class AdPreloadManager {
    private static final String TAG = StringDecoder.decode("");

    /**
     * Unit ids currently being loaded by loadAd or loadPosition; every read and write goes through
     * lock.
     */
    private final Set<String> pendingPosIds ;
    /**
     * Configs whose loader has been started and has not yet reported back; preloadOnEmpty treats
     * an empty queue as "nothing in flight".
     */
    private final List<PreLoadBean.AdConfigBean> beanQueue ;
    private final ReadWriteLock lock;
    /**
     * Set once by startPreload and never cleared, so HighEcpmPositionManager is refreshed at most
     * once per instance.
     */
    private final AtomicBoolean preloadStarted = new AtomicBoolean(false);
    /**
     * Set when a config fetch begins; only the fetch's onFail clears it, so after a successful
     * fetch later requestPreloadConfig calls return early.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Number of parallel loading chains; stays 3 until a fetched config overwrites it.
     */
    private int queueSize = 3;
    private final AtomicBoolean initialized = new AtomicBoolean(false);

    public AdPreloadManager() {
        this.pendingPosIds = new HashSet<>();
        this.beanQueue = new CopyOnWriteArrayList<>();
        this.lock = new ReentrantReadWriteLock();
    }

    /**
     * The holder class is initialised on first use, and JVM class initialisation makes INSTANCE a
     * single shared object even under concurrent first calls.
     */
    public static AdPreloadManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public void requestAd(AdWaterfall waterfall) {
        // 以 autoPush 为 true 调用 loadAd，会检查配置等条件
        loadAd(waterfall, true);
    }

    public static class SingletonHolder {
        private static final AdPreloadManager INSTANCE = new AdPreloadManager();

        private SingletonHolder() {}

        public static AdPreloadManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 按配置检查后加载广告位加载器的副本
     */
    public void loadAd(AdWaterfall waterfall, boolean autoPush) {
        // A null waterfall is only logged; nothing is marked pending.
        if (waterfall == null) {
            AdLogger3.logWarn(TAG, StringDecoder.decode(""));
            return;
        }
        String adType = waterfall.getAdType();
        String adUnitId = waterfall.adUnitId;
        
        // With autoPush, the position config is looked up by the waterfall's ad type and gates the
        // load; without autoPush all gates are skipped.
        if(autoPush){
            //判断当前位置Id是否允许预加载
            AdLogger3.logDebug(StringDecoder.decode("") + adUnitId,"" + waterfall.posId + StringDecoder.decode(""));
            PositionConfigBean positionConfig = AdConfigCache2.getPositionConfig(adType);
            if(positionConfig != null){
                // 检查是否允许预加载
                if (!positionConfig.isCacheEmptyAutoPush()) {
                    AdLogger3.logDebug(StringDecoder.decode("") + adUnitId,"" + waterfall.posId + StringDecoder.decode(""));
                    return;
                }else {
                    AdLogger3.logDebug(StringDecoder.decode("") + adUnitId,"" + waterfall.posId + StringDecoder.decode(""));
                }
                // Checked only after the auto-push flag passes; failing either check returns
                // before the unit is marked pending.
                if(!waterfall.validateChain()){
                    AdLogger3.logDebug(StringDecoder.decode("") + adUnitId,"" + waterfall.posId + StringDecoder.decode(""));
                    return;
                }
            }else {
                // A missing position config does not block the load; it falls through to the
                // dedupe step.
                AdLogger3.logDebug(StringDecoder.decode("") + adUnitId,"" + waterfall.posId + StringDecoder.decode(""));
            }
        }else{
            AdLogger3.logDebug(StringDecoder.decode("") + adUnitId,"" + waterfall.posId + StringDecoder.decode(""));
        }
        // Dedupe is keyed by adUnitId, so a second call for the same unit is dropped until the
        // first load reports success or failure.
        if (isPendingPosId(adUnitId)) {
            AdLogger3.logDebug(StringDecoder.decode("") + adUnitId,"" + waterfall.posId + StringDecoder.decode(""));
            return;
        }
        addPendingPosId(adUnitId);
        AdLogger3.logDebug(StringDecoder.decode("") + adUnitId,StringDecoder.decode("") + waterfall.posId + StringDecoder.decode(""));
        AdPositionLoader2 source = waterfall.getLoaderManager();
        // Loading runs on a copy, so the waterfall's own loader manager is not the one given the
        // callback below.
        AdPositionLoader2 preloadCopy = AdPositionLoader2.copyInstance(source);
        // Both outcomes clear the pending mark, which lets the same unit be requested again.
        preloadCopy.startLoading(new AdCallback() {
            @Override
            public void onAdFailed(String error) {
                super.onAdFailed(error);
                removePendingPosId(adUnitId);
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                removePendingPosId(adUnitId);
            }
        });
        // 根据原加载器状态及 autoPush 选择加载方式
        if (source.hasBit8()) {
            // The branch is chosen from the source loader's hasBit8 and autoPush, giving four
            // distinct calls on the copy.
            if (autoPush) {
                preloadCopy.markDestroyed();
            } else {
                preloadCopy.markClosed();
            }
        } else {
            if (autoPush) {
                preloadCopy.updateFlagsWide();
            } else {
                preloadCopy.resetState();
            }
        }
    }

    /**
     * 缓存非空时根据已缓存的广告加载器为副本设置事件监听
     */
    public void loadAutoBidding(AdPositionLoader2 loader) {
        // Looks up the position config by the loader's default name; with no config, or with auto
        // bidding off, nothing is attached.
        if (loader == null) return;
        String posId = loader.getDefaultName();
        PositionConfigBean positionConfig = AdConfigCache2.getPositionConfig(posId);
        if(positionConfig != null){
            if(positionConfig.isCacheNotEmptyAutoBidding()){
                AdLoader fromCache = null;
                // Cached loaders are searched first in the primary pool, keyed by flags, name and
                // config key, then in the secondary factory by alias or default name.
                AdLoader adLoader = AdLoaderPool.getLoaderHelper()
                        .obtainLoader(loader.getFlagsString(), loader.getDefaultName(), loader.getConfigKey(), false);
                if(adLoader != null){
                    AdLogger3.logInfo(TAG,StringDecoder.decode(""));
                    fromCache = adLoader;
                }else{
                    AdLogger3.logInfo(TAG,StringDecoder.decode(""));
                    fromCache = AdLoaderPool.getSecondaryFactory().getLoader(loader.getAliasOrDefault());
                    if(fromCache != null){
                        AdLogger3.logInfo(TAG,StringDecoder.decode(""));
                    }else{
                        AdLogger3.logInfo(TAG,StringDecoder.decode(""));
                    }
                }
                // No cached loader means there is no price to bid against, so the copy is never
                // created.
                if(fromCache == null){
                    return;
                }
                AdLogger3.logDebug( StringDecoder.decode("") + posId, StringDecoder.decode("")+""+fromCache.getConfig().getAdPositionID()+StringDecoder.decode("")+fromCache.getAdSourceId()+StringDecoder.decode("")+fromCache.getUnitId());
                AdPositionLoader2 copy = AdPositionLoader2.copyInstance(loader);
                AdEventListener4 listener = new AdEventListener4();
                listener.setSourceId(fromCache.getAdSourceId());
                listener.setPosId(fromCache.getConfig().getAdPositionID());
                listener.setUnitId(fromCache.getUnitId());
                // The listener carries the cached loader's ecpm as its price, together with its
                // source, position, unit and source type.
                listener.setPrice(fromCache.getEcpm());
                listener.setSourceType(fromCache.getSourceType());
                AdLogger3.logInfo(TAG,StringDecoder.decode("")+fromCache.getUnitId());
                copy.setListener(listener);
            }else {
                AdLogger3.logInfo(TAG,StringDecoder.decode(""));
            }
        }
    }

    /**
     * 请求预加载配置并开始加载
     * @param autoPush 是否在自动拉取后立即执行预加载
     */
    public void requestPreloadConfig(boolean autoPush) {
        //防止多方面调用
        if (!loading.compareAndSet(false, true)) {
            // Concurrent or repeated calls are rejected by the compare-and-set above.
            AdLogger3.logWarn(TAG, StringDecoder.decode(""));
            return;
        }
        AdLogger2.logDefault();
        // 使用 ConfigRequester 拉取预加载配置并在配置下载成功后启动预加载
        ConfigRequester comp = ConfigRequester.getInstance(AppCore.getApplication());
        // The success payload is cast directly to PreLoadBean and handed on with the caller's
        // autoPush.
        comp.loadPreLoadConfig(new BidCallback() {
            @Override
            public void onSuccess(Object gson) {
                handleLoaded((PreLoadBean) gson);
            }

            @Override
            public void onFail(String error) {
                loading.set(false);
            }

            public void handleLoaded(PreLoadBean bean) {
                handlePreLoadBean(bean, autoPush);
            }
        });
    }

    /**
     * 处理配置 bean：更新 queueSize 并触发预加载流程
     * @param autoPush true 表示来自自动拉取流程（允许在空队列时执行 startPreload）
     */
    private void handlePreLoadBean(PreLoadBean bean, boolean autoPush) {
        // When the app core is not initialised the bean is discarded; loading stays set.
        if (!AppCore.isInitialized()) {
            AdLogger3.logWarn(null, StringDecoder.decode(""));
            return;
        }
        // The fetched size replaces the default before the chain count is computed.
        queueSize = bean.adLoadQueueSize;
        AdLogger3.logDebug(TAG, StringDecoder.decode("") + queueSize);
        List<PreLoadBean.AdConfigBean> positions = bean.positionList;
        AdLogger3.logDebug(TAG, StringDecoder.decode("") + positions.toString());
        // An empty list may still start the preload, via preloadOnEmpty.
        if (positions.isEmpty()) {
            AdLogger3.logDebug(TAG, StringDecoder.decode(""));
            preloadOnEmpty(autoPush);
            return;
        }
        int count = 0;
        // Chain count is min(size, queueSize): 5 positions with queueSize 3 gives 3 chains;
        // queueSize 0 starts none.
        if(positions.size() < queueSize){
            count = positions.size();
        }else{
            count = queueSize;
        }
        for(int i = 0; i < count; i++) {
            // loadPosition removes entries and may recurse past cached or pending ones, so the
            // list can empty before count iterations; the check stops there.
            if(!positions.isEmpty()){
                loadPosition(positions,positions.get(0),autoPush);
            }else{
                break;
            }
        }
    }

    /**
     * autoPush 且队列为空时启动预加载，否则只记录日志
     */
    private void preloadOnEmpty(boolean autoPush) {
        // Starts the preload only when nothing is still loading; callbacks call this after trying
        // the next entry, so it fires once the last chain finishes.
        if (autoPush && beanQueue.isEmpty()) {
            startPreload();
        } else if (!autoPush) {
            AdLogger3.logInfo(TAG, StringDecoder.decode(""));
        } else {
            AdLogger3.logInfo(TAG, StringDecoder.decode(""));
        }
    }

    /**
     * 手动触发预加载（绕过 isEmpty 检查）
     */
    public void startPreloadNow() {
        // Skips the queue check, but startPreload's flag still limits it to one run.
        startPreload();
    }

    /**
     * 启动预加载（仅执行一次）
     */
    private void startPreload() {
        // compareAndSet lets only the first caller through, and it passes the current queueSize.
        if (preloadStarted.compareAndSet(false, true)) {
            AdLogger3.logDebug(TAG, StringDecoder.decode(""));
            // 使用配置队列大小初始化高价值位置管理器
            HighEcpmPositionManager.getInstance().refreshConfig(queueSize);
        }
    }

    /**
     * 加载列表中的单个广告位，加载结束后继续加载列表中的下一个
     **/
    private void loadPosition(List<PreLoadBean.AdConfigBean> positions,
                           PreLoadBean.AdConfigBean config,
                           boolean autoPush) {
        String posId = config.adPosId;
        String vAdPosId =config.vAdPosId;
        // The virtual id wins when present: adPosId "A" with an empty vAdPosId gives unit "A", and
        // with vAdPosId "V" gives "V".
        String unitId = TextUtils.isEmpty(vAdPosId) ? posId : vAdPosId;
        // 检查缓存：如果缓存中已有该广告，直接加载下一个
        if (AdLoaderPool.getSecondaryFactory().hasLoader(unitId)) {
            AdLogger3.logDebug(TAG, StringDecoder.decode("") + posId + StringDecoder.decode("") + vAdPosId);
            // A unit already held by the secondary factory is dropped and the chain moves straight
            // on to the next entry.
            positions.remove(config);
            loadFirstFromList(positions,autoPush);
            return;
        }
        // 检查是否正在处理该广告位（防止并发）
        if (isPendingPosId(unitId)) {
            AdLogger3.logDebug(TAG, StringDecoder.decode("") + posId + StringDecoder.decode("")  + vAdPosId);
            // A unit already in flight is skipped the same way, so two chains never load it at
            // once.
            positions.remove(config);
            loadFirstFromList(positions,autoPush);
            return;
        }
        // 将该广告位标记为处理中
        addPendingPosId(unitId);
        // Marked before the loader starts, so other chains see it as pending.
        AdInfo2 adInfo = new AdInfo2(posId);
        AdContainer adContainer = new AdContainer();
        
        // 回调：清理队列并继续加载下一个广告位
        AdCallback callback = new AdCallback() {
            @Override
            public void onAdFailed(String error) {
                super.onAdFailed(error);
                removePendingPosId(unitId);
                // On either outcome the unit is unmarked, its config leaves beanQueue, and this
                // chain continues with the list's next head.
                beanQueue.remove(config);
                AdLogger3.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + posId + StringDecoder.decode("") + vAdPosId);
                AdLogger3.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + beanQueue.size() + StringDecoder.decode("") + beanQueue.toString());
                loadFirstFromList(positions,autoPush);
                preloadOnEmpty(autoPush);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                removePendingPosId(unitId);
                beanQueue.remove(config);
                AdLogger3.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + posId + StringDecoder.decode("") + vAdPosId);
                AdLogger3.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + beanQueue.size() + StringDecoder.decode("") + beanQueue.toString());
                loadFirstFromList(positions,autoPush);
                preloadOnEmpty(autoPush);
            }
        };
        // The callback is fixed at construction, so one loader serves one config.
        AdPositionLoader2 loader = new AdPositionLoader2(AppCore.getApplication(), adInfo, adContainer, callback);
        // The config leaves the shared list and joins beanQueue before loading starts. This keeps
        // other chains from taking it again, and lets a callback fired during the start find it in
        // beanQueue.
        positions.remove(config);
        beanQueue.add(config);

        // Configs with a virtual id use updateStateFlags; the rest use configureCache.
        if(!TextUtils.isEmpty(vAdPosId)){
            loader.updateStateFlags();
        }else{
            loader.configureCache();
        }
        
        AdLogger3.logDebug(TAG, StringDecoder.decode("") + posId + StringDecoder.decode("") + vAdPosId);
        AdLogger3.logDebug(TAG, StringDecoder.decode("") + beanQueue.size() + StringDecoder.decode("") + beanQueue.toString());
    }
    /**
     * 从列表中加载第一个广告
     */
    private void loadFirstFromList(List<PreLoadBean.AdConfigBean> positions,boolean autoPush) {
        // Ends the chain when the list is empty; otherwise the head goes to loadPosition, which
        // removes it.
        if (positions.isEmpty()) return;
        PreLoadBean.AdConfigBean config = positions.get(0);
        loadPosition(positions,config, autoPush);
    }
    /**
     * 检查位置ID是否正在处理中
     */
    private boolean isPendingPosId(String posId) {
        // The read lock lets lookups run together while add and remove take the exclusive write
        // lock.
        lock.readLock().lock();
        try {
            return pendingPosIds.contains(posId);
        } finally {
            lock.readLock().unlock();
        }
    }
    /**
     * 移除等待处理的位置ID
     */
    private void removePendingPosId(String posId) {
        lock.writeLock().lock();
        try {
            pendingPosIds.remove(posId);
        } finally {
            lock.writeLock().unlock();
        }
    }
    /**
     * 添加等待处理的位置ID
     */
    private void addPendingPosId(String posId) {
        lock.writeLock().lock();
        try {
            pendingPosIds.add(posId);
        } finally {
            lock.writeLock().unlock();
        }
    }
    /**
     * 检查是否已开始请求预加载配置
     * @return true 如果已标记开始，false 否则
     */
    public boolean isLoading() {
        // Reports the fetch flag only; it stays true after a successful fetch.
        return loading.get();
    }

    /**
     * 拉取预加载配置并以自动预加载模式开始加载
     */
    public void preload() {
        // Same as requestPreloadConfig(true), so an empty position list can trigger startPreload.
        requestPreloadConfig(true);
    }

    /**
     * 检查预加载是否已启动
     * @return true 如果已启动，false 否则
     */
    public boolean isPreloadStarted() {
        // True once startPreload has run, whether via preloadOnEmpty or startPreloadNow.
        return preloadStarted.get();
    }

    /**
     * 初始化广告池并开始加载（仅执行一次）
     */
    public void initialize() {
        // compareAndSet makes AdPoolManager's loadAds run at most once per instance.
        if (initialized.compareAndSet(false, true)) {
            AdLogger3.logDebug(TAG, StringDecoder.decode(""));
            AdPoolManager.getInstance().loadAds();
        }
    }
}
