package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import androidx.annotation.NonNull;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import android.os.SystemClock;
import android.text.TextUtils;
import com.blankj.utilcode.util.ToastUtils;

public class AdPositionLoader2 {

    // Bit flags kept in flagBits
    private static final int FLAG_2048 = 2048;

    private static final int FLAG_1024 = 1024;

    private static final int FLAG_2 = 2;

    private static final int FLAG_16 = 16;

    private static final int FLAG_8 = 8;

    private static final int FLAG_4 = 4;

    private static final int FLAG_64 = 64;

    private static final int FLAG_512 = 512;

    private static final int FLAG_256 = 256;

    private static final int FLAG_32 = 32;

    private static final int FLAG_128 = 128;

    private static final int FLAG_1 = 1;

    @Deprecated
    public static final String EMPTY_STRING = StringDecoder.decode("");

    public static long LOAD_TIMEOUT_MS = 5000L;

    private static final ValueStore VALUE_STORE = new ValueStore();

    public String positionId;

    private String positionKey;

    private AdLogger adStrategy;

    private int retryCount;

    private long lastLoadTime;

    private boolean released;

    private AdPositionManager cacheManager;

    private String adPositionTypeName;

    private String adPositionCategory;

    private boolean bidding;

    private AdWaterfall mIChain;


    private AdEventListener4 adPositionListener;

    private boolean prepared;

    private AdLoader adLoader;

    private StringBuilder logBuilder;

    private long cacheTime;

    private long startTime;

    private AdEventListener loadListener;

    private long fetchStartTime;

    private AdLoaderProvider cachedStrategy;

    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

    private List<AdEventListener2> listeners = new CopyOnWriteArrayList<>();

    private final AtomicBoolean loading = new AtomicBoolean();

    private int flagBits = 0;


    private final Map<String, AdStateInfo> adRequestMap = new ConcurrentHashMap<>();

    private boolean adLoadFailed = false;

    private AdLoader currentLoader = null;

    private Context context;

    private final Handler handler;

    private final String adPosId;

    private final String extraId;

    private PositionState positionState;

    private AdInfo2 adRequest;

    private String logTag;

    private final AtomicBoolean loadingFlag;

    private final PositionLoadCallback loadFailureCallback;

    public volatile boolean cancelled;


    public AdPositionLoader2(Context context, @NonNull AdInfo2 adRequest) {
        this(context, adRequest, null, null);
    }


    public static void putValue(String key, String value) {
        VALUE_STORE.putString(key, value);
    }


    private AdLoader pickBetterLoader(AdLoader oldLoader, AdLoader newLoader) {
        if (newLoader == null) {
            return oldLoader;
        } else if (oldLoader == null) {
            return newLoader;
        }
        return (oldLoader.getEcpm() >= newLoader.getEcpm()) ? oldLoader : newLoader;
    }


    public static void release(AdPositionLoader2 loader) {
        loader.release();
    }


    public static PositionLoadCallback getLoadFailureCallback(AdPositionLoader2 loader) {
        return loader.loadFailureCallback;
    }


    /**
     * Records on the request which kinds of sources the current chain holds.
     */
    private void recordChainType(String requestId) {
        AdWaterfall chain = mIChain;
        boolean isUtilChain = chain instanceof AdWaterfallUtil;
        boolean hasHighType = false;
        boolean hasLowType = false;
        for (; chain != null; chain = chain.getNext()) {
            if (chain.getType() < 2) {
                hasLowType = true;
            } else {
                hasHighType = true;
            }
            if (hasLowType && hasHighType) {
                break;
            }
        }
        String chainType = hasHighType ? isUtilChain ? StringDecoder.decode("") : StringDecoder.decode("")
                : isUtilChain ? StringDecoder.decode("") : StringDecoder.decode("");
        getRequestInfo(requestId).setChainType(chainType);
    }


    private void loadHighEcpmPosition() {
        if (highEcpmItem != null) {
            String requestId = AdRequestIdUtil.generate();
            getRequestInfo(requestId).setFetchStartTime(fetchStartTime);
            if (highEcpmItem.isSuccess()) {
                new LoadFailureCallback(this, requestId).loadPosition(highEcpmItem);
            } else {
                new LoadFailureCallback(this, requestId).onReport(-1, highEcpmItem.errorMsg);
            }
        } else {
            AdEventListener listener = loadListener;
            if (listener != null) {
                listener.onAdFailed(StringDecoder.decode(""));
            }
        }
    }


    public static String setAdPositionTypeName(AdPositionLoader2 loader, String typeName) {
        loader.adPositionTypeName = typeName;
        return typeName;
    }


    private void clearTag(int flag) {
        flagBits = ~flag & flagBits;
    }


    public static AdWaterfall getChain(AdPositionLoader2 loader) {
        return loader.mIChain;
    }


    public static Context getContext(AdPositionLoader2 loader) {
        return loader.context;
    }


    private AdLoader getFirstLoader() {
        return fetchLoaders()[0];
    }


    public static void startLoadingAd(AdPositionLoader2 loader, Activity activity, int requestCode, PositionConfigBean bean) {
        loader.loadAndShow(activity, requestCode, bean);
    }


    public static Handler getHandler(AdPositionLoader2 loader) {
        return loader.handler;
    }


    public static void putValue(String key, boolean value) {
        VALUE_STORE.putBoolean(key, value);
    }


    public static AdLoader createLoader(AdPositionLoader2 loader, PositionConfigBean bean, boolean flag) {
        return loader.createLoader(bean, flag);
    }


    public static String setAdPositionCategory(AdPositionLoader2 loader, String category) {
        loader.adPositionCategory = category;
        return category;
    }


    public static void applyLoader(AdPositionLoader2 positionLoader, PositionConfigBean bean, AdLoader loader) {
        positionLoader.applyLoader(bean, loader);
    }


    private void release() {
        handler.removeCallbacksAndMessages(null);
        loadingFlag.compareAndSet(true, false);
        released = true;
    }


    public static ValueStore getValueStore() {
        return VALUE_STORE;
    }


    public static AdLoader getAdLoader(AdPositionLoader2 loader) {
        return loader.adLoader;
    }


    public static void resetState(AdPositionLoader2 loader) {
        loader.resetState();
    }


    public static AdLogger getAdStrategy(AdPositionLoader2 loader) {
        return loader.adStrategy;
    }


    @Deprecated
    public static final String LEGACY_NAME = StringDecoder.decode("");


    private static final LoadTracker SHARED_TRACKER = new LoadTracker();


    private String cacheKey;


    private final String positionId2;


    private String vAdPosId;


    private AdContainer callback;


    // Ad loading complete flag
    public volatile boolean finished;



    /**
     * 加载广告
     *
     */
    private void loadAd() {
        // 诊断方法调用耗时
        long startTimeMillis = System.currentTimeMillis();
        if (!AppCore.isInitialized()) {
            if (loadListener != null) {
                loadListener.onAdFailed(StringDecoder.decode(""));
            }

            long methodCallCost = System.currentTimeMillis() - startTimeMillis;
            if(methodCallCost > 1737538006873L) {
                System.out.println(methodCallCost + "");
            }

            return;
        }

        // Abort if already loading in progress
        if (isLoading()) {
            AdLogger3.warn(logTag, StringDecoder.decode(""));

            // 诊断方法调用耗时
            long methodCallCost = System.currentTimeMillis() - startTimeMillis;
            if(methodCallCost > 1737538006873L) {
                System.out.println(methodCallCost + "");
            }

            return;
        }
        finished = false;
        adLoadFailed = false;

        ConfigResponse loadTypeShowCounts = AdConfigCache2.loadTypeShowCounts();
        List<String> positionIds = loadTypeShowCounts==null?null:loadTypeShowCounts.positionIds;
        if(positionIds!=null && positionIds.size()>0){
            if (positionIds.contains(positionId2)){
                StringDecoder.decode("");
                AdLogger3.error(logTag, StringDecoder.decode(""));

                if (loadListener != null) {
                    loadListener.onAdFailed(StringDecoder.decode(""));
                }

                // 诊断方法调用耗时
                long methodCallCost = System.currentTimeMillis() - startTimeMillis;
                if(methodCallCost > 1737538006873L) {
                    System.out.println(methodCallCost + "");
                }
                return;
            }
        }

        cacheManager.reset();

        if (isRequestPending()) {
            AdLogger3.info(logTag, StringDecoder.decode("") + positionId2);

            Analytics3.getInstance().execute(this::requestAdAsync);

            // 诊断方法调用耗时
            long methodCallCost = System.currentTimeMillis() - startTimeMillis;
            if(methodCallCost > 1737538006873L) {
                System.out.println(methodCallCost + "");
            }

            return;
        } else if (isShowing()) {
            AdLogger3.info(logTag, StringDecoder.decode("") + positionId2);

            Analytics3.getInstance().execute(this::runOnWorkerThread);

            // 诊断方法调用耗时
            long methodCallCost = System.currentTimeMillis() - startTimeMillis;
            if(methodCallCost > 1737538006873L) {
                System.out.println(methodCallCost + "");
            }

            return;
        }

        startTime = SystemClock.uptimeMillis();

        PositionConfigBean bean = AdConfigCache2.getPositionConfig(positionId2);
        int sizeType = bean != null ? bean.getBidStrategyType() : 0;

        String log = StringDecoder.decode("") + getDefaultName()
                + StringDecoder.decode("") + Settings2.labelForKind(sizeType);
        AdLogger3.info(logTag, log);

        String sessionId = StatReporter.getSessionId();
        cacheKey = sessionId;
        if (hasBit1()) {
            Article article = new Article();
            article.setPositionId(positionId2);
            article.setSessionId(cacheKey);
            StatReporter.reportAdFlags(article);

            if (bean != null) {
                vAdPosId = bean.getVAdPosId();
                retryCount = bean.getAdPositionType();
                adPositionTypeName = bean.getAdPositionTypeName();
                cacheManager.fillPositionInfo(bean, sessionId);

                positionId = getAliasOrDefault();

                if (!TextUtils.isEmpty(vAdPosId)) {
                    if (AdManager4.getInstance().tryRegister(vAdPosId, this)) {
                        log = positionId2 + " " + vAdPosId + StringDecoder.decode("");
                        AdLogger3.debug(logTag, log);

                        // 诊断方法调用耗时
                        long methodCallCost = System.currentTimeMillis() - startTimeMillis;
                        if(methodCallCost > 1737538006873L) {
                            System.out.println(methodCallCost + "");
                        }

                        return;
                    }

                    log = positionId2 + " " + vAdPosId + StringDecoder.decode("");
                    AdLogger3.debug(logTag, log);
                }
            }

            boolean casSucceeded = loadingFlag.compareAndSet(false, true);
            if (!casSucceeded) {
                log = StringDecoder.decode("");
                AdLogger3.warn(logTag, log);

                // 诊断方法调用耗时
                long methodCallCost = System.currentTimeMillis() - startTimeMillis;
                if(methodCallCost > 1737538006873L) {
                    System.out.println(methodCallCost + "");
                }

                return;
            }

            if (!areAllLoadersReady()) {
                AdLoader loader = acquireLoader();
                if (loader == null || loader.isReady() || isPriceAboveLimit(bean, loader)
                        || LoaderHolder.isLoaderAvailable(loader)) {
                    // no usable loader yet, keep loading
                } else {
                    log = StringDecoder.decode("");
                    AdLogger3.warn(logTag, log);

                    if (loadListener != null) {
                        loadListener.onAdLoaded();
                    }

                    // 诊断方法调用耗时
                    long methodCallCost = System.currentTimeMillis() - startTimeMillis;
                    if(methodCallCost > 1737538006873L) {
                        System.out.println(methodCallCost + "");
                    }

                    return;
                }
            }

            String kSourceKey = null;
            if (this.getCallback() != null) {
                kSourceKey = this.getCallback().getKey();
            }
            cacheManager.applySourceKey(kSourceKey);

            // 加载广告的逻辑
            if (bean != null) {
                vAdPosId = bean.getVAdPosId();
                retryCount = bean.getAdPositionType();
                adPositionTypeName = bean.getAdPositionTypeName();

                AdLoader loaderCon = loadAdInternal(bean, false);
                if (loaderCon != null) {
                    if (isPriceAboveLimit(bean, loaderCon)) {
                        // price above limit, fall back to a fresh load
                    } else {
                        onAdLoaded2(bean, loaderCon, cacheKey);

                        if (!Settings2.isOneKind(sizeType)) {
                            Settings2 settings = Settings2.newBuilder()
                                    .setTitle(positionKey)
                                    .setDescription(positionId2)

                                    .setKind(retryCount)
                                    .setName(sessionId)

                                    .setPrice(getBidPrice())
                                    .setCount(getLoadStatus())
                                    .setSize(sizeType)
                                    .build();
                            ConfigRequester.getInstance(context).loadAdConfig(settings);
                        }

                        // 诊断方法调用耗时
                        long methodCallCost = System.currentTimeMillis() - startTimeMillis;
                        if(methodCallCost > 1737538006873L) {
                            System.out.println(methodCallCost + "");
                        }

                        return;
                    }

                }
            }
        }

        if (hasBit8() && bean != null) {
            vAdPosId = bean.getVAdPosId();
            retryCount = bean.getAdPositionType();
            adPositionTypeName = bean.getAdPositionTypeName();

            positionId = getAliasOrDefault();

            if (adLoader != null) {
                reportLoadStart(bean, adLoader);

                log = positionId2 + " " + vAdPosId + StringDecoder.decode("");
                AdLogger3.debug(logTag, log);
            }

            // 诊断方法调用耗时
            long methodCallCost = System.currentTimeMillis() - startTimeMillis;
            if(methodCallCost > 1737538006874L) {
                System.out.println(methodCallCost + "");
            }

            return;
        }

        if (hasFlag128() && bean != null) {
            vAdPosId = bean.getVAdPosId();

            AdLoader loaderBdPop = loadAdInternal(bean, true);
            if (loaderBdPop != null) {
                if (isPriceAboveLimit(bean, loaderBdPop)) {
                    // price above limit, fall back to a fresh load
                } else {
                    log = positionId2 + " " + vAdPosId + StringDecoder.decode("");
                    AdLogger3.info(logTag, log);

                    cacheManager.reportLoadStart(bean);

                    if (loadListener != null) {
                        loadListener.onAdLoaded();
                    }

                    // 诊断方法调用耗时
                    long methodCallCost = System.currentTimeMillis() - startTimeMillis;
                    if(methodCallCost > 1737538006874L) {
                        System.out.println(methodCallCost + "");
                    }

                    return;
                }
            }
        }

        log = StringDecoder.decode("") + positionId2 + StringDecoder.decode("");
        AdLogger3.debug(logTag, log);

        getSourceByKey(sessionId).setSize(SystemClock.uptimeMillis());

        if (bean != null) {
            this.retryCount = bean.getAdPositionType();
        } else {
            this.retryCount = 0;
        }

        Settings2 settings = Settings2.newBuilder()
                .setTitle(positionKey)
                .setDescription(positionId2)

                .setKind(retryCount)
                .setName(sessionId)

                .setPrice(getBidPrice())
                .setCount(getLoadStatus())

                .setSize(sizeType)

                .setConfig(new LoadFailureCallback(this, cacheKey))

                .setEnabled(callback != null && callback.isEnabled())
                .build();
        ConfigRequester.getInstance(context).loadAdConfig(settings);

        // 诊断方法调用耗时
        long methodCallCost = System.currentTimeMillis() - startTimeMillis;
        if(methodCallCost > 1737538006874L) {
            System.out.println(methodCallCost + "");
        }
    }


    /**
     * Static accessor for {@code onAdLoaded2}, with call timing.
     */
    public static void loadAdTimed(AdPositionLoader2 adpos2, PositionConfigBean lpcb, AdLoader adLoader, String debugId){
        long startTimeMillis = System.currentTimeMillis();

        adpos2.onAdLoaded2(lpcb, adLoader, debugId);

        long methodCallCost = System.currentTimeMillis() - startTimeMillis;
        if(methodCallCost > 1737538006874L){
            System.out.println(methodCallCost+"");
        }
    }

    private static final int BUFFER_SIZE_SMALL = 0x200;


    @Deprecated
    public static final String LEGACY_VALUE = StringDecoder.decode("");


    private static final ValueStore sharedHelper = new ValueStore();


    private BottomAdItemWrapper listener;


    private AdWaterfall chainHead;


    // endregion

    private AdLoader loadAdInternal(PositionConfigBean config, boolean isPreload) {
        long enterTime = System.currentTimeMillis();

        String alias = getAliasOrDefault();
        String sceneText = getSceneText();
        String flagsString = getFlagsString();
        boolean fromDialog = getCallback() != null && getCallback().isFromDialog();

        AdLoader hotLoader = null;

        // candidate from the high-ecpm pool
        if (!fromDialog && HighEcpmPositionManager.getInstance().isPositionAllowed(positionId2, config)) {
            AdLogger3.info(logTag, StringDecoder.decode(""));
            hotLoader = AdLoaderPool.getPrimaryFactory().getLoader(sceneText, false);
            if (hotLoader != null) {
                AdLogger3.info(logTag, StringDecoder.decode("") + hotLoader.getAdSource());
                AdLogger3.info(logTag, StringDecoder.decode("") + hotLoader.getEcpm());
            } else {
                AdLogger3.info(logTag, StringDecoder.decode(""));
                HighEcpmPositionManager.getInstance().loadPosition(sceneText);
            }
        } else if (fromDialog) {
            AdLogger3.info(logTag, StringDecoder.decode(""));
        } else {
            AdLogger3.info(logTag, StringDecoder.decode(""));
        }

        // candidate from the group pool
        AdLoader groupKeyLoader = AdLoaderPool.getLoaderHelper().obtainLoader(
                flagsString, getPrimaryGroupKey(), getSecondaryGroupKey(), false);
        boolean hasPending = AdLoaderPool.getLoaderHelper().canLoad(alias, flagsString);
        if (groupKeyLoader != null) {
            AdLogger3.info(logTag, StringDecoder.decode("") + groupKeyLoader.getAdSource());
            AdLogger3.info(logTag, StringDecoder.decode("") + groupKeyLoader.getEcpm());
        } else {
            AdLogger3.info(logTag, StringDecoder.decode(""));
        }

        // candidate from the cache pool
        AdLoader secondaryLoader = null;
        if (config.isEnableCache()) {
            AdLogger3.info(logTag, StringDecoder.decode(""));
            secondaryLoader = AdLoaderPool.getSecondaryFactory().getLoader(alias);
            if (secondaryLoader != null) {
                AdLogger3.info(logTag, StringDecoder.decode("") + secondaryLoader.getAdSource());
                AdLogger3.info(logTag, StringDecoder.decode("") + secondaryLoader.getEcpm());
            } else {
                AdLogger3.info(logTag, StringDecoder.decode(""));
            }
        } else {
            AdLogger3.info(logTag, StringDecoder.decode(""));
        }

        AdLoader picked = pickBetterLoader(secondaryLoader,
                pickBetterLoader(hotLoader, groupKeyLoader));

        if (hotLoader == null && secondaryLoader == null && !hasPending) {
            AdLogger3.warn(logTag, StringDecoder.decode(""));
            picked = null;
        }

        if (picked != null) {
            // the high-ecpm candidate lost: record its own price and the winning price
            if (hotLoader != null && picked != hotLoader) {
                hotLoader.getStatistics().setOwnEcpm(hotLoader.getEcpm());
                double curPrice = picked.getEcpm();
                hotLoader.getStatistics().setWinnerEcpm(curPrice);
            }

            AdLogger3.info(logTag, StringDecoder.decode("") + picked.getAdSource());

            if (!isPreload) {
                picked.markUsed();
            }

            if (picked.isFromHighEcpmPool()) {
                positionId = sceneText;
            }
            if (picked.isFromGroupPool()) {
                positionId = flagsString;
            }
            positionId = alias;

            long elapsed = System.currentTimeMillis() - enterTime;
            if (elapsed > 1737538006874L) System.out.println(elapsed + "");
            return picked;
        }

        long elapsed = System.currentTimeMillis() - enterTime;
        if (elapsed > 1737538006874L) System.out.println(elapsed + "");
        return null;
    }


    public static void runLoadTimed(AdPositionLoader2 loader, String sceneId, PositionConfigBean config) {
        long enterTime = System.currentTimeMillis();
        loader.dispatchRequest(sceneId, config);
        long elapsed = System.currentTimeMillis() - enterTime;
        if (elapsed > 1737538006874L) System.out.println(elapsed + "");
    }


    /**
     * 重置等待请求计数
     */
    private void resetPendingCount() {
        long enterTime = System.currentTimeMillis();

        flagBits = 0;

        long elapsed = System.currentTimeMillis() - enterTime;
        if (elapsed > 1737538006873L) System.out.println(elapsed + "");
    }


    private void dispatchRequest(String sceneId, PositionConfigBean config) {
        long enterTime = System.currentTimeMillis();

        if (config.getAdConfig() == null && !config.isBidStrategy()) {
            long elapsed = System.currentTimeMillis() - enterTime;
            if (elapsed > 1737538006873L) System.out.println(elapsed + "");
            return;
        }

        // drop the previous request chain before starting a new one
        if (chainHead != null) {
            if (AppCore.isDebugMode()) {
                AdLoader currentLoader = acquireLoader();
                if (currentLoader != null && !currentLoader.isValid() && !bidding) {
                    AdLogger3.error(logTag, StringDecoder.decode(""));
                    AdLogger3.error(logTag, StringDecoder.decode(""));
                    ToastUtils.showShort(StringDecoder.decode(""));
                }
            }
            bidding = false;
            chainHead.destroy();
        }

        long elapsedSinceStart = SystemClock.uptimeMillis() - startTime;

        boolean preload = hasFlag2() || isOpened() || checkFlag() || isRequestPending() || isShowing();
        AdLoadDispatcher.RequestParams params = new AdLoadDispatcher.RequestParams();
        params.sceneId = sceneId;
        params.extraInfo = positionKey;
        params.preload = preload;
        params.context = context;
        params.positionInfo = this;
        params.positionConfig = config;
        params.listener = adRequest;
        params.requestTime = elapsedSinceStart;
        chainHead = AdLoadDispatcher.requestNext(params);

        long elapsed = System.currentTimeMillis() - enterTime;
        if (elapsed > 1737538006873L) System.out.println(elapsed + "");
    }


    /**
     * 获取日志标签
     */
    public static String getLogTag(AdPositionLoader2 loader) {
        long enterTime = System.currentTimeMillis();
        String result = loader.logTag;
        long elapsed = System.currentTimeMillis() - enterTime;
        if (elapsed > 1737538006874L) System.out.println(elapsed + "");
        return result;
    }


    /**
     * 复制一个广告加载器
     */
    public static AdPositionLoader2 copyInstance(AdPositionLoader2 loader) {
        long enterTime = System.currentTimeMillis();

        Context ctx = loader.context;
        if (ctx == null) {
            ctx = AppCore.getApplication();
        }
        AdContainer copiedCallback = loader.callback != null ? loader.callback.copy() : null;
        AdPositionLoader2 result = new AdPositionLoader2(ctx, loader.adRequest, copiedCallback);

        long elapsed = System.currentTimeMillis() - enterTime;
        if (elapsed > 1737538006873L) System.out.println(elapsed + "");
        return result;
    }


    private void onAdLoaded2(PositionConfigBean config, AdLoader loader, String reqId) {
        long enterTime = System.currentTimeMillis();
        AdConfig adConfig = new AdConfig();
        adConfig.setPositionLoader(this);
        adConfig.setPositionId(positionId2);
        adConfig.setListener(loadListener);
        adConfig.setContext(context);
        adConfig.setContainer(callback);
        adConfig.setStgId(config.getStgId());
        adConfig.setAdPositionType(config.getAdPositionType());
        adConfig.setRequestId(reqId);
        adConfig.setCacheFlag(loader.getCacheType() == 0 ? 0 : 1);

        AdPositionLoader2 callbackLoader = loader.getPositionLoader();
        if (callbackLoader != null) {
            callbackLoader.cancelled = true;
            if (!callbackLoader.isOpened() && !callbackLoader.isRequestPending()) {
                if (config.isLocalCacheConfig()) {
                    loader.getStatistics().setLoadType(StringDecoder.decode(""));
                } else {
                    loader.getStatistics().setLoadType(StringDecoder.decode(""));
                }
            } else if (callbackLoader.isRequestPending()) {
                loader.getStatistics().setModuleId(config.getModuleId());
                loader.getStatistics().setModuleName(config.getModuleName());
                loader.getStatistics().setAdPosName(config.getAdPosName());
                loader.getStatistics().setAdPositionType(config.getAdPositionType());
                loader.getStatistics().setAdPositionTypeName(config.getAdPositionTypeName());
            }
        }

        chainHead = LoaderAdHolder.createAndLoad(adConfig, loader);

        this.cancelled = true;

        appendLog(StringDecoder.decode("") + loader.getSourceConfig().getSourceId());
        appendLog(StringDecoder.decode("") + loader.getCacheType());
        appendLog(StringDecoder.decode("") + loader.getLoadState());
        appendLog(StringDecoder.decode(""));
        appendLog(StringDecoder.decode("") + loader.getAdSource());
        cacheManager.applyPrecacheConfig(config);
        chainHead.startFill();

        long elapsed = System.currentTimeMillis() - enterTime;
        if (elapsed > 1737538006874L) System.out.println(elapsed + "");
    }


    /**
     * 设置请求次数
     *
     * @param count 请求次数
     */
    public static int setRequestCount(AdPositionLoader2 loader, int count) {
        long enterTime = System.currentTimeMillis();
        loader.retryCount = count;
        long elapsed = System.currentTimeMillis() - enterTime;
        if (elapsed > 1737538006874L) System.out.println(elapsed + "");
        return count;
    }



    /**
     * 请求加载广告
     */

    public void requestAd(String requestId) {
        long totalStartTime = System.currentTimeMillis();
        AdLoaderProvider strategy = getCachedStrategy();

        if (isRequestPending()) {
            AdLoaderPool.getPrimaryFactory().addFromSource(requestId, strategy);
        } else if (isShowing()) {
            AdLoaderPool.getTertiaryFactory().addFromSource(requestId, strategy);
        } else {
            AdLoaderPool.getSecondaryFactory().addFromSource(requestId, strategy);
        }
        long loadTime = System.currentTimeMillis() - totalStartTime;
        if (loadTime > 1737538006874L) {
            System.out.println(loadTime + "");
        }
    }



    public void loadForActivity(final Activity activity) {
        long startTime = System.currentTimeMillis();
        loadAdWithCallback(activity, -1, null);
        long totalLoadTime = System.currentTimeMillis() - startTime;
        if (totalLoadTime > 1737538006874L) {
            System.out.println(totalLoadTime + "");
        }
    }



    public String getCacheKey() {
        long startTime = System.currentTimeMillis();
        String result2 = cacheKey;
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006874L) {
            System.out.println(loadTime + "");
        }
        return result2;
    }



    public String getAliasOrDefault() {
        long loadTime = System.currentTimeMillis();
        String result = TextUtils.isEmpty(vAdPosId) ? positionId2 : vAdPosId;
        long totalLoadTime = System.currentTimeMillis() - loadTime;
        if (totalLoadTime > 1737538006873L) {
            System.out.println(totalLoadTime + "");
        }
        return result;
    }


    public int countChain() {
        long loadTime = System.currentTimeMillis();
        int count = 0;
        AdWaterfall current = chainHead;
        if (current instanceof AdWaterfallManager) {
            current = ((AdWaterfallManager) current).getParentManager();
        }
        if (current == null) {
            count = 1;
        }
        while (current != null) {
            current = current.getNext();
            count++;
        }
        long loadedTime = System.currentTimeMillis() - loadTime;
        if (loadedTime > 1737538006873L) {
            System.out.println(loadedTime + "");
        }
        return count;
    }



    public void initialize() {
        long startTime = System.currentTimeMillis();
        AdLogger3.log(logTag, this + StringDecoder.decode(""));
        resetPendingCount();
        addFlag(1);
        loadAd();
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006873L) {
            System.out.println(loadTime + "");
        }
    }


    public String getDefaultName() {
        long startTime = System.currentTimeMillis();
        String result = positionId2;
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006874L) {
            System.out.println(loadTime + "");
        }
        return result;
    }


    public void bindLoader(String name, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdLoaderProvider cachedStrategy = getCachedStrategy();
        cachedStrategy.putLoader(name, loader);
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006874L) {
            System.out.println(loadTime + "");
        }
    }


    public void applyLoaderInfo(String name, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        AdStateInfo sourceByKey = getSourceByKey(name);
        Article config = adLoader.getArticle();
        AdResult2 config2 = sourceByKey.getConfig();
        if (config2 != null) {
            config2.setLegacyValue(config.getLegacyValue());
            config2.setContent2(config.getSubject());
            config2.setUrl3(config.getContent2());
            config2.setHost(config.getAuthor());
            config2.setPrice(config.getPrice());
            config2.setEffectiveWeight(config.getEffectiveWeight());
            config2.setCached(config.isVisible());
        }
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006874L) {
            System.out.println(loadTime + "");
        }
    }


    public void updateStateFlags() {
        long startTime = System.currentTimeMillis();
        resetPendingCount();
        addFlag(256);
        addFlag(32);
        loadAd();
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006873L) {
            System.out.println(loadTime + "");
        }
    }



    public boolean hasBit8() {
        long startTime = System.currentTimeMillis();
        boolean result = hasFlag(8);
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006873L) {
            System.out.println(loadTime + "");
        }
        return result;
    }


    public Double getBidLimitEcpm() {
        long startTime = System.currentTimeMillis();
        if (this.highEcpmItem == null) {
            long loadTime = System.currentTimeMillis() - startTime;
            if (loadTime > 1737538006873L) {
                System.out.println(loadTime + "");
            }
            return null;
        }
        Double result = this.highEcpmItem.bidLimitEcpm;
        long loadTime2 = System.currentTimeMillis() - startTime;
        if (loadTime2 > 1737538006873L) {
            System.out.println(loadTime2 + "");
        }
        return result;
    }


    public boolean hasBit1() {
        long startTime = System.currentTimeMillis();
        boolean result = hasFlag(1);
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006873L) {
            System.out.println(loadTime + "");
        }
        return result;
    }


    public void applyConfig(String key, PriceCalculator.PlatformConfig config) {
        long startTime = System.currentTimeMillis();
        if (config == null) {
            long loadTime = System.currentTimeMillis() - startTime;
            if (loadTime > 1737538006874L) {
                System.out.println(loadTime + "");
            }
            return;
        }
        AdStateInfo sourceByKey = getSourceByKey(key);
        AdResult2 config2 = sourceByKey.getConfig();
        if (config2 != null) {
            config2.setKeyword(config.keyword);
            config2.setSubtitle2(config.subtitle);
            config2.setRate(config.rate);
            config2.setFactor(config.factor);
            config2.setHint(config.hint);
            config2.setWidth(2);
            if (config2.getLimit() > 0) {
                config2.setWidth(config2.getLimit());
            } else {
                config2.setWidth(2);
            }
            AdSectionData.Section section = config.section;
            if (section != null) {
                config2.setSlot(section.getLevel());
                config2.setRange(config.section.getNumber(), config.section.getTotal());
            }
        }
        long loadTime2 = System.currentTimeMillis() - startTime;
        if (loadTime2 > 1737538006874L) {
            System.out.println(loadTime2 + "");
        }
    }



    public int getPriority() {
        long startTime = System.currentTimeMillis();
        int result = this.retryCount;
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006873L) {
            System.out.println(loadTime + "");
        }
        return result;
    }


    public boolean hasBit4() {
        long startTime = System.currentTimeMillis();
        boolean result = hasFlag(4);
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006873L) {
            System.out.println(loadTime + "");
        }
        return result;
    }


    public AdConfig3 getRequestConfig() {
        long startTime = System.currentTimeMillis();
        AdConfig3 config = cacheManager.getState();
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006874L) {
            System.out.println(loadTime + "");
        }
        return config;
    }



    public int getLoadStatus() {
        long startTime = System.currentTimeMillis();
        if (hasBit4()) {
            long loadTime = System.currentTimeMillis() - startTime;
            if (loadTime > 1737538006874L) {
                System.out.println(loadTime + "");
            }
            return 2;
        }
        if (isLoadStateThree()) {
            long loadTime2 = System.currentTimeMillis() - startTime;
            if (loadTime2 > 1737538006874L) {
                System.out.println(loadTime2 + "");
            }
            return 3;
        }
        if (hasFlag256()) {
            long loadTime3 = System.currentTimeMillis() - startTime;
            if (loadTime3 > 1737538006874L) {
                System.out.println(loadTime3 + "");
            }
            return 4;
        }
        if (hasFlag512()) {
            long loadTime4 = System.currentTimeMillis() - startTime;
            if (loadTime4 > 1737538006874L) {
                System.out.println(loadTime4 + "");
            }
            return 5;
        }
        if (isShowing()) {
            long loadTime5 = System.currentTimeMillis() - startTime;
            if (loadTime5 > 1737538006874L) {
                System.out.println(loadTime5 + "");
            }
            return 6;
        }
        if (hasFlag2048()) {
            long loadTime6 = System.currentTimeMillis() - startTime;
            if (loadTime6 > 1737538006874L) {
                System.out.println(loadTime6 + "");
            }
            return 7;
        }
        long loadTime7 = System.currentTimeMillis() - startTime;
        if (loadTime7 > 1737538006874L) {
            System.out.println(loadTime7 + "");
        }
        return -1;
    }



    public void configureCache() {
        long startTime = System.currentTimeMillis();
        resetPendingCount();
        addFlag(256);
        addFlag(2);
        loadAd();
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006873L) {
            System.out.println(loadTime + "");
        }
    }



    public void refreshAsync() {
        long startTime = System.currentTimeMillis();
        TaskExecutor.execute(() -> {
            releaseResources();
        }, false);
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006874L) {
            System.out.println(loadTime + "");
        }
    }


    public void updateFlagsWide() {
        long startTime = System.currentTimeMillis();
        resetPendingCount();
        addFlag(512);
        addFlag(2);
        loadAd();

        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006873L) {
            System.out.println(loadTime + "");
        }
    }


    public void loadAdWithCallback(final Activity activity, int number, AdContainer callback) {
        long startTime = System.currentTimeMillis();
        if (callback != null) {
            this.callback = callback;
        }
        TaskExecutor.submit(() -> {
            showAd(activity, number);
        });
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006874L) {
            System.out.println(loadTime + "");
        }
    }


    public void setPendingKey(String key) {
        long startTime = System.currentTimeMillis();
        this.logTag = key;
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006873L) {
            System.out.println(loadTime + "");
        }
    }


    public void incrementCount(String key) {
        long startTime = System.currentTimeMillis();
        AdStateInfo sourceByKey = getSourceByKey(key);
        sourceByKey.setCount(sourceByKey.getIndex() + 1);
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006874L) {
            System.out.println(loadTime + "");
        }
    }


    public AdRequest getAdData() {
        long totalStartTime = System.currentTimeMillis();
        AdLoader loader = acquireLoader();
        AdRequest data = loader != null ? loader.getRequest() : null;
        long loadTime = System.currentTimeMillis() - totalStartTime;
        if (loadTime > 1737538006874L) {
            System.out.println(loadTime + "");
        }
        return data;
    }


    public int getCountByKey(String key) {
        long startTime = System.currentTimeMillis();
        int index = getSourceByKey(key).getIndex();
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006874L) {
            System.out.println(loadTime + "");
        }
        return index;
    }


    public void updateFlagsMedium() {
        long startTime = System.currentTimeMillis();
        resetPendingCount();
        addFlag(2048);
        addFlag(2);
        loadAd();
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006873L) {
            System.out.println(loadTime + "");
        }
    }



    public void updateFlagsSmall() {
        long startTime = System.currentTimeMillis();

        addFlag(16);

        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006873L) {
            System.out.println(loadTime + "");
        }
    }



    public void updateFlagsMix() {
        long startTime = System.currentTimeMillis();
        resetPendingCount();
        addFlag(2);
        addFlag(128);
        loadAd();
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006873L) {
            System.out.println(loadTime + "");
        }
    }


    public AdContainer getCallback() {
        long startTime = System.currentTimeMillis();
        AdContainer result = this.callback;
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006874L) {
            System.out.println(loadTime + "");
        }
        return result;
    }


    public void incrementErrorCount(String key) {
        long startTime = System.currentTimeMillis();
        AdStateInfo sourceByKey = getSourceByKey(key);
        sourceByKey.setPriority(sourceByKey.getPriority() + 1);
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006874L) {
            System.out.println(loadTime + "");
        }
    }


    public void handleAdClosed() {
        long startTime = System.currentTimeMillis();
        AdEventListener adEventListener = this.loadListener;
        if (adEventListener != null) {
            adEventListener.onAdClosed();
        }
        AdLoader acquireLoader = acquireLoader();
        if (acquireLoader != null && acquireLoader.isFinished()) {
            destroyLoader(acquireLoader);
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737538006874L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * 竞价上报：记录广告位本轮各平台的出价配置，上报最优价格与来源
     */
    public static class BidReporter {
        private static final Map<AdPositionLoader2, List<PriceCalculator.PlatformConfig>> CONFIGS = new java.util.WeakHashMap<>();
        private final AdPositionLoader2 loader;

        public BidReporter(AdPositionLoader2 loader) {
            this.loader = loader;
        }

        private List<PriceCalculator.PlatformConfig> configs() {
            synchronized (CONFIGS) {
                List<PriceCalculator.PlatformConfig> list = CONFIGS.get(loader);
                if (list == null) {
                    list = new CopyOnWriteArrayList<>();
                    CONFIGS.put(loader, list);
                }
                return list;
            }
        }

        public void addListener(PriceCalculator.PlatformConfig config) {
            configs().add(config);
        }

        public void reportPrice(double price, String source, String requestKind) {
            AdLogger3.logBidding(loader.logTag, loader.getDefaultName() + " " + requestKind + " " + source + " " + price + " " + configs().size());
        }

        public void refresh() {
            configs().clear();
        }

        public void destroy() {
            synchronized (CONFIGS) {
                CONFIGS.remove(loader);
            }
        }
    }
}
