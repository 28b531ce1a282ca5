/*
 * Tracks the request state of one ad position in a single AdConfig3 snapshot. The snapshot is
 * filled from position config, updated as a load walks its AdWaterfall chain, and passed to
 * StatReporter at three points: when a source key is applied (reportRequestState), when a load
 * starts (reportRequestResult) and when a result is committed (reportRequestFinish). Two
 * AtomicBooleans, loaded and loading, decide whether requestLoadWithTrace starts a load, and both
 * are cleared when a result is committed. Two chain walks derive codes from the chain head:
 * resolveStatusCode at load time and when a result arrives, and resolveChainCode at commit.
 * firstRequestTime holds the uptime of the first traced request until reset clears it.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告位级别的状态管理类。
 * <p>
 * 该类负责记录单个广告位的配置、加载及请求结果状态，
 * 内部维护一份状态快照 (AdConfig3)，并负责触发上报逻辑。
 */
public class AdPositionManager {

    public static final String LOG_TAG = StringDecoder.decode("");

    /**
     * Written into the snapshot at construction and again by fillPositionInfo, and used in the log
     * of getLoadStartTime.
     */
    private final String positionKey;
    private final AdConfig3 state;
    /**
     * Set by markLoadComplete and cleared only when handleLoadResult commits; doLoad flips it with
     * compareAndSet, so markLoadComplete runs there only if it has not already run in this cycle.
     */
    private final AtomicBoolean loaded;
    /**
     * Set true by doLoad only after both its preconditions pass, and cleared only on commit in
     * handleLoadResult.
     */
    private final AtomicBoolean loading;

    /**
     * Mode values for onSourceReady; only mode 1 lets it store a source key, and
     * handleCachedSource passes 0 as a literal.
     */
    public static final int ENABLED = 1;
    public static final int DISABLED = 0;
    /**
     * Boxed so that null means no traced request since construction or the last reset; holds
     * SystemClock uptime, not wall-clock time.
     */
    private Long firstRequestTime;

    /**
     * The snapshot starts out carrying the position key, and both flags start false, so the first
     * requestLoadWithTrace always loads.
     */
    public AdPositionManager(String positionKey) {
        this.positionKey = positionKey;
        this.state = new AdConfig3();
        this.state.setPositionKey(positionKey);
        this.loaded = new AtomicBoolean(false);
        this.loading = new AtomicBoolean(false);
    }

    /**
     * 记录请求时间并标记该广告位为已加载。
     */
    private void markLoadComplete() {
        // requestTime uses uptimeMillis, the same clock as fetchTime, loadedTime and
        // firstRequestTime, so differences between them are meaningful. Callers are loadIfNeeded,
        // applySourceKey and doLoad.
        long __ts = System.currentTimeMillis();
        state.setRequestTime(android.os.SystemClock.uptimeMillis());
        AdLogger2.info(LOG_TAG, StringDecoder.decode("") + state.getSourceId());
        loaded.set(true);
        long __dur = System.currentTimeMillis() - __ts;
        if (__dur > 1737538006864L) {
            System.out.println(__dur + "");
        }
    }

    /**
     * 处理广告加载结果（成功与失败均经过此处）。
     * <p>
     * 负责更新状态，并在需要时重置标记、上报整体结果。
     *
     * @param loadInfo 广告加载信息对象
     */
    private void handleLoadResult(AdLoader2 loadInfo) {
        long __ts = System.currentTimeMillis();
        // Commit is the default. Only status code 500, with a non-empty source key whose source is
        // inactive, suppresses it.
        boolean shouldCommit = true;
        if (state.getStatusCode() == 500) {
            String sourceId = state.getSourceKey();
            if (!TextUtils.isEmpty(sourceId)) {
                AdStateInfo sourceInfo = loadInfo.getSourceByKey(sourceId);
                // 对应广告源未激活时，仅标记为已加载，不提交本次结果
                if (!sourceInfo.isActive()) {
                    sourceInfo.setLoaded(true);
                    shouldCommit = false;
                }
            }
        }
        // Priority is recomputed from the chain whether or not the result is committed.
        state.setPriority(resolveStatusCode(loadInfo.getChainHead()));
        // Committing clears both flags so the next requestLoadWithTrace starts a fresh load. When
        // not committing, both flags keep their values; if both are true, loadIfNeeded will not
        // start another load.
        if (shouldCommit) {
            loading.set(false);
            loaded.set(false);
            commitNode(loadInfo.getChainHead());
        } else {
            AdLogger2.info(LOG_TAG, StringDecoder.decode(""));
        }
        long __dur = System.currentTimeMillis() - __ts;
        if (__dur > 1737538006864L) {
            System.out.println(__dur + "");
        }
    }

    /**
     * Stores the resolveChainCode result as the chain code, then reports the whole snapshot as
     * finished. It is reached from handleLoadResult on commit and from acceptNode, which leaves
     * both flags untouched.
     */
    private void commitNode(AdWaterfall chainHead) {
        long __ts = System.currentTimeMillis();
        state.setChainCode(resolveChainCode(chainHead));
        AdLogger2.info(LOG_TAG, StringDecoder.decode(""));
        // 上报整体请求结果
        StatReporter.reportRequestFinish(state);
        long __dur = System.currentTimeMillis() - __ts;
        if (__dur > 1737538006864L) {
            System.out.println(__dur + "");
        }
    }

    /**
     * 沿瀑布流链逐个检查环节状态，计算请求结果码。
     */
    private int resolveStatusCode(AdWaterfall root) {
        long __ts = System.currentTimeMillis();
        AdLogger2.debug(LOG_TAG, StringDecoder.decode(""));
        // The loop can only reach a null node through the report-enabled branch, which first sets
        // this to -2, so a chain that runs out that way yields -2.
        int fallbackStatus = -1;

        // No chain head gives -1. An unwrapped node of null (see unwrapNode) gives -2.
        if (root == null) {
            AdLogger2.debug(LOG_TAG, StringDecoder.decode(""));
            long __dur = System.currentTimeMillis() - __ts;
            if (__dur > 1737538006864L) {
                System.out.println(__dur + "");
            }
            return -1;
        }

        AdWaterfall node = unwrapNode(root);
        // -2 remains the result when the first non-report-enabled node is filled, when a valid
        // node is the last in the chain, or when a concurrent node has no unready loader.
        int resultStatus = -2;
        if (node == null) {
            AdLogger2.debug(LOG_TAG, StringDecoder.decode(""));
            long __dur = System.currentTimeMillis() - __ts;
            if (__dur > 1737538006864L) {
                System.out.println(__dur + "");
            }
            return -2;
        }

        while (true) {
            AdLogger2.debug(LOG_TAG, StringDecoder.decode("") + node.getMaxLoaders());
            boolean isSuccess = node.isFilled();
            boolean isReportEnabled = node.isReportEnabled();

            if (isSuccess) {
                AdLogger2.debug(LOG_TAG, StringDecoder.decode("") + node.getMaxLoaders());
                break;
            }

            // 可上报的环节直接跳到下一环节
            if (isReportEnabled) {
                if (node.getNext() == null) {
                    AdLogger2.info(LOG_TAG, StringDecoder.decode(""));
                    fallbackStatus = -2;
                }
                node = node.getNext();
            } else {
                boolean isLoadFailed = !node.validateChain();
                // The empty check comes before the failure check, so an empty node under a
                // concurrent root returns 0 even if validateChain fails. The concurrency here is
                // read from the original root; the failure branch reads it from the node.
                if (node.isEmpty() && (root.isConcurrentLoad() || (node instanceof LoaderAdHolder))) {
                    resultStatus = 0;
                    AdLogger2.debug(LOG_TAG, StringDecoder.decode("") + "0");
                    break;
                }

                if (isLoadFailed) {
                    if (!node.isConcurrentLoad()) {
                        resultStatus = node.getMaxLoaders();
                        AdLogger2.debug(LOG_TAG, StringDecoder.decode("") + resultStatus);
                        break;
                    } else {
                        // 并发加载时取首个未就绪加载器的结果码
                        AdLoader loader = node.getFirstUnready();
                        if (loader != null) {
                            resultStatus = loader.getResultCode();
                        }
                        AdLogger2.debug(LOG_TAG, StringDecoder.decode("") + resultStatus);
                        break;
                    }
                } else {
                    if (node.getNext() == null) {
                        AdLogger2.info(LOG_TAG, StringDecoder.decode(""));
                        break;
                    }
                    node = node.getNext();
                }
            }

            if (node == null) {
                resultStatus = fallbackStatus;
                break;
            }
        }

        long __dur = System.currentTimeMillis() - __ts;
        if (__dur > 1737538006864L) {
            System.out.println(__dur + "");
        }
        return resultStatus;
    }

    private void onSourceReady(int mode, String sourceId) {
        // Whenever config exists and AppCore is initialized, config is switched to enabled
        // whatever the mode. A key is applied only in mode 1 when no source id is stored yet, so
        // this path never replaces an existing id.
        long __ts = System.currentTimeMillis();
        AdSourceConfig cfg = AppCore.getConfig();
        if (cfg != null && AppCore.isInitialized()) {
            cfg.setEnabledState(true);
            if (mode == ENABLED && TextUtils.isEmpty(state.getSourceId())) {
                applySourceKey(sourceId);
            }
        }
        long __dur = System.currentTimeMillis() - __ts;
        if (__dur > 1737538006864L) {
            System.out.println(__dur + "");
        }
    }

    private void startLoad(AdLoader2 loadInfo) {
        // Logs, then runs doLoad; it is reached only through loadIfNeeded.
        long __ts = System.currentTimeMillis();
        AdLogger2.info(LOG_TAG, StringDecoder.decode(""));
        doLoad(loadInfo);
        long __dur = System.currentTimeMillis() - __ts;
        if (__dur > 1737538006864L) {
            System.out.println(__dur + "");
        }
    }

    private AdWaterfall unwrapNode(AdWaterfall root) {
        long __ts = System.currentTimeMillis();
        // A root that reports zero max loaders and is an AdWaterfallManager is replaced by its
        // parent manager, which may be null. Both chain walks map a null result to -2. Any other
        // root is returned unchanged.
        if (root.getMaxLoaders() == 0 && root instanceof AdWaterfallManager) {
            root = ((AdWaterfallManager) root).getParentManager();
        }
        long __dur = System.currentTimeMillis() - __ts;
        if (__dur > 1737538006864L) {
            System.out.println(__dur + "");
        }
        return root;
    }

    private String extractSourceId(AdCallback2 callback) {
        long __ts = System.currentTimeMillis();
        // A null callback gives a null id. In doLoad, applySourceKey may then run without storing
        // an id, and doLoad stops at its source-id check.
        String res = callback != null ? callback.getKey() : null;
        long __dur = System.currentTimeMillis() - __ts;
        if (__dur > 1737538006864L) {
            System.out.println(__dur + "");
        }
        return res;
    }

    private void loadIfNeeded(AdLoader2 loadInfo) {
        long __ts = System.currentTimeMillis();
        boolean isAlreadyLoaded = loaded.get();
        boolean isLoading = loading.get();

        // 只要未同时处于已加载且加载中的状态，就触发加载
        if (!isAlreadyLoaded || !isLoading) {
            if (!isAlreadyLoaded) {
                AdLogger2.info(LOG_TAG, StringDecoder.decode(""));
                markLoadComplete();
            } else {
                AdLogger2.info(LOG_TAG, StringDecoder.decode(""));
            }
            startLoad(loadInfo);
        }
        long __dur = System.currentTimeMillis() - __ts;
        if (__dur > 1737538006864L) {
            System.out.println(__dur + "");
        }
    }

    public void applyAutoConfig(PositionConfigBean config) {
        long __ts = System.currentTimeMillis();
        // Load mode 0 marks auto config, 1 marks precache and 2 is set by reset. A null or empty
        // ad config list counts as having no ad.
        state.setLoadMode(0);
        state.setAutoStrategyId(config.getAutoStrategyId());
        state.setAutoStrategyType(config.getAutoStrategyType());
        boolean hasAdConfig = config.getAdConfig() != null && config.getAdConfig().size() > 0;

        if (hasAdConfig) {
            markHasAd();
        } else {
            markNoAd();
        }
        long __dur = System.currentTimeMillis() - __ts;
        if (__dur > 1737538006864L) {
            System.out.println(__dur + "");
        }
    }

    public void handleCachedSource(String sourceId) {
        long __ts = System.currentTimeMillis();
        // Mode 0 only enables config and never stores the given source id.
        onSourceReady(0, sourceId);
        AdLogger2.info(LOG_TAG, StringDecoder.decode(""));
        long __dur = System.currentTimeMillis() - __ts;
        if (__dur > 1737538006864L) {
            System.out.println(__dur + "");
        }
    }

    public void applyPrecacheConfig(PositionConfigBean config) {
        long __ts = System.currentTimeMillis();
        // Same as applyAutoConfig except for load mode 1.
        state.setLoadMode(1);
        state.setAutoStrategyId(config.getAutoStrategyId());
        state.setAutoStrategyType(config.getAutoStrategyType());
        boolean hasAdConfig = config.getAdConfig() != null && config.getAdConfig().size() > 0;

        if (hasAdConfig) {
            markHasAd();
        } else {
            markNoAd();
        }
        long __dur = System.currentTimeMillis() - __ts;
        if (__dur > 1737538006864L) {
            System.out.println(__dur + "");
        }
    }

    public void markNoAd() {
        long __ts = System.currentTimeMillis();
        // Ad status 2 means the position has no ad config. reset sets 0, markHasAd sets 1, and
        // doLoad sets 3 or 4 when bidding.
        state.setAdStatus(2);
        long __dur = System.currentTimeMillis() - __ts;
        if (__dur > 1737538006864L) {
            System.out.println(__dur + "");
        }
    }

    public void requestLoadWithTrace(AdLoader2 loadInfo, String slotKey, String tag) {
        long __ts = System.currentTimeMillis();
        // When disabled, nothing happens: no load starts and firstRequestTime stays unset.
        if (!AppCore.getConfig().isEnabled()) {
            long __dur = System.currentTimeMillis() - __ts;
            if (__dur > 1737538006864L) {
                System.out.println(__dur + "");
            }
            return;
        }

        // The load attempt runs before the first request time is recorded, so a doLoad inside the
        // first call sees firstRequestTime as null.
        loadIfNeeded(loadInfo);
        // Only the first call after construction or reset records the time; later calls only log
        // it next to the current uptime.
        if (firstRequestTime == null) {
            long now = android.os.SystemClock.uptimeMillis();
            AdLogger2.info(LOG_TAG, StringDecoder.decode("") + slotKey + StringDecoder.decode("") + tag + StringDecoder.decode("") + now);
            firstRequestTime = now;
        } else {
            AdLogger2.info(LOG_TAG, StringDecoder.decode("") + slotKey + StringDecoder.decode("") + tag + StringDecoder.decode("") + android.os.SystemClock.uptimeMillis() + StringDecoder.decode("") + firstRequestTime);
        }
        long __dur = System.currentTimeMillis() - __ts;
        if (__dur > 1737538006864L) {
            System.out.println(__dur + "");
        }
    }

    public void reset() {
        long __ts = System.currentTimeMillis();
        // Clears the per-request fields: -1 for priority and score, 0 for prices and cache time,
        // null for start time and source name. The loaded and loading flags, and the stored source
        // id, are not touched, so whether a new load starts still depends on the flags. Clearing
        // startTime lets the next doLoad set it again.
        state.setCacheTime(0L);
        firstRequestTime = null;
        state.setLoadMode(2);
        state.setSourceName(null);
        state.setStartTime(null);
        state.setPriority(-1);
        state.setPrice(0.0);
        state.setFloorPrice(0.0);
        state.setScore(-1d);
        state.setDetail("");
        state.setTitle("");
        state.setAdStatus(0);
        long __dur = System.currentTimeMillis() - __ts;
        if (__dur > 1737538006864L) {
            System.out.println(__dur + "");
        }
    }

    public void acceptNode(AdWaterfall root) {
        long __ts = System.currentTimeMillis();
        // Commits the given chain directly, without recomputing priority or changing the load
        // flags.
        AdLogger2.info(LOG_TAG, StringDecoder.decode(""));
        commitNode(root);
        long __dur = System.currentTimeMillis() - __ts;
        if (__dur > 1737538006864L) {
            System.out.println(__dur + "");
        }
    }

    public void onLoaderReady(AdLoader2 loadInfo, AdLoader loader) {
        long __ts = System.currentTimeMillis();
        // The result is ignored, and state is left unchanged, when no source id is stored or
        // config is disabled.
        if (state.getSourceId() == null || !AppCore.getConfig().isEnabled()) {
            AdLogger2.info(LOG_TAG, StringDecoder.decode(""));
        } else {
            // A null loader leaves the previous price and floor price in place.
            if (loader != null) {
                state.setPrice(loader.getAdData().getPrice());
                state.setFloorPrice(loader.getStatistics().getFloorPrice());
            }
            // A success marks the result, clears the retry count, sets response code 200 and
            // empties the message before the commit decision.
            state.setSuccess(true);
            state.setRetryCount(0);
            state.setResponseCode(200);
            state.setMessage("");
            AdLogger2.info(LOG_TAG, StringDecoder.decode(""));
            handleLoadResult(loadInfo);
        }
        long __dur = System.currentTimeMillis() - __ts;
        if (__dur > 1737538006864L) {
            System.out.println(__dur + "");
        }
    }

    public long getLoadStartTime(String info) {
        long __ts = System.currentTimeMillis();
        long startTime;
        // Returns the first traced request time, or the current uptime when no request has been
        // traced since the last reset.
        if (firstRequestTime != null) {
            startTime = firstRequestTime;
        } else {
            startTime = android.os.SystemClock.uptimeMillis();
        }
        AdLogger2.info(LOG_TAG, StringDecoder.decode("") + positionKey + StringDecoder.decode("") + info + StringDecoder.decode("") + startTime);
        long __dur = System.currentTimeMillis() - __ts;
        if (__dur > 1737538006864L) {
            System.out.println(__dur + "");
        }
        return startTime;
    }

    /**
     * Finds the code of the node that ended the chain. It gives -1 for a null root, -2 for a null
     * unwrapped node and -1 when the node is a LoaderAdHolder. Walking from the head, the first
     * node that is shown or filled gives its getMaxLoaders. A last node that is still requesting,
     * or a chain that runs out, gives -1. Example: A is neither shown nor filled, and B is shown
     * with getMaxLoaders 2, so the result is 2.
     */
    public int resolveChainCode(AdWaterfall root) {
        long __ts = System.currentTimeMillis();
        AdLogger2.debug(LOG_TAG, StringDecoder.decode(""));
        int resultStatus = -1;

        if (root == null) {
            AdLogger2.debug(LOG_TAG, StringDecoder.decode(""));
            long __dur = System.currentTimeMillis() - __ts;
            if (__dur > 1737538006864L) {
                System.out.println(__dur + "");
            }
            return -1;
        }

        AdWaterfall node = unwrapNode(root);
        if (node == null) {
            AdLogger2.debug(LOG_TAG, StringDecoder.decode(""));
            long __dur = System.currentTimeMillis() - __ts;
            if (__dur > 1737538006864L) {
                System.out.println(__dur + "");
            }
            return -2;
        }

        if (node instanceof LoaderAdHolder) {
            AdLogger2.debug(LOG_TAG, StringDecoder.decode(""));
            long __dur = System.currentTimeMillis() - __ts;
            if (__dur > 1737538006864L) {
                System.out.println(__dur + "");
            }
            return -1;
        }

        do {
            AdLogger2.debug(LOG_TAG, StringDecoder.decode("") + node.getMaxLoaders());

            // 已展示的环节直接取其结果码
            if (node.isShown()) {
                resultStatus = node.getMaxLoaders();
                AdLogger2.debug(LOG_TAG, StringDecoder.decode("") + resultStatus);
                break;
            }

            boolean isEnd = node.getNext() == null;
            boolean isReady = node.isRequesting();

            // 已到链尾且仍在请求中
            if (isEnd && isReady) {
                AdLogger2.debug(LOG_TAG, StringDecoder.decode(""));
                long __dur = System.currentTimeMillis() - __ts;
                if (__dur > 1737538006864L) {
                    System.out.println(__dur + "");
                }
                return -1;
            }

            if (node.isFilled()) {
                resultStatus = node.getMaxLoaders();
                AdLogger2.debug(LOG_TAG, StringDecoder.decode("") + resultStatus);
                break;
            }

            node = node.getNext();
        } while (node != null);

        long __dur = System.currentTimeMillis() - __ts;
        if (__dur > 1737538006864L) {
            System.out.println(__dur + "");
        }
        return resultStatus;
    }

    public void applySourceKey(String sourceId) {
        long __ts = System.currentTimeMillis();
        // An empty id never clears a stored one, and the rest still runs. When config is disabled,
        // the id is stored but no timestamp or report follows.
        if (!TextUtils.isEmpty(sourceId)) {
            state.setSourceId(sourceId);
        }

        if (!AppCore.getConfig().isEnabled()) {
            AdLogger2.info(LOG_TAG, StringDecoder.decode(""));
            long __dur = System.currentTimeMillis() - __ts;
            if (__dur > 1737538006864L) {
                System.out.println(__dur + "");
            }
            return;
        }

        // Records the loaded time, marks the position loaded through markLoadComplete (which also
        // sets requestTime), then reports the request state.
        state.setLoadedTime(android.os.SystemClock.uptimeMillis());
        AdLogger2.info(LOG_TAG, StringDecoder.decode(""));

        markLoadComplete();
        StatReporter.reportRequestState(state);
        long __dur = System.currentTimeMillis() - __ts;
        if (__dur > 1737538006864L) {
            System.out.println(__dur + "");
        }
    }

    public AdConfig3 getState() {
        long __ts = System.currentTimeMillis();
        // Returns the live snapshot itself, so changes by the caller appear in later reports.
        AdConfig3 res = state;
        long __dur = System.currentTimeMillis() - __ts;
        if (__dur > 1737538006864L) {
            System.out.println(__dur + "");
        }
        return res;
    }

    public void fillPositionInfo(PositionConfigBean bean, String type) {
        long __ts = System.currentTimeMillis();
        // Copies descriptive fields from the position config. Ad priority comes from the last item
        // of the ad config list, or 0 when the list is null or empty. For example, with three
        // items it uses the third item's getPriorityS.
        state.setPositionKey(positionKey);
        state.setAdPosName(bean.getAdPosName());
        state.setPositionType(bean.getAdPositionType());
        state.setPositionTypeName(bean.getAdPositionTypeName());
        state.setVAdPosId(bean.getVAdPosId());
        state.setVadPosName(bean.getVadPosName());
        state.setStgId(bean.getStgId());
        state.setStgName(bean.getStgName());
        state.setCrowdId(bean.getCrowdId());
        state.setSourceType(type);

        PositionConfigBean.PositionConfigItem lastItem = null;
        if (bean.getAdConfig() != null && bean.getAdConfig().size() > 0) {
            lastItem = bean.getAdConfig().get(bean.getAdConfig().size() - 1);
        }
        int priority = lastItem != null ? lastItem.getPriorityS() : 0;
        state.setAdPriority(priority);
        long __dur = System.currentTimeMillis() - __ts;
        if (__dur > 1737538006864L) {
            System.out.println(__dur + "");
        }
    }

    public void onLoadError(AdLoader2 loadInfo, AdLoader loader, AdError2 error) {
        long __ts = System.currentTimeMillis();

        // Error code 701 is dropped before any other check, leaving state and flags unchanged.
        if (error != null && error.getCode() == 701) {
            long __dur = System.currentTimeMillis() - __ts;
            if (__dur > 1737538006864L) {
                System.out.println(__dur + "");
            }
            return;
        }

        // Uses the same gate as onLoaderReady: no stored source id or disabled config means only a
        // log.
        if (state.getSourceId() == null || !AppCore.getConfig().isEnabled()) {
            AdLogger2.info(LOG_TAG, StringDecoder.decode(""));
        } else {
            if (loader != null) {
                state.setPrice(loader.getAdData().getPrice());
                state.setFloorPrice(loader.getStatistics().getFloorPrice());
            }

            // Unlike the success path, the retry count and response code are left as they were.
            // Only the success flag, error code and message change before handleLoadResult.
            state.setSuccess(false);
            state.setErrorCode(error.getCode());
            state.setMessage(error.getMessage());
            AdLogger2.info(LOG_TAG, StringDecoder.decode(""));
            handleLoadResult(loadInfo);
        }
        long __dur = System.currentTimeMillis() - __ts;
        if (__dur > 1737538006864L) {
            System.out.println(__dur + "");
        }
    }

    public String getStoredSourceId() {
        long __ts = System.currentTimeMillis();
        // Returns the id stored by applySourceKey, or null if none has been stored since
        // construction.
        String res = state.getSourceId();
        long __dur = System.currentTimeMillis() - __ts;
        if (__dur > 1737538006864L) {
            System.out.println(__dur + "");
        }
        return res;
    }

    public void markHasAd() {
        long __ts = System.currentTimeMillis();
        // Ad status 1 is what doLoad tests to clear score, title and detail when there is no
        // result data.
        state.setAdStatus(1);
        long __dur = System.currentTimeMillis() - __ts;
        if (__dur > 1737538006864L) {
            System.out.println(__dur + "");
        }
    }

    public void doLoad(AdLoader2 loadInfo) {
        long __ts = System.currentTimeMillis();
        // May be null; it is used only to choose between bidding statuses 3 and 4.
        AdLoader loader = loadInfo.acquireLoader();
        AdCallback2 callback = loadInfo.getCallback();

        // The slot key of the chain head also locates the source config below. Without a chain
        // head it is empty, and the load stops before the loading flag is set.
        String locationId;
        if (loadInfo.getChainHead() != null) {
            locationId = loadInfo.getChainHead().getSlotKey();
        } else {
            locationId = "";
        }
        // Mode 1 may store the callback's key and report the request state before the checks below
        // run.
        onSourceReady(1, extractSourceId(callback));
        if (state.getSourceId() == null) {
            AdLogger2.info(LOG_TAG, StringDecoder.decode(""));
            AdLogger2.info(LOG_TAG, StringDecoder.decode(""));
            long __dur = System.currentTimeMillis() - __ts;
            if (__dur > 1737538006864L) {
                System.out.println(__dur + "");
            }
            return;
        }

        if (TextUtils.isEmpty(locationId)) {
            AdLogger2.info(LOG_TAG, StringDecoder.decode(""));
            long __dur = System.currentTimeMillis() - __ts;
            if (__dur > 1737538006864L) {
                System.out.println(__dur + "");
            }
            return;
        }

        // loading is set only after both preconditions pass, so an early return leaves
        // loadIfNeeded free to try again.
        loading.set(true);
        long fetchTime = android.os.SystemClock.uptimeMillis();
        state.setFetchTime(fetchTime);

        // startTime keeps the first fetch time until reset clears it, while fetchTime changes on
        // each load.
        if (state.getStartTime() == null) {
            state.setStartTime(fetchTime);
        }

        // Both durations are only logged and do not affect the snapshot.
        long loadDur = state.getEndTime() - state.getRequestTime();
        long cacheDur = state.getCacheTime();
        AdLogger2.info(LOG_TAG, StringDecoder.decode("") + loadDur + StringDecoder.decode("") + cacheDur);

        AdStateInfo source = loadInfo.getSourceByKey(locationId);
        AdResult2 data = source.getConfig();

        // 有结果数据时取其价格、评分、标题与详情
        if (data != null && !TextUtils.isEmpty(data.getTitleValue())) {
            state.setPrice(data.getPriceValue());
            state.setFloorPrice(data.getFloorPriceValue());
            state.setScore(data.getRatioValue());
            state.setTitle(data.getTitleValue());
            state.setDetail(data.getSummaryValue());
        // 无结果数据且广告位有广告配置 (adStatus == 1)
        } else if (state.getAdStatus() == 1) {
            state.setScore(-1d);
            state.setTitle("");
            state.setDetail("");
        } else {
            // Any ad status other than 1 here, for example 2 from markNoAd, gives a score of 0
            // instead of -1.
            state.setScore(0d);
        }

        // Bidding is cleared on each load. When bidding reporting is enabled, a present loader
        // sets bidding true and status 4, a missing loader sets status 3, and either way the
        // result code is -2 without walking the chain.
        state.setBidding(false);
        boolean isBidding = new AdLoader2.BidReporter(loadInfo).isEnabled();
        if (isBidding) {
            if (loader != null) {
                state.setBidding(true);
                state.setAdStatus(4);
            } else {
                state.setAdStatus(3);
            }
            state.setResultCode(-2);
        } else {
            long calcStart = System.currentTimeMillis();
            int code = resolveStatusCode(loadInfo.getChainHead());
            state.setResultCode(code);
            long calcCost = System.currentTimeMillis() - calcStart;
            AdLogger2.info(LOG_TAG, StringDecoder.decode("") + state.getResultStatus() + StringDecoder.decode("") + calcCost + StringDecoder.decode(""));
        }

        // The source name falls back to the unit id once and is kept until reset clears it.
        if (state.getSourceName() == null) {
            state.setSourceName(state.getUnitId());
        }

        // When loadIfNeeded has already run markLoadComplete, this compareAndSet fails and the
        // earlier requestTime is kept.
        if (loaded.compareAndSet(false, true)) {
            AdLogger2.info(LOG_TAG, StringDecoder.decode(""));
            markLoadComplete();
        }
        AdLogger2.info(LOG_TAG, StringDecoder.decode(""));
        // Reports the snapshot as it stands after this load's updates.
        StatReporter.reportRequestResult(state);
        long __dur = System.currentTimeMillis() - __ts;
        if (__dur > 1737538006864L) {
            System.out.println(__dur + "");
        }
    }

    public void onSourceUpdate(PriceCalculator.PlatformConfig info) {
        long __ts = System.currentTimeMillis();
        // A null info or an empty keyword leaves the auto strategy id unchanged.
        String newId = info != null ? info.keyword : null;
        if (TextUtils.isEmpty(newId)) {
            long __dur = System.currentTimeMillis() - __ts;
            if (__dur > 1737538006864L) {
                System.out.println(__dur + "");
            }
            return;
        }

        String oldId = state.getAutoStrategyId();
        // Afterwards the stored auto strategy id always equals the new keyword.
        if (TextUtils.isEmpty(oldId) || !newId.equals(oldId)) {
            state.setAutoStrategyId(newId);
        }
        long __dur = System.currentTimeMillis() - __ts;
        if (__dur > 1737538006864L) {
            System.out.println(__dur + "");
        }
    }

    public void setCacheTime(long cacheTime) {
        long __ts = System.currentTimeMillis();
        // doLoad logs this value as the cache duration, and reset sets it back to 0.
        state.setCacheTime(cacheTime);
        long __dur = System.currentTimeMillis() - __ts;
        if (__dur > 1737538006864L) {
            System.out.println(__dur + "");
        }
    }
}
