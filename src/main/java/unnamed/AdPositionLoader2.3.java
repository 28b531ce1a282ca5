package unnamed;

import android.content.Context;
import android.os.SystemClock;

import com.blankj.utilcode.util.ToastUtils;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Core loader for a single advertisement position.
 *
 * @see AdPositionManager
 * @see AdLoader
 */
public class AdPositionLoader2 {

    // region Fields

    private static final int FLAG_2 = 0x2;
    private static final int BUFFER_SIZE_SMALL = 0x200;
    private static final int FLAG_1024 = 0x400;

    @Deprecated
    public static final String LEGACY_VALUE = StringDecoder.decode("");

    public String positionId;

    public static long LOAD_TIMEOUT_MS = 5000L;

    private static final ValueStore sharedHelper = new ValueStore();

    private String vAdPosId;

    private int flagBits = 0;

    private boolean bidding;

    private final Map<String, AdStateInfo> adRequestMap = new ConcurrentHashMap<>();

    private Context context;

    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

    private long lastLoadTime;

    private String logTag;

    private AdContainer callback;

    private long cacheTime;

    private int retryCount;

    private boolean adLoadFailed = false;

    private long startTime;

    private final AtomicBoolean loading = new AtomicBoolean();

    private AdLoader adLoader;

    private AdEventListener loadListener;

    private BottomAdItemWrapper listener;

    private AdWaterfall chainHead;

    private AdInfo2 adRequest;

    private boolean cancelled;

    private final String positionKey;

    private final String positionId2;

    private final AtomicBoolean loadingFlag;

    private final AdPositionManager cacheManager;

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
            hotLoader = AdLoaderPool.getHighEcpmPool().takeLoader(sceneText, false);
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
        AdLoader groupKeyLoader = AdLoaderPool.getGroupPool().takeGroupLoader(
                flagsString, getPrimaryGroupKey(), getSecondaryGroupKey(), false);
        boolean hasPending = AdLoaderPool.getGroupPool().hasPendingLoad(alias, flagsString);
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
            secondaryLoader = AdLoaderPool.getCachePool().takeCachedLoader(alias);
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
}
