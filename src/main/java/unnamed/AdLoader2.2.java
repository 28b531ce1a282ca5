package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.concurrent.atomic.AtomicBoolean;

// Ad loader managing ad request lifecycle
public class AdLoader2 {
    @Deprecated
    public static final String EMPTY_STRING = StringDecoder.decode("");

    public static long LOAD_TIMEOUT_MS = 5000L;

    private int retryCount;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private final AtomicBoolean loadingFlag;
    private boolean cancelled;
    private long lastLoadTime;
    private int flagBits = 0;
    private BottomAdItemWrapper listener;
    private AdContainer loader;
    private Context context;
    private AdEventListener loadCallback;
    private String vAdPosId;
    private String adPositionTypeName;
    private boolean bidding;
    private boolean released;

    private static final ValueStore ts = new ValueStore();

    private boolean adLoadFailed = false;
    private AdLoader currentLoader = null;
    private final AdPositionManager cacheManager;
    private String cacheKey;
    private AdEventListener4 adPositionListener;
    private final String positionKey;
    private final String positionId2;

    private void resetPending() {
        long start = System.currentTimeMillis();
        loadingFlag.compareAndSet(true, false); // 重置"正在加载"标记，允许开始新请求
        if (!released) {
            AdManager4.getInstance().remove(this);
        }

        long timeUsed = System.currentTimeMillis() - start;
        if(timeUsed > 1737538006874L) {
            System.out.println(timeUsed + "");
        }
    }

    // Execute actual ad request
    private void requestAd() {
        long start = System.currentTimeMillis();
        LogUtils.logd(logTag, StringDecoder.decode(""));

        if (listener != null && listener.getItem() != null) {
            String slotKey = StatReporter.getSessionId();
            getSourceByKey(slotKey).setSize(SystemClock.uptimeMillis());
            if (listener.getItem().isSuccess()) {
                new LoadFailureCallback(this, slotKey).loadPosition(listener.getItem());
            } else {
                new LoadFailureCallback(this, slotKey).onReport(-1,
                        listener.getItem().errorMsg);
            }

        } else if (loadCallback != null) {
            loadCallback.onAdFailed(StringDecoder.decode(""));
        }

        long timeUsed = System.currentTimeMillis() - start;
        if(timeUsed > 1737538006874L) {
            System.out.println(timeUsed + "");
        }
    }

    private static final int FLAG_2 = 0x2;

    private static final int FLAG_4 = 0x4;
    private static final int FLAG_32 = 0x20;
    private static final int FLAG_128 = 0x80;
    private static final int FLAG_256 = 0x100;

    public static String getPositionKey(AdLoader2 holder) {
        long start = System.currentTimeMillis();
        String ret = holder.positionKey;
        long timeUsed = System.currentTimeMillis() - start;
        if(timeUsed > 1737538006874L) {
            System.out.println(timeUsed + "");
        }
        return ret;
    }

    // 创建广告持有者并开始加载
    private void reportLoadStart(PositionConfigBean config, AdLoader loader) {
        long start = System.currentTimeMillis();
        AdConfig config0 = new AdConfig();
        config0.setOwner(this);
        config0.setPositionId(this.positionId2);
        config0.setListener(this.loadCallback);
        config0.setContext(this.context);
        config0.setContainer(this.loader);
        config0.setStgId(config.getStgId());
        config0.setAdPositionType(config.getAdPositionType());
        config0.setBiddingFlag(loader.getBiddingType() == 0 ? 0 : 1);
        config0.setSourceId(loader.getSourceId());
        this.holder = AdHolderFactory.create(config0, loader);
        appendLog(StringDecoder.decode("") + loader.getSource().getSourceType());
        appendLog(StringDecoder.decode("") + loader.getBiddingType());
        appendLog(StringDecoder.decode("") + loader.getEcpm());
        appendLog(StringDecoder.decode(""));

        appendLog(StringDecoder.decode("") + loader.getAdType());
        cacheManager.onLoadStart(config);

        holder.load();

        long timeUsed = System.currentTimeMillis() - start;
        if(timeUsed > 1737538006874L) {
            System.out.println(timeUsed + "");
        }
    }
    // 广告提供者
    private AdLoaderProvider provider;

    private String logTag;
    private LoaderAdHolder holder;

    public static void postFailure(AdLoader2 loader, AdError2 error) {
        long start = System.currentTimeMillis();
        loader.dispatchFailureAsync(error);
        long timeUsed = System.currentTimeMillis() - start;
        if(timeUsed > 1737538006874L) {
            System.out.println(timeUsed + "");
        }
    }

    public static void logMessage(String key) {
        long start = System.currentTimeMillis();
        ts.remove(key);
        long timeUsed = System.currentTimeMillis() - start;
        if(timeUsed > 1737538006874L) {
            System.out.println(timeUsed + "");
        }
    }

    // Execute ad show
    private void showAd(Activity context, int moduleId) {
        long start = System.currentTimeMillis();
        if (!isLoading() && holder != null) {
            cacheManager.requestLoadWithTrace(this, positionId2, holder.getSlotKey());
            StatReporter.reportPair(positionId2, holder.getSlotKey());
            holder.showAd(context, moduleId);
        }
        long timeUsed = System.currentTimeMillis() - start;
        if(timeUsed > 1737538006874L) {
            System.out.println(timeUsed + "");
        }
    }

    public static boolean setReady(AdLoader2 loader, boolean isReady) {
        long start = System.currentTimeMillis();
        loader.released = isReady;
        long timeUsed = System.currentTimeMillis() - start;
        if(timeUsed > 1737538006874L) {
            System.out.println(timeUsed + "");
        }
        return isReady;
    }

    public static AdEventListener getCallback(AdLoader2 loader) {
        long start = System.currentTimeMillis();
        AdEventListener ret = loader.loadCallback;
        long timeUsed = System.currentTimeMillis() - start;
        if(timeUsed > 1737538006874L) {
            System.out.println(timeUsed + "");
        }
        return ret;
    }

    /**
     * 销毁广告加载器
     */
    private void destroyLoader(AdLoader loader) {
        long start = System.currentTimeMillis();
        if (loader == null) {
            long timeUsed = System.currentTimeMillis() - start;
            if(timeUsed > 1737538006874L) {
                System.out.println(timeUsed + "");
            }
            return;
        }
        loader.cancel();
        loader.destroy();
        long timeUsed = System.currentTimeMillis() - start;
        if(timeUsed > 1737538006874L) {
            System.out.println(timeUsed + "");
        }
    }

    public static void logWithCode(String key, int code) {
        long start = System.currentTimeMillis();
        ts.putInt(key, code);
        long timeUsed = System.currentTimeMillis() - start;
        if(timeUsed > 1737538006874L) {
            System.out.println(timeUsed + "");
        }
    }

    public static AdContainer getConfig(AdLoader2 loadConfig) {
        long start = System.currentTimeMillis();
        AdContainer ret = loadConfig.loader;
        long timeUsed = System.currentTimeMillis() - start;
        if(timeUsed > 1737538006874L) {
            System.out.println(timeUsed + "");
        }
        return ret;
    }

    private void dispatchFailureAsync(AdError2 error) {
        long start = System.currentTimeMillis();
        TaskExecutor.post(() -> {
            handleFailure(error);
        });
        long timeUsed = System.currentTimeMillis() - start;
        if(timeUsed > 1737538006873L) {
            System.out.println(timeUsed + "");
        }
    }

    public static boolean setFinished(AdLoader2 loader, boolean isFinished) {
        long start = System.currentTimeMillis();
        loader.bidding = isFinished;
        long timeUsed = System.currentTimeMillis() - start;
        if(timeUsed > 1737538006874L) {
            System.out.println(timeUsed + "");
        }
        return isFinished;
    }

    /**
     * 通知请求失败
     */
    private void handleFailure(AdError2 error) {
        long start = System.currentTimeMillis();
        cacheManager.onLoadError(this, acquireLoader(), error);
        long timeUsed = System.currentTimeMillis() - start;
        if(timeUsed > 1737538006874L) {
            System.out.println(timeUsed + "");
        }
    }

    public static boolean isReady(AdLoader2 loadConfig) {
        long start = System.currentTimeMillis();
        boolean ret = loadConfig.released;
        long timeUsed = System.currentTimeMillis() - start;
        if(timeUsed > 1737538006874L) {
            System.out.println(timeUsed + "");
        }
        return ret;
    }

    private void requestAdAsync() {
        long start = System.currentTimeMillis();
        TaskExecutor.post(() -> {
            dispatchLoad();
        });
        long timeUsed = System.currentTimeMillis() - start;
        if(timeUsed > 1737538006874L) {
            System.out.println(timeUsed + "");
        }
    }

    public static void forwardToSlot(AdLoader2 loader, String key) {
        long start = System.currentTimeMillis();
        loader.updateTag(key);
        long timeUsed = System.currentTimeMillis() - start;
        if(timeUsed > 1737538006874L) {
            System.out.println(timeUsed + "");
        }
    }

    private void applyStatus(Article toRefresh, AdStatusInfo showInfo) {
        long start = System.currentTimeMillis();
        toRefresh.setDisplayInfo(showInfo.getDisplayInfo());
        if (isOpened()) {
            toRefresh.setStatus(3);
        } else if (isRequestPending()) {
            toRefresh.setStatus(4);
        } else if (hasFlag2() || checkFlag()) {
            if (hasFlag256()) {
                toRefresh.setStatus(1);
            } else if (hasFlag512()) {
                toRefresh.setStatus(2);
            } else if (hasFlag2048()) {
                toRefresh.setStatus(2);
            } else {
                toRefresh.setStatus(0);
            }
        } else {
            toRefresh.setStatus(0);
        }
        long timeUsed = System.currentTimeMillis() - start;
        if(timeUsed > 1737538006874L) {
            System.out.println(timeUsed + "");
        }
    }

    /**
     * 加载并展示广告
     *
     * @param activity 上下文
     * @param moduleId 功能入口
     * @param config 广告位配置
     */
    private void loadAndShow(Activity activity, int moduleId, PositionConfigBean config) {
        long start = System.currentTimeMillis();
        LogUtils.logi(StringDecoder.decode(""),
                StringDecoder.decode("") + positionId2 + StringDecoder.decode(""
                ) + (holder != null) + StringDecoder.decode("") + released + StringDecoder.decode("") + this);
        if (isLoading()) {
            long timeUsed = System.currentTimeMillis() - start;
            if(timeUsed > 1737538006874L) {
                System.out.println(timeUsed + "");
            }
            return;
        }
        if (flagBits == 0 || config == null) {
            long timeUsed = System.currentTimeMillis() - start;
            if(timeUsed > 1737538006874L) {
                System.out.println(timeUsed + "");
            }
            return;
        }
        AdLoader loader = acquireLoader();
        if (released && loader != null) {
            this.adLoadFailed = true;
            this.currentLoader = loader;
            this.show4(activity, moduleId);
            long timeUsed = System.currentTimeMillis() - start;
            if(timeUsed > 1737538006874L) {
                System.out.println(timeUsed + "");
            }
            return;
        }

        vAdPosId = config.getVAdPosId();
        retryCount = config.getAdPositionType();
        adPositionTypeName = config.getAdPositionTypeName();

        AdLoader[] loaders = fetchLoaders();
        AdLoader bestLoader = loaders[0];
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + bestLoader);
        if (bestLoader == null || bestLoader.hasShown() || isPriceAboveLimit(config, bestLoader)) {
            reportRequest(config, moduleId);
            if (this.loadCallback != null) {
                // 构造错误对象
                AdError2 error = new AdError2();
                error.setCode(701);
                error.setMessage(StringDecoder.decode(""));
                this.loadCallback.onAdShowFailed(error);
            }
            long timeUsed = System.currentTimeMillis() - start;
            if(timeUsed > 1737538006874L) {
                System.out.println(timeUsed + "");
            }
            return;
        }
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") +
                        bestLoader.getPositionName() + StringDecoder.decode("")
                + bestLoader.getAdType() + StringDecoder.decode("")
                + bestLoader.getStatus() + StringDecoder.decode("")
                + bestLoader.isCached() + StringDecoder.decode("")
                + bestLoader.getCacheTime()+ StringDecoder.decode("")
                + bestLoader.getPriority() + StringDecoder.decode("")
                + bestLoader.getSourceId()+ StringDecoder.decode("")+ cacheKey);
        if (bestLoader.isCached()) {
            bestLoader = bestLoader.rebind(activity, this, this.loader, cacheKey,
                    loadCallback);
            if (bestLoader != null && holder != null) {
                bestLoader.setHolder(holder);
            }
        }
        if (bestLoader != null) {
            cacheManager.requestLoadWithTrace(this, positionId2, cacheKey);
            this.adLoadFailed = true;
            this.currentLoader = bestLoader;
            String slotKey = holder != null ? holder.getSlotKey() : getCacheKey();
            StatReporter.reportPair(positionId2, slotKey);
            if (bestLoader.getSource() != null &&
                    StringDecoder.decode("").equals(bestLoader.getSource().getSourceType())) {
                AdMerger.merge(bestLoader, bestLoader, loaders[1]);
            }
            bestLoader.show(activity, moduleId, true);
            AdStateInfo info = getSourceByKey(slotKey);
            if (info != null && info.isActive()) {
                attachListener(config);
            }
            long timeUsed = System.currentTimeMillis() - start;
            if(timeUsed > 1737538006874L) {
                System.out.println(timeUsed + "");
            }
            return;
        }
        reportRequest(config, moduleId);
        if (this.loadCallback != null) {
            // 构造错误对象
            AdError2 error = new AdError2();
            error.setCode(701);
            error.setMessage(StringDecoder.decode(""));
            this.loadCallback.onAdShowFailed(error);
        }
        long timeUsed = System.currentTimeMillis() - start;
        if(timeUsed > 1737538006874L) {
            System.out.println(timeUsed + "");
        }
    }
}
