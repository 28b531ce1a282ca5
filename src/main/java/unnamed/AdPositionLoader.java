/*
 * Builds the ad candidates for one ad position from its config, orders them by eCPM, ranks them,
 * and turns each one into a loader through AdLoadDispatcher. loadAds runs the steps in a fixed
 * order inside a task posted to TaskExecutor: buildAdItems, sort, assignRanks, then filterAndLoad,
 * and passes the final list to the callback through TaskExecutor.execute. Ranking needs the sort
 * to have run first. Each created loader is also appended to the shared AdWaterfall context.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 广告位置加载器
 * 负责管理特定广告位置的广告加载逻辑
 */
public class AdPositionLoader implements AdDataSource {

    public AdConfig configSource;
    
    // SDK 上下文
    public AdWaterfall sdkContext;
    
    // 广告位配置
    public PositionConfigBean positionConfig;
    
    // 日志前缀
    public String logPrefix;
    
    // 日志标签
    public String logTag;
    
    // 是否为预加载模式
    public boolean preloadEnabled;

    /**
     * The log tag and prefix are not set here. Until setLogInfo is called they are null, and the
     * prefix shows up in log text as "null".
     */
    public AdPositionLoader(AdWaterfall sdkContext, PositionConfigBean positionConfig, AdConfig configSource, boolean preload) {
        this.preloadEnabled = preload;
        this.positionConfig = positionConfig;
        this.sdkContext = sdkContext;
        this.configSource = configSource;
    }

    /**
     * 加载所有广告，结果通过回调返回
     */
    @Override
    public void loadAds(@MainThread LoadError<List<AdCandidate>> callback) {
        // 切换到异步线程执行加载逻辑
        TaskExecutor.post(() -> {
            AdLogger3.info(logTag, logPrefix + StringDecoder.decode(""));
            // 1. 构建广告配置项
            List<AdCandidate> items = buildAdItems();
            // 2. 按 eCPM 排序
            items = sort(items, new EcpmComparator());
            // 3. 赋予 rank
            items = assignRanks(items);
            AdLogger3.info(logTag, logPrefix + StringDecoder.decode("") + items.size());
            // 4. 过滤并创建加载器
            items = filterAndLoad(items);
            // 回调到主线程
            List<AdCandidate> finalItems = items;
            // finalItems is needed because items is reassigned above, and a lambda may only
            // capture an effectively final variable.
            TaskExecutor.execute(() -> callback.onResult(finalItems));
        });
    }

    @Override
    public void setPositionConfig(PositionConfigBean config) {
        // Replaces the config that later calls to buildAdItems and createRequestParams will read.
        this.positionConfig = config;
    }

    @Override
    public void setLogInfo(String tag, String prefix) {
        this.logPrefix = prefix;
        this.logTag = tag;
    }

    /**
     * 过滤候选项并为其创建加载器
     */
    @Override
    public List<AdCandidate> filterAndLoad(List<AdCandidate> items) {
        AdLogger3.info(logTag, logPrefix + StringDecoder.decode(""));

        List<AdCandidate> adLoaders = new ArrayList<>();
        boolean skipLoading = false;

        // The built request is looked up once by the context's priority level and shared by every
        // candidate in the loop.
        ConfigResponse.BuiltAdRequest adRequest = AdConfigManager.getInstance().getItemById(sdkContext.getPriorityLevel());

        // The bid recorder exists only in debug mode. Otherwise null is passed on, which
        // createAdLoader accepts.
        AdBidRecorder tracker = AppCore.isDebugMode() ? new AdBidRecorder() : null;
        AdLoadTracker helper = new AdLoadTracker(sdkContext.getAdType());
        // One parameter object is built once and reused for all loaders, so they share the scene,
        // preload flag, config and request time.
        AdLoadDispatcher.RequestParams params = this.createRequestParams();

        for (AdCandidate item : items) {
            PositionConfigBean.PositionConfigItem config = item.configItem;

            // 使用统一的创建逻辑
            AdLoadDispatcher.LoadResult result = this.createAdLoader(config, adRequest, params, tracker);
            // The skip flags are ORed together, so one skipped candidate is enough to show the
            // single toast after the loop.
            skipLoading |= result.skipped;
            AdLoader newLoader = result.loader;
            // Candidates that got no loader are dropped from the result.
            if (newLoader == null) {
                continue;
            }

            // The rank is copied onto the loader before the loader is tracked and appended to the
            // shared context.
            bindLoader(item, newLoader);
            adLoaders.add(item);
            helper.track(newLoader);
            sdkContext.appendLoader(newLoader);
        }

        if (skipLoading) {
            Toaster.INSTANCE.show(AppCore.getApplication(), StringDecoder.decode(""));
        }

        if (AdLogger3.isDebugEnabled() && adLoaders.size() > 0) {
            for (AdCandidate item : adLoaders) {
                AdLogger3.debug(logTag, logPrefix + StringDecoder.decode("") + item.configItem.getAdId() + StringDecoder.decode("") + item.loader.getSourceName() + StringDecoder.decode("") + item.loader.rank + StringDecoder.decode(""));
            }
        }

        // The returned list is an unmodifiable view, so callers can read it but cannot add or
        // remove candidates.
        List<AdCandidate> loaders = Collections.unmodifiableList(adLoaders);
        logLoadResult(loaders);

        return loaders;
    }

    public void bindLoader(AdCandidate item, AdLoader newLoader) {
        // The loader takes the candidate's rank, so this is only meaningful after assignRanks has
        // run.
        newLoader.rank = item.rank;
        item.loader = newLoader;
    }

    /**
     * 创建请求参数
     */
    public AdLoadDispatcher.RequestParams createRequestParams() {
        AdLoadDispatcher.RequestParams params = new AdLoadDispatcher.RequestParams();
        params.sceneId = sdkContext.slotKey;
        params.preload = preloadEnabled;
        params.context = sdkContext.context;
        params.positionConfig = this.positionConfig;
        params.positionInfo = sdkContext.loaderManager;   
        params.listener = sdkContext.adParams.getListener();
        params.requestTime = sdkContext.adParams.getRequestTime();
        return params;
    }

    /**
     * Sorts by eCPM, highest first. Prices 5.0 and 3.0 give -1, which puts 5.0 first. Equal
     * prices, or prices where neither comparison holds, such as NaN, give 0.
     */
    public static final class EcpmComparator implements java.util.Comparator<AdCandidate> {
        @Override
        public int compare(AdCandidate a, AdCandidate b) {
            double ea = a.configItem.getEcpmPrice();
            double eb = b.configItem.getEcpmPrice();
            // 同一对象返回0
            if (a == b) {
                return 0;
            }
            // 降序排列（ecpm 高的在前）
            if (ea > eb) {
                return -1;
            }
            return ea < eb ? 1 : 0;
        }
    }


    /**
     * 赋予 rank 并记录日志
     */
    @Override
    public List<AdCandidate> assignRanks(List<AdCandidate> items) {
        int rank = 0;
        // Dense ranking over the sorted list: eCPMs 10, 10, 8, 5 get ranks 1, 1, 2, 3. The rank
        // only rises when the price changes, so equal prices must be next to each other. A first
        // price of exactly -999 would keep rank 0.
        double prevEcpm = -999; // 初始值，与首个 eCPM 不同时 rank 从 1 开始
        for (AdCandidate item : items) {
            double cur = item.configItem.getEcpmPrice();
            if (prevEcpm != cur) {
                rank++;
            }
            item.rank = rank;
            if (AdLogger3.isDebugEnabled()) {
                AdLogger3.info(logTag, logPrefix
                        + StringDecoder.decode("") + item.configItem.getAdId()
                        + StringDecoder.decode("") + cur
                        + StringDecoder.decode("") + rank);
            }
            prevEcpm = cur;
        }
        return items;
    }

    /**
     * 记录加载结果日志
     */
    public void logLoadResult(List<AdCandidate> loaders) {
        AdLogger3.info(logTag, logPrefix + StringDecoder.decode(""));
    }


    /**
     * 根据广告位配置构建候选项
     */
    @Override
    public List<AdCandidate> buildAdItems() {
        List<AdCandidate> items = new ArrayList<>();
        ArrayList<PositionConfigBean.PositionConfigItem> adConfigs = this.positionConfig.getAdConfig();
        // A null or empty ad list yields an empty list, which reaches the callback as an empty
        // result. positionConfig itself must not be null.
        if (adConfigs == null || adConfigs.size() <= 0) {
            return items;
        }
        for (PositionConfigBean.PositionConfigItem config : adConfigs) {
            AdCandidate item = new AdCandidate();
            item.configItem = config;
            items.add(item);
        }
        return items;
    }

    @Override
    public List<AdCandidate> sort(List<AdCandidate> items, Comparator<AdCandidate> ecpmComparator) {
        // Collections.sort sorts in place and is stable, so candidates with equal eCPM keep their
        // configured order.
        Collections.sort(items, new EcpmComparator());
        return items;
    }

    /**
     * 创建 AdLoader 对象
     */
    public AdLoadDispatcher.LoadResult createAdLoader(
            PositionConfigBean.PositionConfigItem config, ConfigResponse.BuiltAdRequest builtAdRequest,
            AdLoadDispatcher.RequestParams params, @Nullable AdLoadListener recorder) {
        AdLoadDispatcher.LoadResult result = AdLoadDispatcher.loadItem(params, config, builtAdRequest, recorder);
        // The message is logged only when no loader was made and the message is non-empty. The
        // result is returned either way, so the caller can still read its skipped flag.
        if (result.loader == null) {
            if (!TextUtils.isEmpty(result.message)) {
                AdLogger3.info(logTag, logPrefix + result.message);
            }
        }
        return result;
    }

}
