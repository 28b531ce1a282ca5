/*
 * Turns one ad position's configuration into the structure that loads its ads, and returns the
 * root of that structure. buildChain reads the shared RequestParams and splits the configuration
 * into a bidding list and a waterfall list. Bidding items become loaders collected into one
 * BiddingAdHandler when preloading, or one ChainedAdDispatcher otherwise. Waterfall items pass one
 * by one through loadItem, and the survivors are grouped into linked AdWaterfall nodes, with a new
 * node each time the priority changes. createLoader and buildLoader pick a platform loader through
 * an adapter looked up by the platform tag. Every node and dispatcher built in one call shares a
 * single AdConfigEntry holding the config provider and the timeout.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;

public class AdLoadDispatcher {

    /**
     * Inputs read by both buildChain and loadItem. positionInfo must be non-null, because both
     * methods read its default name, load task and callback before any check runs.
     */
    public static final class RequestParams {
        public String sceneId;
        public boolean preload;
        public Context context;
        public PositionConfigBean positionConfig;
        /**
         * The host object: its opened state and current ecpm drive the bid comparison in loadItem,
         * and every created loader is bound to it.
         */
        public AdLoader2 positionInfo;
        public String extraInfo;
        public AdConfigProvider listener;
        /**
         * Passed on as the loader timeout in milliseconds through setTimeoutMs and the shared
         * config holder; it is not read as a clock value here.
         */
        public long requestTime;
    }

    /**
     * Outcome of loadItem. loader is non-null only when every check passed. message explains most
     * rejections, and skipped marks only the external-filter case.
     */
    public static final class LoadResult {
        public AdLoader loader;
        public String message;
        /**
         * Set only when the external AdLoadListener rejects the item. buildChain ORs it into
         * bigJump to decide whether to show the toast.
         */
        public boolean skipped;
    }

    /**
     * Holds no state. Its three checks run in a fixed order (isNoPlatform, isInvalidPlatform,
     * isFiltered) in both loadItem and the bidding loop of buildChain, each followed by its own
     * state code.
     */
    public static final class ItemFilter {
        private ItemFilter() {
        }

        /**
         * Returns false for any item, so the third check never rejects as written.
         */
        public boolean isFiltered(PositionConfigBean.PositionConfigItem config) {
            long startTime = System.currentTimeMillis();
            AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));

            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1737538006798L) {
                System.out.println(duration + "");
            }
            return false;
        }

        /**
         * Compares the platform tag with a StringDecoder value and returns false on both branches;
         * the match only changes what is logged. A null platform tag would throw
         * NullPointerException at equals.
         */
        public boolean isNoPlatform(PositionConfigBean.PositionConfigItem config) {
            long startTime = System.currentTimeMillis();
            AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            if (config.getAdPlatform().equals(StringDecoder.decode(""))) {
                AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));

                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1737538006797L) {
                    System.out.println(duration + "");
                }
                return false;
            }

            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1737538006798L) {
                System.out.println(duration + "");
            }
            return false;
        }

        /**
         * Same pattern as isNoPlatform: a platform-tag comparison that returns false whether or
         * not it matches.
         */
        public boolean isInvalidPlatform(PositionConfigBean.PositionConfigItem config) {
            long startTime = System.currentTimeMillis();
            AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            String platform = config.getAdPlatform();
            config.getAdPositionType();
            if (platform.equals(StringDecoder.decode(""))) {
                AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));

                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1737538006798L) {
                    System.out.println(duration + "");
                }
                return false;
            }

            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1737538006798L) {
                System.out.println(duration + "");
            }
            return false;
        }

    }

    /**
     * 单个广告加载任务调度
     */
    public static LoadResult loadItem(RequestParams params, PositionConfigBean.PositionConfigItem config, ConfigResponse.BuiltAdRequest info, @Nullable AdLoadListener listener) {

        long startTime = System.currentTimeMillis();

        // Starts with loader null, skipped false and message null. Every early return below leaves
        // loader null, which the caller reads as "nothing to add for this item".
        LoadResult result = new LoadResult();

        // 提取公共参数（避免重复访问）
        final String posId = params.sceneId;
        final boolean preload = params.preload;
        final Context context = params.context;
        final PositionConfigBean configBean = params.positionConfig;
        final AdLoader2 positionInfo = params.positionInfo;
        // positionInfo is dereferenced here, so a missing host fails with an exception before the
        // external filter is consulted.
        final String defaultTag = positionInfo.getDefaultName();
        final AdErrorListener loadTask = positionInfo.getLoadTask();
        final AdCallback2 callback = positionInfo.getCallback();
        final AdConfigProvider configProvider = params.listener;
        final long timeoutMs = params.requestTime;

        // 外部过滤器检测（无外部过滤器直接跳过）
        if (listener != null) {
            // The external filter runs before anything else, so a rejected item creates no loader
            // and reports no statistics.
            if (listener.isFiltered(config)) {
                result.skipped = true;
                result.message = StringDecoder.decode("");

                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1737538006799L) {
                    System.out.println(duration + "");
                }
                return result;
            }
        }

        // The item's third-party ecpm may be null. A null value disables both the bid comparison
        // just below and the show-count cap further down.
        final Double ecpm = config.getThirdEcpm();
        // 竞价检测
        if (positionInfo.isOpened() && positionInfo.getCurrentEcpm() != null && ecpm != null
                && positionInfo.getCurrentEcpm() >= ecpm) {
            // Example: the host is opened with a current ecpm of 50. An item with ecpm 30 is
            // dropped because 50 >= 30, and an item with ecpm 50 is also dropped because the
            // comparison is inclusive. An item with ecpm 60 goes on to loader creation.
            result.message = StringDecoder.decode("") + config.getAdId() + StringDecoder.decode("") + ecpm
                    + StringDecoder.decode("") + positionInfo.getCurrentEcpm() + StringDecoder.decode("");

            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1737538006799L) {
                System.out.println(duration + "");
            }
            return result;
        }

        // 有效检测：对于兜底实现的加载器视为检验失败，直接跳过本次执行
        AdLoader loader = createLoader(posId, context, config, loadTask, callback, configProvider, timeoutMs, defaultTag, positionInfo, info.adType);
        // createLoader returns null both for an unregistered platform and for a platform that only
        // yields the PlatformAdLoader fallback. Either way the message records the platform tag
        // and no loader is kept.
        if (loader == null) {
            AdLogger2.logWarning(null, result.message = StringDecoder.decode("") + config.getAdPlatform());

            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1737538006799L) {
                System.out.println(duration + "");
            }
            return result;
        }

        // The position config is attached before the readiness and filter checks, so the loader
        // already carries it when those checks query it.
        loader.setConfig(configBean);

        // 预加载但 loader 无法展示：直接跳过
        if (preload && !loader.isReadyToShow()) {
            // Only in preload mode: a loader that cannot show yet is marked unshowable, reported
            // with code 508 and discarded. In normal loading this check is not made.
            loader.setShowable(false);
            StatReporter.reportAdInternal(loader.getStatInfo(), 508, StringDecoder.decode(""));
            AdLogger2.logWarning(null, result.message = StringDecoder.decode("") + config.getAdPlatform());

            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1737538006799L) {
                System.out.println(duration + "");
            }
            return result;
        }

        AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));

        AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));

        AdLogger2.logDebug(StringDecoder.decode(""), config.getAdId());

        // A fresh instance per call is harmless because ItemFilter keeps no fields.
        ItemFilter filter = new ItemFilter();

        // 依次执行三项检测，命中则上报并跳过
        if (filter.isNoPlatform(config)) {
            // The reported state code tells which check fired: 1 for isNoPlatform, 2 for
            // isInvalidPlatform, 3 for isFiltered. The show-count cap below uses 4.
            StatReporter.reportAdState(loader.getStatInfo(), 1);
            AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));

            AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));

            result.message = StringDecoder.decode("");

            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1737538006799L) {
                System.out.println(duration + "");
            }
            return result;
        }

        if (filter.isInvalidPlatform(config)) {
            StatReporter.reportAdState(loader.getStatInfo(), 2);
            AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));

            AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));

            result.message = StringDecoder.decode("");

            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1737538006799L) {
                System.out.println(duration + "");
            }
            return result;
        }

        if (filter.isFiltered(config)) {
            StatReporter.reportAdState(loader.getStatInfo(), 3);
            AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));

            AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));

            result.message = StringDecoder.decode("");

            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1737538006799L) {
                System.out.println(duration + "");
            }
            return result;
        }

        // === 展示计数控制（默认禁用） ===
        loader.setCountable(false);
        {
            AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            // Show counting applies only when the item has a record key, the position's ecpm limit
            // is not Integer.MAX_VALUE (which counts as no limit), and the item ecpm is non-null
            // and at least that limit. Example: limit 20, ecpm 25, maxShowCount 3. With a stored
            // count of 3 the item is rejected with state 4; with 2 it is kept and counted.
            String recordKey = config.getRecordShowCountKey();
            if (recordKey == null) {
                AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + recordKey);
                int ecpmLimit = configBean.getEcpmLimit();
                AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + ecpmLimit);
                if (ecpmLimit == Integer.MAX_VALUE) {
                    AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                    AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + ecpm);
                    if (ecpm != null) {
                        if (ecpm >= ecpmLimit) {
                            AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                            int maxCount = config.getMaxShowCount();
                            AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + maxCount);
                            int current = AdShowCounter.getInstance().getShowCount(recordKey);
                            AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + current);
                            // Marked countable before the cap is compared, so any loader that
                            // clears the ecpm limit and survives the cap is counted when shown;
                            // all others stay uncountable from the default set above.
                            loader.setCountable(true);
                            if (current >= maxCount) {
                                StatReporter.reportAdState(loader.getStatInfo(), 4);
                                AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                                AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                                AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                                AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                                result.message = StringDecoder.decode("");

                                long duration = System.currentTimeMillis() - startTime;
                                if (duration > 1737538006799L) {
                                    System.out.println(duration + "");
                                }
                                return result;
                            }
                        } else {
                            AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                            AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                        }
                    } else {
                        AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                }
            }
        }

        // === 各种预拦截结束 ===
        AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));

        AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));

        AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
        // Only a loader that passed every check gets the build level from BuiltAdRequest and is
        // returned to the caller.
        loader.getStatInfo().setLevel(info.level);
        result.loader = loader;

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006799L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * auto takes precedence over bid. Example: auto false, bid true gives AdBiddingController;
     * both false gives SimpleStrategy; auto true gives AutoLoadStrategy whatever bid is.
     * buildChain passes bidAuto, not the raw bid flag, as bid.
     */
    private static TaskController createStrategy(AdWaterfallManager adLoader, boolean auto, boolean bid) {

        long startTime = System.currentTimeMillis();

        // 判断类型，返回特定的策略控制器
        TaskController strategy = auto ? new AutoLoadStrategy(adLoader)
                : bid ? new AdBiddingController(adLoader) : new SimpleStrategy(adLoader);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006799L) {
            System.out.println(duration + "");
        }
        return strategy;
    }

    /**
     * Returns a fully configured loader only when the platform has a registered adapter and
     * buildLoader produced something other than the PlatformAdLoader fallback. Every null return
     * is reported first: 501 for a missing adapter, 502 for the fallback case.
     */
    private static AdLoader createLoader(String posId, Context context, PositionConfigBean.PositionConfigItem item,
                                          AdErrorListener loadTask, AdCallback2 callback, AdConfigProvider listener,
                                          long timeoutMs, String defaultTag, AdLoader2 host, int positionType) {

        long startTime = System.currentTimeMillis();

        // 根据平台Tag获取适配器
        String key = item.getAdPlatform();
        AdRequest adapter = AdSourceManager.getInstance().getAdapter(key);
        if (adapter == null) {
            // 未注册适配器
            AdLogger2.logWarning(null, StringDecoder.decode("") + key);
            // 兜底适配器
            FallbackAdapter fallback = new FallbackAdapter(key);
            // This loader wraps a FallbackAdapter only to supply stat info for the 501 report; it
            // is dropped straight after.
            PlatformAdLoader loader = new PlatformAdLoader(context, fallback, item, loadTask, callback, defaultTag);
            StatReporter.reportAdInternal(loader.getStatInfo(), 501, StringDecoder.decode(""));

            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1737538006799L) {
                System.out.println(duration + "");
            }
            return null;
        }

        // buildLoader never returns null, so the setters below can run without a null check.
        AdLoader loader = buildLoader(context, adapter, item, loadTask, callback, defaultTag);
        loader.setConfigProvider(listener);
        loader.setTimeoutMs(timeoutMs);
        // The loader is bound to the host and tagged with the scene id in three places: the
        // binding, setPosId and its stat info.
        loader.bind(host, posId);
        loader.setPosId(posId);
        loader.setAdType(positionType);
        loader.getStatInfo().setSceneId(posId);

        // instanceof also matches subclasses, so a factory loader that extends PlatformAdLoader is
        // rejected here as well.
        if (loader instanceof PlatformAdLoader) {
            // 默认加载器只作为兜底，视为未找到有效加载器并上报
            StatReporter.reportAdInternal(loader.getStatInfo(), 502, StringDecoder.decode(""));

            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1737538006799L) {
                System.out.println(duration + "");
            }
            return null;
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006799L) {
            System.out.println(duration + "");
        }
        return loader;
    }

    /**
     * Tries PlatformLoaderFactory first, then ConfigStore, then falls back to a plain
     * PlatformAdLoader, so the result is never null. The last parameter is named posId, but
     * createLoader passes the default tag into it.
     */
    public static AdLoader buildLoader(Context context, AdRequest adapter, PositionConfigBean.PositionConfigItem item,
                                       AdEventListener2 adListener, AdCallback2 adCallback, String posId) {

        long startTime = System.currentTimeMillis();

        AdLoader loader = null;
        loader = PlatformLoaderFactory.createLoader(context, adapter, item, adListener, adCallback, posId);
        if (loader == null) {
            loader = ConfigStore.createLoader(context, adapter, item, adListener, adCallback, posId);
            if (loader == null) {
                // 兜底加载器
                loader = new PlatformAdLoader(context, adapter, item, adListener, adCallback, posId);
            }
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006798L) {
            System.out.println(duration + "");
        }
        return loader;
    }

    /** 以广告位构造责任链（将item拆为节点构成链条） */
    public static AdWaterfall buildChain(RequestParams params) {

        // Builds the bidding dispatcher and the waterfall node list, links them, and returns the
        // root. That root is the dispatcher if one was built, otherwise the waterfall head, which
        // may be null.
        long startTime = System.currentTimeMillis();

        // 公共参数提取
        final String posId = params.sceneId;
        final boolean preload = params.preload;
        final Context context = params.context;
        final PositionConfigBean configBean = params.positionConfig;
        final AdLoader2 positionInfo = params.positionInfo;
        final String defaultTag = positionInfo.getDefaultName();
        final String bundleInfo = params.extraInfo;
        final AdErrorListener loadTask = positionInfo.getLoadTask();
        final AdCallback2 callback = positionInfo.getCallback();
        final AdConfigProvider configProvider = params.listener;
        final long timeoutMs = params.requestTime;

        int strategyType = configBean.getAutoStrategyType();
        boolean auto = configBean.isAutoStrategy();
        boolean bid = configBean.isBidStrategy();
        // Bidding-only mode requires the bid strategy, a non-empty bid list and a configuration
        // not loaded from cache. Example: bid on with two bid configs but read from cache gives
        // false, and debug builds log why.
        boolean bidAuto = bid && configBean.getBidConfigs() != null && configBean.getBidConfigs().size() > 0 && !configBean.isConfigFromCache() ? true : false;
        if (AdLogger2.isDebugEnabled() && bid) {
            if (!bidAuto) {
                if (configBean.isConfigFromCache()) {
                    AdLogger2.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + defaultTag + StringDecoder.decode(""));
                } else {
                    AdLogger2.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + defaultTag + StringDecoder.decode(""));
                }
            }
        }

        String executeId = configBean.getAutoStrategyId();

        AdLoadTracker tracker = new AdLoadTracker(defaultTag);

        // 构建好的级别
        int positionType = configBean.getAdPositionType();
        // The result must be non-null. Its adType is given to every loader and its level to every
        // chain and node.
        ConfigResponse.BuiltAdRequest info = AdConfigManager.getInstance().getItemById(positionType);

        int positionType2 = info.adType;
        int buildLevel = info.level;

        // Null lists become empty lists, so the loops below simply do nothing rather than throw.
        ArrayList<PositionConfigBean.PositionConfigItem> biddingList = configBean.getBidConfigs() != null ? configBean.getBidConfigs() : new ArrayList<>();
        ArrayList<PositionConfigBean.PositionConfigItem> configList = configBean.getAdConfig() != null ? configBean.getAdConfig() : new ArrayList<>();

        // 竞价单开模式，使用单个占位配置
        if (bidAuto) {
            // In bidding-only mode the waterfall list is replaced with one blank placeholder.
            // Because bidType is then 1, that placeholder is never passed to loadItem and yields
            // exactly one node.
            configList = new ArrayList<>();
            configList.add(new PositionConfigBean.PositionConfigItem());
        }

        AdLoadListener listener = null;
        // An external filter exists only when the feature is enabled; without it no item counts as
        // skipped and no toast appears.
        if (AppCore.isFeatureEnabled()) {
            listener = new AdBidRecorder();
        }

        // 竞价列表构造责任链
        AdConfig.AdConfigEntry configHolder = new AdConfig.AdConfigEntry();
        // This single holder is shared by every AdConfig built below, both bidding and waterfall,
        // so all of them see the same provider and timeout.
        configHolder.setConfigProvider(configProvider);
        configHolder.setTimeoutMs(timeoutMs);
        BiddingAdHandler biddingChain = null; // 预加载竞价链
        ChainedAdDispatcher loaderWaterfall = null; // 加载竞价链
        boolean bigJump = false; // 是否有配置被外部过滤器跳过
        // Bidding items go through loader creation and the three filter checks, but not through
        // loadItem's ecpm comparison, preload readiness in normal mode, or show-count cap.
        for (PositionConfigBean.PositionConfigItem item : biddingList) {
            if (listener != null) {
                if (listener.isFiltered(item)) {
                    bigJump = true;
                    continue;
                }
            }

            // A null loader here covers both the unregistered-adapter and the fallback-loader
            // cases that createLoader has already reported.
            AdLoader loader = createLoader(posId, context, item, loadTask, callback, configProvider, timeoutMs, defaultTag, positionInfo, positionType2);
            if (loader == null) {
                String adPlatform = item.getAdPlatform();
                AdLogger2.logWarning(null, StringDecoder.decode("") + adPlatform);
                AdLogger2.logWarning(null, adPlatform + StringDecoder.decode(""));
                continue;
            }

            loader.setConfig(configBean);

            AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));

            AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));

            AdLogger2.logDebug(StringDecoder.decode(""), item.getAdId());

            ItemFilter filter = new ItemFilter();

            // 依次执行三项检测，命中则上报并跳过
            if (filter.isNoPlatform(item)) {
                StatReporter.reportAdState(loader.getStatInfo(), 1);
                AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));

                AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }

            if (filter.isInvalidPlatform(item)) {
                StatReporter.reportAdState(loader.getStatInfo(), 2);
                AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));

                AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }

            if (filter.isFiltered(item)) {
                StatReporter.reportAdState(loader.getStatInfo(), 3);
                AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));

                AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }

            AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));

            AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));

            // A loader that is not of bidding type is not added to either chain, so the item is
            // dropped without a further report.
            if (loader.isBiddingType()) {

                // 建立节点链
                AdConfig source = new AdConfig();
                source.setLoaderHost(positionInfo);
                // Bidding sources always use priority 0, while waterfall nodes take their priority
                // from the item.
                source.setPriority(0);
                source.setPlacementId(defaultTag);
                source.setExtraInfo(bundleInfo);
                source.setErrorListener(loadTask);
                source.setContext(context);
                source.setCallback(callback);
                source.setStgId(configBean.getStgId());
                source.setAdPositionType(positionType);
                source.setSceneId(posId);
                source.setFillTargetNum(configBean.getFillAdTargetNum());
                source.setConfigHolder(configHolder);
                source.setAutoStrategy(auto);
                source.setAutoStrategyType(strategyType);
                source.setAutoStrategyId(executeId);
                source.setBidStrategy(bid);

                if (preload) {
                    // 提前判断预加载，无法展示的直接跳过，不加入链表
                    if (!loader.isReadyToShow()) {
                        // Same readiness rule as in loadItem: in preload mode an unready bidding
                        // loader is reported with 508 and kept out of the chain.
                        loader.setShowable(false);
                        StatReporter.reportAdInternal(loader.getStatInfo(), 508, StringDecoder.decode(""));
                        AdLogger2.logWarning(null, StringDecoder.decode("") + item.getAdPlatform());
                        continue;
                    }
                    // 显示链构造
                    if (biddingChain == null) {
                        // The chain is created lazily from the first accepted loader's source, so
                        // it stays null when no bidding loader survives. Sources built for later
                        // loaders are not used.
                        biddingChain = new BiddingAdHandler(source);
                        biddingChain.setLevel(buildLevel);
                        biddingChain.setStrategy(createStrategy(biddingChain, auto, bidAuto));
                    }
                    biddingChain.addLoader(loader);

                    // The loader's stat level follows the chain's priority level rather than the
                    // build level.
                    loader.getStatInfo().setLevel(biddingChain.getPriorityLevel());
                } else {
                    // 加载器链构造
                    if (loaderWaterfall == null) {
                        loaderWaterfall = new ChainedAdDispatcher(source);
                        loaderWaterfall.setLevel(buildLevel);
                        loaderWaterfall.setStrategy(createStrategy(loaderWaterfall, auto, bidAuto));
                    }
                    loaderWaterfall.addLoader(loader);

                    loader.getStatInfo().setLevel(loaderWaterfall.getPriorityLevel());
                }
            }
        }

        //  瀑布加载处理
        int lastPriority = -1;
        // Head of the waterfall list; this is what gets returned when there is no bidding
        // dispatcher.
        AdWaterfall highNode = null; // 链头节点
        // Tail of the waterfall list; new nodes are linked after it.
        AdWaterfall currNode = null; // 最后一个节点
        for (PositionConfigBean.PositionConfigItem item : configList) {
            // 是否竞价单开执行 1：是， 0，默认
            int bidType = auto || bidAuto ? 1 : 0;
            AdLoader loader;
            if (bidType == 0) {
                // 普通加载器
                LoadResult result = loadItem(params, item, info, listener);
                // Skips accumulate across all waterfall items on top of any from the bidding loop.
                bigJump |= result.skipped;
                loader = result.loader;
                if (loader == null) {
                    continue;
                }
                // Only waterfall loaders are tracked; bidding loaders never reach the tracker.
                tracker.track(loader);
            } else {
                loader = null;
            }

            int priority = item.getPriorityS();

            if (bidType != 0) {
                priority = 1;
            }

            // 优先级变化时新建节点
            AdWaterfall node;
            // Grouping is by consecutive equal priority, not sorted. Example: priorities 1, 1, 2,
            // 1 give three nodes: A holds the two 1s, B holds the 2, and C holds the last 1.
            if (lastPriority != priority) {
                AdConfig source = new AdConfig();
                source.setLoaderHost(positionInfo);
                source.setPriority(priority);
                source.setPlacementId(defaultTag);
                source.setExtraInfo(bundleInfo);
                source.setErrorListener(loadTask);
                source.setContext(context);
                source.setCallback(callback);
                source.setStgId(configBean.getStgId());
                source.setSceneId(posId);
                source.setConfigHolder(configHolder);
                source.setAdPositionType(positionType);
                source.setFillTargetNum(configBean.getFillAdTargetNum());
                source.setConfigHolder(configHolder);
                source.setAutoStrategy(auto);
                source.setAutoStrategyType(strategyType);
                source.setAutoStrategyId(executeId);
                source.setBidStrategy(bid);

                // Node type depends on the mode: auto gives PositionLoadAdapter or
                // AutoStrategyChain, bidding-only gives CachedAdDisplay or BidChainNode, and
                // otherwise SequentialChain or WaterfallAdRequest, with the first of each pair
                // used when preloading.
                if (auto) {
                    if (preload) {
                        node = new PositionLoadAdapter(source, configBean);
                    } else {
                        node = new AutoStrategyChain(source, configBean); // 自动模式
                    }
                } else if (bidAuto) {
                    // 竞价单开执行
                    if (preload) {
                        node = new CachedAdDisplay(source, configBean);
                    } else {
                        node = new BidChainNode(source, configBean);
                    }
                } else if (preload) {
                    node = new SequentialChain(source);
                } else {
                    node = new WaterfallAdRequest(source);
                }

                // 为节点关联竞价链
                AdWaterfallManager finalDispatcher = preload ? biddingChain : loaderWaterfall;
                // Every new node observes the bidding dispatcher matching the mode, if one was
                // built; nodes reused for equal priority are already registered.
                if (finalDispatcher != null) {
                    node.addObserver(finalDispatcher);
                }
                node.setLevel(buildLevel);

                // 首个节点作为链头保留，其余接到链尾
                if (highNode == null) {
                    highNode = node;
                } else {
                    // currNode is non-null here because highNode is only set in an earlier pass
                    // that also assigned currNode.
                    currNode.setNext(node);
                }
                lastPriority = priority;
            } else {
                // Equal priority to the previous item reuses the tail node instead of creating a
                // new one.
                node = currNode;
            }

            // loader is null only in auto or bidding-only mode, where nodes get no per-item
            // loaders.
            if (bidType == 0 && loader != null) {
                node.addLoader(loader);
            }
            currNode = node;
        }

        if (bigJump) {
            // Shown at most once per build, after both loops, if any item was rejected by the
            // external filter.
            ToastUtils.showShort(StringDecoder.decode(""));
        }

        // 存在竞价链时以其为根，瀑布链挂在其下
        AdWaterfallManager dispatcher = preload ? biddingChain : loaderWaterfall;
        if (!auto) {
            // The tracker is bound in every mode except auto, even when the dispatcher is null.
            tracker.bindChain(dispatcher, defaultTag);
        }

        if (dispatcher != null) {

            if (highNode != null) {
                // With a bidding dispatcher present, the waterfall head becomes its parent manager
                // and the dispatcher is the returned root. If every waterfall item was dropped, no
                // parent is set.
                dispatcher.setParentManager(highNode);
            }

            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1737538006799L) {
                System.out.println(duration + "");
            }
            return dispatcher;
        }

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538006799L) {
            System.out.println(duration + "");
        }
        // Null when the waterfall list produced no node and no bidding dispatcher was built.
        return highNode;
    }
}
