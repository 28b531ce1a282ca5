package unnamed;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 协调广告位的广告加载、缓存和事件回调。
 */
public class AdPositionLoader2 {

    // Bit flag values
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
    public static final String LEGACY_NAME = StringDecoder.decode("");

    public static long LOAD_TIMEOUT_MS = 5000L;

    private static final LoadTracker SHARED_TRACKER = new LoadTracker();

    private boolean adLoadFailed = false;

    private final String positionKey;

    public String positionId;

    private String cacheKey;

    // Ad load listener
    private AdEventListener loadListener;

    private AdEventListener4 adPositionListener;

    private final String positionId2;

    private String vAdPosId;

    private String adPositionTypeName;

    private Context context;

    // Uptime at which the current load started
    private long startTime;

    private long fetchStartTime;

    // 广告位置类型
    private int retryCount;


    private final AtomicBoolean loadingFlag;

    private final AdPositionManager cacheManager;

    private long lastLoadTime;

    // Ad loader instance
    private AdLoader adLoader;

    private AdContainer callback;

    private String logTag;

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
                            ConfigRequester.getInstance(context).request(settings);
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
        ConfigRequester.getInstance(context).request(settings);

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
}
