package unnamed;

import android.content.Context;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import android.app.Activity;
import android.os.SystemClock;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;
import androidx.annotation.NonNull;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;
import android.text.TextUtils;

public class AdLoader2 {

    private static final int FLAG_64 = 64;


    private AdLoader adLoader;


    private Context context;


    private String cacheKey;


    private long lastLoadTime;


    private boolean cancelled;

    private AdWaterfall chainHead;


    private int flagBits = 0;


    private AdLoader currentLoader = null;


    private AdCallback2 callback;


    private final String positionId2;


    private String vAdPosId;


    private AdLoader[] fetchLoaders() {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader[] loaders = AdLoaderSelector.selectTopLoaders(positionId2, this, null, true, false);
        if (loaders != null && loaders[0] != null) {
            String decode = StringDecoder.decode("");
            String decode2 = StringDecoder.decode("");
            AdLogger3.log(decode, decode2 + loaders[0].getPlatformName() + StringDecoder.decode("") + loaders[0].getAdSourceId() + StringDecoder.decode("") + loaders[0].getAdType() + StringDecoder.decode("") + loaders[0].getCodeId() + StringDecoder.decode("") + loaders[0].getEcpm() + StringDecoder.decode("") + loaders[0].getState() + StringDecoder.decode("") + loaders[0].getErrorInfo() + StringDecoder.decode("") + cacheKey);
        }
        if (loaders != null && loaders[1] != null) {
            String decode3 = StringDecoder.decode("");
            String decode4 = StringDecoder.decode("");
            AdLogger3.log(decode3, decode4 + loaders[1].getPlatformName() + StringDecoder.decode("") + loaders[1].getAdSourceId() + StringDecoder.decode("") + loaders[1].getAdType() + StringDecoder.decode("") + loaders[1].getCodeId() + StringDecoder.decode("") + loaders[1].getEcpm() + StringDecoder.decode("") + loaders[1].getState() + StringDecoder.decode("") + loaders[1].getErrorInfo() + StringDecoder.decode("") + cacheKey);
        }
        String positionId = getPositionId();
        AdLoader createLoader = null;
        AdLoader createLoader2 = null;
        if (positionId != null) {
            createLoader = createLoader(positionId, cacheKey, 0);
            if (createLoader != null) {
                String decode5 = StringDecoder.decode("");
                String decode6 = StringDecoder.decode("");
                AdLogger3.log(decode5, decode6 + createLoader.getPlatformName() + StringDecoder.decode("") + createLoader.getAdSourceId() + StringDecoder.decode("") + createLoader.getAdType() + StringDecoder.decode("") + createLoader.getCodeId() + StringDecoder.decode("") + createLoader.getEcpm() + StringDecoder.decode("") + createLoader.getState() + StringDecoder.decode("") + createLoader.getErrorInfo() + StringDecoder.decode("") + cacheKey);
            }
            createLoader2 = createLoader(positionId, cacheKey, 1);
            if (createLoader2 != null) {
                String decode7 = StringDecoder.decode("");
                String decode8 = StringDecoder.decode("");
                AdLogger3.log(decode7, decode8 + createLoader2.getPlatformName() + StringDecoder.decode("") + createLoader2.getAdSourceId() + StringDecoder.decode("") + createLoader2.getAdType() + StringDecoder.decode("") + createLoader2.getCodeId() + StringDecoder.decode("") + createLoader2.getEcpm() + StringDecoder.decode("") + createLoader2.getState() + StringDecoder.decode("") + createLoader2.getErrorInfo() + StringDecoder.decode("") + cacheKey);
            }
        } else {
            createLoader2 = null;
        }
        // Merge the two extra loaders into the top two by eCPM
        AdLoader[] loaders2 = new AdLoader[2];
        loaders2[0] = loaders[0];
        loaders2[1] = loaders[1];
        if (loaders2[0] != null) {
            if (createLoader != null) {
                if (createLoader.getEcpm() >= loaders2[0].getEcpm()) {
                    loaders2[1] = loaders2[0];
                    loaders2[0] = createLoader;
                } else if (loaders2[1] == null || createLoader.getEcpm() >= loaders2[1].getEcpm()) {
                    loaders2[1] = createLoader;
                }
            }
        } else {
            loaders2[0] = createLoader;
        }
        if (loaders2[0] != null) {
            if (createLoader2 != null) {
                if (createLoader2.getEcpm() >= loaders2[0].getEcpm()) {
                    loaders2[1] = loaders2[0];
                    loaders2[0] = createLoader2;
                } else if (loaders2[1] == null || createLoader2.getEcpm() >= loaders2[1].getEcpm()) {
                    loaders2[1] = createLoader2;
                }
            }
        } else {
            loaders2[0] = createLoader2;
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538006874L
        ){
            System.out.println(currentTimeMillis2+"");
        }
        return loaders2;
    }


    public static String getSourceName(AdLoader2 instance) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = instance.vAdPosId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538006874L
        ){
            System.out.println(currentTimeMillis2+"");
        }
        return str;
    }


    private boolean hasFlag(int i) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = (flagBits & i) == i;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538006873L
        ){
            System.out.println(currentTimeMillis2+"");
        }
        return z;
    }


    private void reportRequest(PositionConfigBean bean, int value) {
        long currentTimeMillis = System.currentTimeMillis();
        Article article = new Article();
        AdCallback2 cb = this.callback;
        if (cb != null) {
            article.setSourceId(cb.getCallbackName());
            article.setPositionId(this.positionId2);
            article.setCallbackName(this.callback.getCallbackName());
            article.setCallbackInfo(this.callback.getCallbackType());
        }
        if (bean == null) {
            bean = PositionConfigManager.getPositionConfig(this.positionId2);
        }
        if (bean != null) {
            article.setCpAdPosId(bean.getCpAdPosId());
            article.setVAdPosId(bean.getVAdPosId());
            article.setVadPosName(bean.getVadPosName());
            article.setAdPosName(bean.getAdPosName());
            article.setAdPositionType(bean.getAdPositionType());
            article.setAdPositionTypeName(bean.getAdPositionTypeName());
            String decode = StringDecoder.decode("");
            article.setDescription2(decode);
            article.setSummary(String.valueOf(value));
            String decode2 = StringDecoder.decode("");
            article.setSummary2(decode2);
            article.setLabel(bean.getStgId());
            article.setSignature(bean.getStgName());
            article.setTitle2(bean.getCrowdId());
            article.setNote2(bean.getModuleId());
            article.setModuleName(bean.getModuleName());
            article.setLimit(bean.getEcpmLimit());
            article.setCacheKey(this.cacheKey);
        }
        StatReporter.reportAdDetailWithRequest(article, getRequestConfig(), 701, StringDecoder.decode(""));
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538006874L
        ){
            System.out.println(currentTimeMillis2+"");
        }
    }


    public static long getStartTime(AdLoader2 instance) {
        long currentTimeMillis = System.currentTimeMillis();
        long j = instance.lastLoadTime;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538006874L
        ){
            System.out.println(currentTimeMillis2+"");
        }
        return j;
    }


    private void attachListener(PositionConfigBean bean) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader loader = this.currentLoader;
        if (loader == null || this.chainHead == null) {
            String decode = StringDecoder.decode("");
            String decode2 = StringDecoder.decode("");
            AdLogger3.log(decode, decode2 + this.currentLoader + StringDecoder.decode("") + this.chainHead);
        } else {
            loader.bindChainNode(this.chainHead);
            if (this.currentLoader.getAdObject() != null) {
                AdLoader current = this.currentLoader;
                current.setPositionId(current.getAdObject().getPositionId());
            } else {
                AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538006874L
        ){
            System.out.println(currentTimeMillis2+"");
        }
    }


    private void addFlag(int flag) {
        long currentTimeMillis = System.currentTimeMillis();
        this.flagBits = flag | this.flagBits;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538006873L
        ){
            System.out.println(currentTimeMillis2+"");
        }
    }

    @Deprecated
    public static final String EMPTY_STRING = StringDecoder.decode("");


    public static long LOAD_TIMEOUT_MS = 5000L;


    private int retryCount;

    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

    private final AtomicBoolean loadingFlag;

    private BottomAdItemWrapper listener;

    private AdContainer loader;

    private AdEventListener loadCallback;

    private String adPositionTypeName;

    private boolean bidding;

    private boolean released;


    private static final ValueStore ts = new ValueStore();


    private boolean adLoadFailed = false;

    private final AdPositionManager cacheManager;

    private AdEventListener4 adPositionListener;

    private final String positionKey;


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


    private void applyStatus(AdResult2 toRefresh, AdConfig3 showInfo) {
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



    private void runOnWorkerThread() {


        /**
         * 广告请求
         */
        TaskRunner.execute(() -> requestAd());


    }


    private void finishLoadRequest(AdLoader loader) {

        /**
         * 通知调度器，标记置位时回调 500 错误
         */
        this.cacheManager.doLoad(this);

        if (this.loadingFlag.get()) {
            dispatchFailureAsync(new AdError2(500, StringDecoder.decode("")));
        }
    }



    /**
     * 释放广告位，当前加载器仍可用时将其销毁
     */
    private void releaseResources() {
        AdLogger2.log(this.logTag, this + StringDecoder.decode(""));


        this.loading.set(true);

        AdCallback listener = this.loadListener;
        if (listener != null) {
            listener.onAdReleased(null);
        }


        AdLoader adLoader = acquireLoader();
        if (adLoader != null) {

            if (!AdManager.getInstance().contains(this)) {
                AdLogger2.log(this.logTag, this + StringDecoder.decode(""));
            } else {
                /**
                 * 如果广告存在的话
                 */
                if (adLoader.isAvailable()) {
                    AdLogger2.log(this.logTag, this + StringDecoder.decode("") + adLoader);
                    destroyLoader(adLoader);
                }


            }


        }

        this.context = null;
        this.callback = null;
    }



    public static String getPositionId(unnamed.AdLoader2 adLoader2) {
        return adLoader2.positionId2;
    }


    public String getLogTag() {
        return this.logTag;
    }



    public void loadAd(Activity activity, int format) {
        if (this.isLoading() || this.flagBits == 0) {
            // 正在加载或没有任何状态位时直接返回
            return;
        }

        PositionConfigBean config = PositionConfigManager.getPositionConfig(this.positionId2);

        if (config == null) {
            this.adListener = new AdEventCallback() {
                @Override
                public void onPositionConfigLoaded(PositionConfigBean config) {
                    AdLoader2.showAd(AdLoader2.this, activity, format, config);
                }

                @Override
                public void onLoadError(int errorCode, String msg) {
                    if (AdLoader2.getCallback(AdLoader2.this) != null) {
                        AdError2 error = new AdError2();
                        error.setCode(errorCode);
                        error.setMessage(msg);
                        AdLoader2.getCallback(AdLoader2.this).onError(error);
                    }
                }
            };
            if (this.released) {
                AdLogger2.log(this.logTag, StringDecoder.decode("") + this.positionId2);
                this.adListener.onLoadError(701, StringDecoder.decode(""));
            } else {
                AdLogger2.log(this.logTag, StringDecoder.decode("") + this.positionId2);
            }
        } else {
            AdLogger2.log(this.logTag, StringDecoder.decode("") + this.positionId2);
            loadAndShow(activity, format, config);
        }

    }


    public boolean hasFlag128() {
        return hasFlag(128);
    }


    public AdLoader selectBestLoader(boolean selectSubSource, boolean keepCurrentLoader) {


        String dspChannel = this.getAliasOrDefault();
        String format = this.getSceneText();
        String source = this.getFlagsString();
        String keyWithPrefix = this.describeSceneType();
        List<AdLoader> loaderList = new ArrayList<AdLoader>();
        if (selectSubSource) {
            loaderList.add(AdCacheManager.getPrimaryFactory().getLoader(format, keepCurrentLoader));
        }
        loaderList.add(AdCacheManager.getLoaderHelper().obtainLoader(source, this.getDefaultName(), this.getConfigKey(), keepCurrentLoader));
        loaderList.add(AdCacheManager.getSecondaryFactory().findLoader(dspChannel, keepCurrentLoader));
        PositionConfigBean config = PositionConfigManager.getPositionConfig(this.positionId2);
        if (AdStrategyManager.getInstance().isAllowedForPosition(this.positionId2, config)) {
            loaderList.add(AdCacheManager.getTertiaryFactory().getLoader(keyWithPrefix));
        }
        Collections.sort(loaderList, new AdLoaderComparator());
        return loaderList.get(0);
    }


    public boolean checkLoader(AdLoader loader) {
        if (this.chainHead != null) {
            return this.chainHead.isHead(loader);
        }
        return false;
    }


    public boolean hasFlag512() {
        return hasFlag(512);
    }


    public void loadAdWithListener(Activity activity, AdCallback2 callback) {
        loadAdWithCallback(activity, -1, callback);
    }


    public void setCurrentLoader(AdLoader newLoader) {
        resetPendingCount();
        addFlag(8);
        this.adLoader = newLoader;
        onFlagsChanged();
    }


    public boolean isNetworkReady(String key) {
        return getSourceByKey(key).isEnabled();
    }


    public SlotManager getCachedStrategy() {
        if (this.cachedStrategy != null) {
            return this.cachedStrategy;
        }
        if (this.isRequestPending()) {
            this.cachedStrategy = AdCacheManager.createPrimaryProvider(this.positionId);
        } else if (this.isShowing()) {
            this.cachedStrategy = AdCacheManager.createTertiaryProvider(this.positionId);
        } else {
            this.cachedStrategy = AdCacheManager.createSecondaryProvider(this.positionId);
        }
        return this.cachedStrategy;
    }


    public String getFlagBitsString() {
        return Integer.toBinaryString(this.flagBits);
    }


    public boolean hasFlag16() {
        return hasFlag(16);
    }


    public void setSourceLevel(String key, int index) {
        getSourceByKey(key).setIndex(index);
    }


    public boolean hasFlag256() {
        return hasFlag(256);
    }


    public Double getBidPrice() {
        if (this.adPositionListener == null) {
            return null;
        }
        return this.adPositionListener.getBidPrice();
    }


    public void markClosed() {
        resetPendingCount();
        addFlag(32);
        onFlagsChanged();
    }


    public void markDestroyed() {
        resetPendingCount();
        addFlag(512);
        addFlag(32);
        onFlagsChanged();
    }


    public String getConfigKey() {
        return this.vAdPosId;
    }


    public AdStateInfo getSourceByKey(String key) {
        AdStateInfo result;
        if (this.adRequestMap.containsKey(key)) {
            result = this.adRequestMap.get(key);
        } else {
            result = new AdStateInfo();
            result.setEnabled(AdConfigManager.getInstance().shouldLoad(this.positionId2));
            this.adRequestMap.put(key, result);
        }
        return result;
    }


    public AdChainNode getChainHead() {
        return this.chainHead;
    }


    public boolean isPriceBelowLimit(PositionConfigBean config, AdLoader loader) {
        if (loader == null || !loader.hasBidPrice()) {
            return false;
        }
        if (config == null) {
            config = PositionConfigManager.getPositionConfig(this.positionId2);
        }
        double limit = -1.0d;
        if (config != null) {
            limit = config.getBidEcpmLimit();
        }
        AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + this.positionId2 + StringDecoder.decode("") + loader.getName() + StringDecoder.decode("") + loader.getPrice() + StringDecoder.decode("") + limit);
        if (loader.getPrice() < limit) {
            return true;
        }
        return false;
    }


    public boolean hasFlag2() {
        return hasFlag(2);
    }


    public boolean hasActiveLoader() {
        if (acquireLoader() == null || !acquireLoader().isActive()) {
            return false;
        }
        return true;
    }


    public boolean hasFlag2048() {
        return hasFlag(2048);
    }

    private static final int FLAG_ENABLED = 1;

    private final AtomicBoolean loading = new AtomicBoolean();

    private final Map<String, AdStateInfo> adRequestMap = new ConcurrentHashMap();

    private SlotManager cachedStrategy;

    private AdEventListener loadListener;


    public String positionId;

    private static final ValueStore sharedHelper = new ValueStore();

    private AdEventCallback adListener;

    private long fetchStartTime;



    public AdLoader acquireLoader() {

        long enter = System.currentTimeMillis();

        AdLoader result = null;
        AdChainNode holder = this.chainHead;
        if (holder != null) {
            result = holder.getReadyLoader();
        }

        if (result != null) {
            StringBuilder msg = new StringBuilder();
            msg.append(StringDecoder.decode(""));
            msg.append(result.getName());
            msg.append(StringDecoder.decode(""));
            msg.append(result.getSourceId());
            msg.append(StringDecoder.decode(""));
            msg.append(result.getAdType());
            msg.append(StringDecoder.decode(""));
            msg.append(result.getLoadTime());
            msg.append(StringDecoder.decode(""));
            msg.append(result.getPriority());
            msg.append(StringDecoder.decode(""));
            msg.append(result.getRequestId());
            msg.append(StringDecoder.decode(""));
            msg.append(result.getKey());
            msg.append(StringDecoder.decode(""));
            msg.append(this.chainHead.getSlotKey());
            AdLogger2.logInfo(StringDecoder.decode(""), msg.toString());

        }
        if (this.adLoadFailed && (result == null || result.isExpired())) {
            result = getFirstLoader();
        }

        long leave = System.currentTimeMillis();
        long lockTime = leave - enter;
        if (lockTime > 1737538006874L) {
            System.out.println(lockTime + "");
        }
        return result;
    }


    public String describeSceneType() {
        long enter = System.currentTimeMillis();

        String result = String.valueOf(retryCount);

        long leave = System.currentTimeMillis();
        long lockTime = leave - enter;
        if (lockTime > 1737538006873L) {
            System.out.println(lockTime + "");
        }
        return result;
    }


    /**
     * 配置高Ecpm
     */

    public void setConfig(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item, long fetchStartTime, long lastLoadTime) {
        long enter = System.currentTimeMillis();
        resetPendingCount();
        addFlag(64);
        this.highEcpmItem = item;
        this.fetchStartTime = fetchStartTime;
        this.lastLoadTime = lastLoadTime;
        loadAd();

        long leave = System.currentTimeMillis();
        long lockTime = leave - enter;
        if (lockTime > 1737538006873L) {
            System.out.println(lockTime + "");
        }
    }


    public long getStatOf(String adChainNodePosition) {
        long enter = System.currentTimeMillis();

        long result = cacheManager.getLoadStartTime(adChainNodePosition);

        long leave = System.currentTimeMillis();
        long lockTime = leave - enter;
        if (lockTime > 1737538006874L) {
            System.out.println(lockTime + "");
        }
        return result;
    }


    public synchronized void requestLoad(String loaderPosition) {

        long enter = System.currentTimeMillis();

        boolean isCache = false;
        AdStateInfo resultCache = getSourceByKey(loaderPosition);
        boolean active1 = resultCache.isActive();
        int key = resultCache.getPriority();
        int count = resultCache.getCount();
        int index = resultCache.getIndex();
        String title = resultCache.getName();

        AdResult2 result2 = resultCache.getConfig();
        int index2 = result2.getRank();
        boolean active2 = result2.isActive();
        String name1 = result2.getName();
        result2.setOrigin(cacheManager.getStoredSourceId());

        if (!active1) {
            AdLoader loader1 = acquireLoader();
            long initTime = result2.getTimestamp2();
            long currentTime = SystemClock.uptimeMillis();
            AdLoader suggestLoader = currentLoader;
            if (suggestLoader != null && suggestLoader.getKey().equals(loaderPosition) && (loader1 == null || loader1.getPriority() < currentLoader.getPriority())) {
                loader1 = currentLoader;
                String message = StringDecoder.decode("") + loader1.getSourceId();
                AdLogger2.logDebug(StringDecoder.decode("") + positionId2, message);
            }
            isCache = true;
            if (loader1 != null) {
                // 保留请求自带的结果，供后面取值
                AdResult2 config = result2;
                if (loader1.isBidding() && !loader1.getKey().equals(loaderPosition)) {
                    StringDecoder.decode("");
                    String msg1 = StringDecoder.decode("");
                    AdLogger2.logInfo(StringDecoder.decode("") + positionId2, msg1);
                    if (isRequestPending()) {
                        result2.setCategory4(result2.getAuthor());
                        result2.setContent(result2.getContent2());
                        result2.setScale(result2.getPrice());
                        result2.setCategory3(result2.getRemark());
                        result2.setLastUpdate(SystemClock.elapsedRealtime() - adPositionListener.getStartTime());
                    }
                } else {
                    result2 = loader1.getResult();
                    result2.setHost(loader1.getSourceId());
                    if (isRequestPending()) {
                        result2.setCategory4(loader1.getSourceId());
                        result2.setContent(loader1.getOptions().getPayload());
                        result2.setScale(loader1.getPriority());
                        result2.setCategory3(loader1.getResult().getRemark());
                        result2.setLastUpdate(loader1.getEndTime() - adPositionListener.getStartTime());
                    }
                }

                String msg1 = StringDecoder.decode("") + result2.getAuthor() + StringDecoder.decode("") + result2.getTitle() + StringDecoder.decode("") + result2.getPrice();
                AdLogger2.logDebug(StringDecoder.decode("") + positionId2, msg1);

                applyStatus(result2, getRequestConfig());
                if (isRequestPending()) {
                    result2.setSummary2(StringDecoder.decode(""));
                    result2.setLabel2(adPositionListener.getLabel());
                    result2.setUrl2(adPositionListener.getUrl());
                    result2.setOwner(adPositionListener.getOwner());
                    result2.setSlot(adPositionListener.getSlot());
                } else if (isShowing()) {
                    result2.setSummary2(StringDecoder.decode(""));
                } else if (isOpened()) {
                    result2.setSummary2(StringDecoder.decode(""));
                } else if (hasFlag256()) {
                    result2.setSummary2(StringDecoder.decode(""));
                } else if (hasFlag512()) {
                    result2.setSummary2(StringDecoder.decode(""));
                } else if (hasFlag2048()) {
                    result2.setSummary2(StringDecoder.decode(""));
                }


                if (loader1.getExtra() != null) {

                    result2.setCursor(loader1.getExtra().hashCode());
                }


                result2.setEnabled(config.getEnabled());
                result2.setPosition(key);
                result2.setPriority2(count);
                result2.setIndex(index);
                result2.setTitle(title);
                result2.setRank2(index2);
                result2.setDirty(active2);
                result2.setCode2(name1);
                long start = resultCache.getTimestamp();
                long cost = currentTime - start;
                if (cost <= 0) {
                    cost = SystemClock.uptimeMillis() - start;
                }
                cacheManager.setCacheTime(cost);
                AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + result2.getAuthor() + StringDecoder.decode("") + cost);
                AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));

                ReportSender.reportAdFull(result2, start, currentTime, cost);
                resultCache.setActive(true);

                if (resultCache.isLoaded()) {
                    resultCache.setLoaded(false);
                    cacheManager.acceptNode(chainHead);
                }
                AdResult2 adResult2 = loader1.getResult();
                long nowTime = System.currentTimeMillis();
                AdEventTracker.getInstance().putRecord(true, adResult2.getSlotId(), loader1.getSlotKey(), adResult2.getTitle(), loader1.getSourceId(), loader1.getRank(), adResult2.getEcpm(), adResult2.getContent2(), false, nowTime);
            } else {
                applyStatus(result2, getRequestConfig());
                if (isRequestPending()) {
                    result2.setSummary2(StringDecoder.decode(""));
                } else if (isShowing()) {
                    result2.setSummary2(StringDecoder.decode(""));
                } else if (isOpened()) {
                    result2.setSummary2(StringDecoder.decode(""));
                } else if (hasFlag256()) {
                    result2.setSummary2(StringDecoder.decode(""));
                } else if (hasFlag512()) {
                    result2.setSummary2(StringDecoder.decode(""));
                } else if (hasFlag2048()) {
                    result2.setSummary2(StringDecoder.decode(""));
                }
                result2.setCursor(hashCode());
                result2.setPosition(key);
                result2.setPriority2(count);
                result2.setIndex(index);
                result2.setTitle(title);
                result2.setDelay(SystemClock.uptimeMillis());
                ReportSender.reportAdFull(result2, initTime, currentTime, result2.getRemainingTime4());
                AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + positionId2 + StringDecoder.decode("") + result2.getRemainingTime4());
                AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                cacheManager.setCacheTime(result2.getRemainingTime4());
                resultCache.setActive(true);
                if (resultCache.isLoaded()) {
                    resultCache.setLoaded(false);
                    cacheManager.acceptNode(chainHead);
                }
            }
        } else {
            AdLogger2.logDebug(StringDecoder.decode("") + positionId2, StringDecoder.decode(""));
        }

        requestAd(positionId);

        if (isCache) {
            attachListener(null);
        }

        long leave = System.currentTimeMillis();
        long lockTime = leave - enter;
        if (lockTime > 1737538006874L) {
            System.out.println(lockTime + "");
        }
    }



    public boolean checkFlag() {
        long enter = System.currentTimeMillis();

        boolean result = hasFlag(32);

        long leave = System.currentTimeMillis();
        long lockTime = leave - enter;
        if (lockTime > 1737538006873L) {
            System.out.println(lockTime + "");
        }
        return result;
    }


    public void setListener(LoadListener listener) {

        long enter = System.currentTimeMillis();

        resetPendingCount();
        this.listener = listener;
        addFlag(1024);
        loadAd();

        long leave = System.currentTimeMillis();
        long lockTime = leave - enter;
        if (lockTime > 1737538006873L) {
            System.out.println(lockTime + "");
        }
    }


    public String getSceneText() {
        long enter = System.currentTimeMillis();

        String result = String.valueOf(retryCount);

        long leave = System.currentTimeMillis();
        long lockTime = leave - enter;
        if (lockTime > 1737538006873L) {
            System.out.println(lockTime + "");
        }
        return result;
    }

    private static final int FLAG_8 = 8;

    private static final int FLAG_1024 = 1024;

    private static final int FLAG_2048 = 2048;

    @Deprecated
    public static final String LEGACY_VALUE = StringDecoder.decode("");

    private AdInfo2 adRequest;

    private final Handler handler;

    private StringBuilder logBuilder;

    private List<AdEventListener2> listeners = new CopyOnWriteArrayList<>();

    private long startTime;

    public volatile boolean finished;


    public void startLoading(AdEventListener2 listener) {
        this.loadListener = new AdEventListener(listener, this.listeners) {
            @Override
            public void onAdClosed() {
                AdLoader2.setFinished(AdLoader2.this, true);
                super.onAdClosed();
            }

            @Override
            public void onAdFailed(String str) {
                AdLogger3.log(AdLoader2.getLogTag(AdLoader2.this), AdLoader2.this + StringDecoder.decode(""));
                if (AdLoader2.this.hasBit1()) {
                    AdLogger2.logPosition(AdLoader2.getPositionId(AdLoader2.this), str);
                }
                AdLoader2.releaseInstance(AdLoader2.this);
                if (StringDecoder.decode("").equals(str)) {
                    AdLoader2.this.finished = true;
                }
                super.onAdFailed(str);
            }

            @Override
            public void onAdLoaded() {
                AdLoader acquireLoader = AdLoader2.this.acquireLoader();
                AdLoadNotifier.onLoaderFinished(AdLoader2.this, acquireLoader);
                AdLogger3.log(AdLoader2.getLogTag(AdLoader2.this), AdLoader2.this + StringDecoder.decode("") + (acquireLoader != null ? acquireLoader.getLoaderId() : -1));
                if (AdLoader2.this.checkLoader(null, acquireLoader)) {
                    onAdFailed(StringDecoder.decode(""));
                    return;
                }
                if (AdLoader2.this.hasBit1()) {
                    AdLogger2.logLoaderInfo(AdLoader2.getPositionId(AdLoader2.this), AdLoader2.this.acquireLoader());
                }
                AdLoader2.releaseInstance(AdLoader2.this);
                super.onAdLoaded();
                // 满足条件时把 loader 放入缓存池
                if (AdLoader2.this.isLoading() && acquireLoader != null && !acquireLoader.isLoaded() && !acquireLoader.isExpired() && acquireLoader.getPrice() != 0) {
                    if (AdLoader2.this.isRequestPending()) {
                        AdLoaderPool.getPrimaryFactory().addLoader(AdLoader2.this.positionId, acquireLoader);
                    } else {
                        AdLoaderPool.getSecondaryFactory().putLoader(AdLoader2.this.positionId, acquireLoader);
                    }
                }
            }

            @Override
            public void onAdExposed() {
                AdLogger2.logText(AdLoader2.getPositionId(AdLoader2.this));
                TaskExecutor.execute(() -> dispatchLoaderReady());
                super.onAdExposed();
            }

            private void dispatchLoaderReady() {
                AdLoader2.getEventTracker(AdLoader2.this).onLoaderReady(AdLoader2.this, AdLoader2.this.acquireLoader());
            }

            @Override
            public void onAdError(AdError2 error) {
                AdLogger2.logWithInfo(AdLoader2.getPositionId(AdLoader2.this), error);
                AdLoader2.postFailure(AdLoader2.this, error);
                super.onAdError(error);
            }
        };

    }


    @Deprecated
    public void showToast() {
        if (AppCore.isDebugMode()) {
            Toast.makeText(this.context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        }
        AdPositionManager manager = this.cacheManager;
        AdContainer container = this.callback;
        manager.handleCachedSource(container != null ? container.getCachedSourceId() : null);
    }


    public void setLoaderEnabled(String str, boolean enabled) {
        getSourceByKey(str).getConfig().setEnabled(enabled);
    }


    public String getPositionId() {
        return this.positionId;
    }


    public boolean isLoading() {
        return this.loading.get();
    }


    public void showLoader() {
        finishLoadRequest(acquireLoader());
    }


    public void setListener(AdEventListener4 listener) {
        resetPendingCount();
        addFlag(FLAG_4);
        this.adPositionListener = listener;
        refreshAsync();
    }


    public String getConfigValue(String str) {
        return getSourceByKey(str).getName();
    }


    public String appendLog(String str) {
        if (!AppCore.isDebugMode()) {
            return StringDecoder.decode("");
        }

        if (this.logBuilder == null) {
            this.logBuilder = new StringBuilder("");
        }

        this.logBuilder.append(str);
        this.logBuilder.append("\n");

        return this.logBuilder.toString();

    }


    public AdLoader createLoader(String str, String str2, int i) {
        return getCachedStrategy().createLoader(str, str2, i);
    }


    public boolean isClosed() {
        return this.cancelled;
    }


    public boolean isRequestPending() {
        return hasFlag(64);
    }


    public boolean areAllLoadersReady() {
        AdWaterfall c = this.chainHead;
        if (c == null) {
            return true;
        }
        for (; c != null; c = c.getNext()) {
            if (!c.allLoadersReady()) {
                return false;
            }
        }
        return true;
    }


    public boolean canShowAd() {
        AdWaterfall c = this.chainHead;
        if (c != null) {
            return c.canRequest() && !checkLoader(null, acquireLoader());
        }
        return false;
    }


    public boolean isShowing() {
        return hasFlag(FLAG_1024);
    }


    public String getFlagsString() {
        return String.valueOf(this.retryCount);
    }


    public void resetState() {
        resetPendingCount();
        addFlag(FLAG_2);
        refreshAsync();
    }


    public AdLoader getFallbackLoader() {
        return this.currentLoader;
    }


    public boolean isOpened() {
        return hasFlag(FLAG_4);
    }


    public boolean isValid(String str) {
        return getSourceByKey(str).isActive();
    }


    public String getLog() {
        if (this.logBuilder == null) {
            this.logBuilder = new StringBuilder("");
        }

        return this.logBuilder.toString();
    }


    public void addListener(AdEventListener2 listener) {
        this.listeners.add(listener);
    }


    public AdErrorListener getLoadTask() {
        return this.loadListener;
    }


    public AdConfig2 getAdInfo() {
        AdLoader loader = acquireLoader();
        if (loader != null) {
            return loader.getAdInfo();
        }
        return null;
    }


    public AdLoader2(Context context, @NonNull AdInfo2 adInfo, AdContainer container) {
        this(context, adInfo, container, null);
    }


    public AdLoader2(Context context, @NonNull AdInfo2 adInfo, AdContainer container, AdEventListener2 listener) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        if (AdConfigManager.getInstance().containsProduct(adInfo.getPositionId())) {
            String positionId1 = adInfo.getPositionId();
            this.positionKey = positionId1;
            this.positionId2 = AdConfigManager.getInstance().getPositionId(positionId1);
        } else {
            this.positionKey = null;
            this.positionId2 = adInfo.getPositionId();
        }
        this.callback = container;
        startLoading(listener);
        this.adRequest = adInfo;
        this.logTag = StringDecoder.decode("") + this.positionId2;
        this.loadingFlag = new AtomicBoolean(false);
        this.cacheManager = new AdPositionManager(this.positionId2);
        this.finished = false;
    }


    // Bit flags
    private static final int FLAG_BIT_1 = 2;

    private static final int FLAG_BIT_4 = 16;

    private static final int FLAG_BIT_3 = 8;

    private static final int FLAG_BIT_2 = 4;

    private static final int FLAG_BIT_6 = 64;

    private static final int FLAG_BIT_8 = 256;

    private static final int FLAG_BIT_5 = 32;

    private static final int FLAG_BIT_0 = 1;


    @Deprecated
    public static final String LEGACY_TAG = StringDecoder.decode("");


    private static final AdConfigHelper configHelper = new AdConfigHelper();


    public String adPositionId;


    private String ADVID;


    private long loadTimestamp;


    public static class LoadFailureCallback implements AdEventCallback {
        private final AdLoader2 owner;
        private final String eventName;

        public LoadFailureCallback(AdLoader2 owner, String eventName) {
            this.owner = owner;
            this.eventName = eventName;
        }

        @Override
        public void onReport(int stateCode, String message) {
            long ts3 = System.currentTimeMillis();

            if (owner != null && !owner.isLoading()) {
                if (getAdListener(owner) != null) getAdListener(owner).onReport(stateCode, message);

                Source source = owner.getSourceByKey(eventName);
                long timestamp1 = source.getSize();

                if (stateCode == -2) {
                    AdLogger.log(null, StringDecoder.decode(""));
                    AdLogger.log(null, StringDecoder.decode("") + getPositionId(owner) + StringDecoder.decode("") + stateCode + " " + message + StringDecoder.decode(""));
                    AdLogger.log(null, StringDecoder.decode(""));
                    AdLogger.log(null, StringDecoder.decode(""));
                    AdLogger.log(null, StringDecoder.decode(""));
                    AdLogger.log(null, StringDecoder.decode(""));
                } else {
                    AdLogger.log(null, getPositionId(owner) + StringDecoder.decode("") + stateCode + " " + message);
                }

                // 耗时统计
                long duration = SystemClock.uptimeMillis() - timestamp1;
                AdLogger.logTiming(null, StringDecoder.decode("") + getPositionId(owner) + StringDecoder.decode("") + duration);

                AdResult2 adResult2 = new AdResult2();
                adResult2.setCursor(owner.hashCode());
                adResult2.setEventName(eventName);
                adResult2.setPositionId(getPositionId(owner));
                adResult2.setTimestamp(timestamp1);
                if (owner.isRequestPending()) adResult2.setDelay(getStartTime(owner));
                else adResult2.setDelay(SystemClock.uptimeMillis());

                if (owner.isOpened()) {
                    adResult2.setSummary2(StringDecoder.decode(""));
                } else if (owner.isRequestPending()) {
                    adResult2.setSummary2(StringDecoder.decode(""));
                } else if (owner.isShowing()) {
                    adResult2.setSummary2(StringDecoder.decode(""));
                } else if (owner.hasFlag256()) {
                    adResult2.setSummary2(StringDecoder.decode(""));
                } else if (owner.hasFlag512()) {
                    adResult2.setSummary2(StringDecoder.decode(""));
                } else if (owner.hasFlag2048()) {
                    adResult2.setSummary2(StringDecoder.decode(""));
                } else {
                    adResult2.setSummary2(StringDecoder.decode(""));
                }

                adResult2.setRetryCount2(stateCode);
                adResult2.setFooter(message);
                adResult2.setFlagBits(owner.getFlagBitsString());
                if (getConfig(owner) != null) adResult2.setMetadata(getConfig(owner).getMetadata());

                ReportSender.reportAdTimed(adResult2);
                EventReporter.getInstance(getContext(owner)).trackAdEvent(3, getPositionId(owner), "", "", message);

                String msg = message;
                Runnable reportTask = () -> owner.reportFailedMessage(msg);
                TaskRunner.execute(reportTask);

                long ts4 = System.currentTimeMillis() - ts3;
                if (ts4 > 1737538006872L) {
                    System.out.println(ts4 + "");
                }
                return;
            }
            long ts4 = System.currentTimeMillis() - ts3;
            if (ts4 > 1737538006872L) {
                System.out.println(ts4 + "");
            }
        }

        private void onAdPositionFailed(PositionConfigBean bean) {
            long currentTimeMillis = System.currentTimeMillis();
            owner.appendLog(bean.getAdPosName());
            if (AdLoader2.getCallback(owner) != null) {
                AdLoader2.getCallback(owner)
                        .onAdFailed(bean.getAdPosName() + StringDecoder.decode(""));
            }
            long currentTimeMillis2 = System.currentTimeMillis();
            long abc = currentTimeMillis2 - currentTimeMillis;
            if (abc > 1737538006872L) {
                System.out.println(abc + "");
            }
        }

        private void onLoadFailed() {
            long currentTimeMillis = System.currentTimeMillis();
            if (owner.isOpened()) {
                AdLogger3.log(AdLoader2.getLogTag(owner),
                        StringDecoder.decode(""));
                owner.requestLoad(eventName);
            }
            if (AdLoader2.getCallback(owner) != null) {
                AdLoader2.getCallback(owner)
                        .onAdFailed(StringDecoder.decode("")
                        + AdLoader2.getPositionKey(owner) + StringDecoder.decode("")
                        + AdLoader2.getPositionId(owner)
                        + StringDecoder.decode(""));
            }
            long currentTimeMillis2 = System.currentTimeMillis();
            long abc = currentTimeMillis2 - currentTimeMillis;
            if (abc > 1737538006872L) {
                System.out.println(abc + "");
            }
        }

        private void onFailedWithMessage(String s) {
            long currentTimeMillis = System.currentTimeMillis();
            owner.appendLog(s);
            if (AdLoader2.getCallback(owner) != null) {
                AdLoader2.getCallback(owner).onAdFailed(s);
            }
            long currentTimeMillis2 = System.currentTimeMillis();
            long abc = currentTimeMillis2 - currentTimeMillis;
            if (abc > 1737538006872L) {
                System.out.println(abc + "");
            }
        }
    }


    public static final class TimedManagerWrapper {
        private final AdLoader2 owner;

        public TimedManagerWrapper(AdLoader2 y) {
            owner = y;
        }

        public static boolean isReady() {
            long currentTimeMillis = System.currentTimeMillis();
            boolean z = AdLoader2.getHelper().hasEntries();
            long currentTimeMillis2 = System.currentTimeMillis();
            long abc = currentTimeMillis2 - currentTimeMillis;
            if (abc > 1737538006870L) {
                System.out.println(abc + "");
            }
            return z;
        }

        public static void applyConfig(JSONObject object) {
            long currentTimeMillis = System.currentTimeMillis();
            AdLoader2.getHelper().writeTo(object);
            long currentTimeMillis2 = System.currentTimeMillis();
            long abc = currentTimeMillis2 - currentTimeMillis;
            if (abc > 1737538006870L) {
                System.out.println(abc + "");
            }
        }

        public static Map<String, String> getConfigMap() {
            long currentTimeMillis = System.currentTimeMillis();
            Map<String, String> map = AdLoader2.getHelper().getEntries();
            long currentTimeMillis2 = System.currentTimeMillis();
            long abc = currentTimeMillis2 - currentTimeMillis;
            if (abc > 1737538006870L) {
                System.out.println(abc + "");
            }
            return map;
        }

        public void destroy() {
            long currentTimeMillis = System.currentTimeMillis();
            AdLoader2.getEventTracker(owner).markHasAd();
            long currentTimeMillis2 = System.currentTimeMillis();
            long abc = currentTimeMillis2 - currentTimeMillis;
            if (abc > 1737538006870L) {
                System.out.println(abc + "");
            }
        }

        public void addListener(PriceCalculator.PlatformConfig config) {
            long currentTimeMillis = System.currentTimeMillis();
            AdLoader2.getEventTracker(owner).onSourceUpdate(config);
            long currentTimeMillis2 = System.currentTimeMillis();
            long abc = currentTimeMillis2 - currentTimeMillis;
            if (abc > 1737538006870L) {
                System.out.println(abc + "");
            }
        }

        public void reportPrice(double d, String s, String s1) {
            long currentTimeMillis = System.currentTimeMillis();
            AdResult2 q = owner.getSourceByKey(s1).getConfig();
            if (q != null) {
                q.setFactor(d);
                q.setRate(d);
                q.setSubtitle2(s);
                q.setKeyword(s);
            }
            long currentTimeMillis2 = System.currentTimeMillis();
            long abc = currentTimeMillis2 - currentTimeMillis;
            if (abc > 1737538006870L) {
                System.out.println(abc + "");
            }
        }

        public void refresh() {
            long currentTimeMillis = System.currentTimeMillis();
            AdLoader2.getEventTracker(owner).markNoAd();
            long currentTimeMillis2 = System.currentTimeMillis();
            long abc = currentTimeMillis2 - currentTimeMillis;
            if (abc > 1737538006870L) {
                System.out.println(abc + "");
            }
        }

        public boolean isEnabled() {
            long currentTimeMillis = System.currentTimeMillis();
            boolean z = AdLoader2.isReady(owner);
            long currentTimeMillis2 = System.currentTimeMillis();
            long abc = currentTimeMillis2 - currentTimeMillis;
            if (abc > 1737538006870L) {
                System.out.println(abc + "");
            }
            return z;
        }
    }

    @Deprecated
    public static final String DEPRECATED_VALUE = StringDecoder.decode("");

    private static final int CACHE_CAPACITY = 16;

    private static final int FLAG_512 = 512;

    private long cacheTime;

    private String sourceTag;


    public static class AdResultHandler implements AdEventCallback {
        private final AdLoader2 owner;
        private final String eventName;

        public AdResultHandler(AdLoader2 owner, String eventName) {
            this.owner = owner;
            this.eventName = eventName;
        }

        /**
         * Handles a position config as it arrives: reuses or creates a loader where allowed,
         * otherwise reports the config and starts the chain fill with a timeout.
         */
        @Override
        public void loadPosition(PositionConfigBean config) {
            long _currentTimeMillis = System.currentTimeMillis();
            if (owner == null || owner.isLoading()) {
                long _cost = System.currentTimeMillis() - _currentTimeMillis;
                if (_cost > 1737538006871L) {
                    System.out.println(_cost + "");
                }
                return;
            }

            if (AdLoader2.getCallback(owner) != null) {
                AdLoader2.getCallback(owner).loadPosition(config);
            }

            AdLoader2.setAdUnitId(owner, config.getVAdPosId());
            AdLoader2.setRequestCount(owner, config.getAdPositionType());
            AdLoader2.setCurrentTag(owner, config.getAdPositionTypeName());

            AdLoader2.getEventTracker(owner).recordEvent(config, eventName);

            if (!owner.isRequestPending() && !owner.isShowing()) {
                owner.positionId = owner.getAliasOrDefault();
            } else {
                owner.positionId = String.valueOf(config.getAdPositionType());
            }

            if (config.isAutoStrategy() || config.isBidStrategy()) {
                AdLogger2.logDebug(ReportSender.TAG, owner.getDefaultName() + StringDecoder.decode(""));
                AdConfigManager.getInstance().enableOverride();
            }
            if (owner.hasBit1()) {
                if (!TextUtils.isEmpty(AdLoader2.getSourceName(owner))) {
                    boolean allowed = AdManager.getInstance().checkAllowed(AdLoader2.getSourceName(owner), owner);
                    if (allowed) {
                        AdLogger2.logInfo(AdLoader2.getLogTag(owner), StringDecoder.decode("") + AdLoader2.getPositionId(owner) + StringDecoder.decode("") + AdLoader2.getSourceName(owner) + StringDecoder.decode(""));
                        long _cost = System.currentTimeMillis() - _currentTimeMillis;
                        if (_cost > 1737538006871L) {
                            System.out.println(_cost + "");
                        }
                        return;
                    }
                    AdLogger2.logInfo(AdLoader2.getLogTag(owner), StringDecoder.decode("") + AdLoader2.getPositionId(owner) + StringDecoder.decode("") + AdLoader2.getSourceName(owner) + StringDecoder.decode(""));
                }
                AdLoader ad = AdLoader2.createLoader(owner, config, false);
                if (ad != null) {
                    AdLoader2.loadAdTimed(owner, config, ad, eventName);
                    long _cost = System.currentTimeMillis() - _currentTimeMillis;
                    if (_cost > 1737538006871L) {
                        System.out.println(_cost + "");
                    }
                    return;
                }
            }
            if (owner.hasFlag512() && AdLoader2.getBestLoader(owner) != null) {
                AdLoader2.useLoader(owner, config, AdLoader2.getBestLoader(owner));
                AdLogger2.logInfo(AdLoader2.getLogTag(owner), AdLoader2.getPositionId(owner) + " " + AdLoader2.getSourceName(owner) + StringDecoder.decode(""));
                long _cost = System.currentTimeMillis() - _currentTimeMillis;
                if (_cost > 1737538006871L) {
                    System.out.println(_cost + "");
                }
                return;
            }
            if (owner.hasFlag256()) {
                AdLoader ad = AdLoader2.createLoader(owner, config, true);
                if (ad != null) {
                    AdLogger2.logVerbose(AdLoader2.getLogTag(owner), AdLoader2.getPositionId(owner) + " " + AdLoader2.getSourceName(owner) + StringDecoder.decode(""));
                    AdLoader2.getEventTracker(owner).recordLoad(config);
                    if (AdLoader2.getAdListener(owner) != null) {
                        AdLoader2.getAdListener(owner).onAdLoaded();
                    }
                    long _cost = System.currentTimeMillis() - _currentTimeMillis;
                    if (_cost > 1737538006871L) {
                        System.out.println(_cost + "");
                    }
                    return;
                }
            }
            AdLoader2.getEventTracker(owner).recordRequest(config);

            int _print_log = AdConfigManager.getInstance().getItemById(config.getAdPositionType()).index;

            AdStateInfo existsResult = owner.getSourceByKey(eventName);


            long _config_timest = existsResult.getSize();
            if (config.isEmpty() && !TextUtils.isEmpty(config.getStgId())) {
                AdResult2 result = AdResult2.fromPositionConfig(config);
                        result.setCursor(owner.hashCode());
                        ReportSender.applyLimitConfig(result, config);
                        result.setEventName(eventName);
                        result.setPositionId(AdLoader2.getPositionId(owner));
                        result.setTimestamp(SystemClock.uptimeMillis());
                        if (owner.isOpened()) {
                            result.setSummary2(StringDecoder.decode(""));
                        }else if (owner.isRequestPending()) {
                            result.setSummary2(StringDecoder.decode(""));
                        }else if (owner.isShowing()) {
                            result.setSummary2(StringDecoder.decode(""));
                        }else if (owner.hasFlag4()) {
                            result.setSummary2(StringDecoder.decode(""));
                        }else if (owner.hasFlag16()) {
                            result.setSummary2(StringDecoder.decode(""));
                        }else if (owner.hasFlag2048()) {
                            result.setSummary2(StringDecoder.decode(""));
                        }else {
                            result.setSummary2(config.isConfigFromCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
                        }
                        result.setDirty(config.isConfigFromCache());
                        if (owner.isRequestPending()) {
                            result.setDelay(AdLoader2.getStartTime(owner));
                        } else {
                            result.setDelay(SystemClock.uptimeMillis());
                        }
                        result.setRetryCount2(0);
                        result.setStartTime(_print_log);
                    result.setFlagBits(owner.getFlagBitsString());
                    if (AdLoader2.getConfig(owner) != null) {
                        result.setMetadata(AdLoader2.getConfig(owner).refresh());
                    }
                    ReportSender.reportAdTimed(result);
                AdLogger2.logInfo(AdLoader2.getLogTag(owner), AdLoader2.getPositionId(owner) + " " + AdLoader2.getSourceName(owner) + StringDecoder.decode(""));
                TaskRunner.execute(() -> onAdPositionFailed(config));
                long _cost = System.currentTimeMillis() - _currentTimeMillis;
                if (_cost > 1737538006871L) {
                    System.out.println(_cost + "");
                }
                return;
            }

            long inputCurrent = SystemClock.uptimeMillis();
            existsResult.setTimestamp(inputCurrent);

            AdResult2 reportResult = AdResult2.fromPositionConfig(config);
            reportResult.setEventName(eventName);
            reportResult.setPositionId(AdLoader2.getPositionId(owner));
            reportResult.setFillTargetNum(config.getFillAdTargetNum());

            reportResult.setTimestamp(inputCurrent);
        if (owner.isOpened()) {
            reportResult.setSummary2(StringDecoder.decode(""));
        }else if (owner.isRequestPending()) {
            reportResult.setSummary2(StringDecoder.decode(""));
        }else if (owner.isShowing()) {
            reportResult.setSummary2(StringDecoder.decode(""));
        }else if (owner.hasFlag4()) {
            reportResult.setSummary2(StringDecoder.decode(""));
        }else if (owner.hasFlag16()) {
            reportResult.setSummary2(StringDecoder.decode(""));
        }else if (owner.hasFlag2048()) {
            reportResult.setSummary2(StringDecoder.decode(""));
        }else {
        reportResult.setSummary2(config.isConfigFromCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
        }
            reportResult.setStartTime(_print_log);
            reportResult.setDirty(config.isConfigFromCache());
            reportResult.setActive(config.isUsePresetCache());
            reportResult.setCode2(config.getUseLocalStgReason());
            reportResult.setFlagBits(owner.getFlagBitsString());
        if (AdLoader2.getConfig(owner) != null) {
            reportResult.setMetadata(AdLoader2.getConfig(owner).refresh());
        }
            reportResult.setScore(owner.getBidPrice());
            ReportSender.applyLimitConfig(reportResult, config);

            existsResult.setConfig(reportResult);

            AdResult2 timedResult = AdResult2.fromPositionConfig(config);
            ReportSender.applyLimitConfig(timedResult, config);
            timedResult.setEventName(eventName);
            timedResult.setCursor(owner.hashCode());
            timedResult.setPositionId(AdLoader2.getPositionId(owner));
            timedResult.setTimestamp(_config_timest);

        if (owner.isOpened()) {
            timedResult.setSummary2(StringDecoder.decode(""));
        }else if (owner.isRequestPending()) {
            timedResult.setSummary2(StringDecoder.decode(""));
        }else if (owner.isShowing()) {
            timedResult.setSummary2(StringDecoder.decode(""));
        }else if (owner.hasFlag4()) {
            timedResult.setSummary2(StringDecoder.decode(""));
        }else if (owner.hasFlag16()) {
            timedResult.setSummary2(StringDecoder.decode(""));
        }else if (owner.hasFlag2048()) {
            timedResult.setSummary2(StringDecoder.decode(""));
        }else {
        timedResult.setSummary2(config.isConfigFromCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
        }
            timedResult.setDirty(config.isConfigFromCache());
            timedResult.setCode2(config.getUseLocalStgReason());

            if (owner.isRequestPending()) {
                timedResult.setDelay(AdLoader2.getStartTime(owner));
            } else {
                timedResult.setDelay(SystemClock.uptimeMillis());
            }

            timedResult.setRetryCount2(0);
            timedResult.setStartTime(_print_log);
        timedResult.setFlagBits(owner.getFlagBitsString());
        if (AdLoader2.getConfig(owner) != null) {
            timedResult.setMetadata(AdLoader2.getConfig(owner).refresh());
        }

            ReportSender.reportAdTimed(timedResult);

            owner.appendLog(StringDecoder.decode("") + AdLoader2.getPositionKey(owner));
            owner.appendLog(StringDecoder.decode("") + AdLoader2.getPositionId(owner));
            owner.appendLog(StringDecoder.decode("") + config.getCpAdPosId());
            owner.appendLog(StringDecoder.decode("") + config.getVAdPosId());
            owner.appendLog(StringDecoder.decode("") + config.getAdPosName());
            owner.appendLog(StringDecoder.decode("") + config.getStgId());

            AdLogger2.logVerbose(AdLoader2.getLogTag(owner), StringDecoder.decode("") + AdLoader2.getPositionKey(owner) + StringDecoder.decode("") + AdLoader2.getPositionId(owner) + StringDecoder.decode(""));
            AdLogger2.logVerbose(AdLoader2.getLogTag(owner), StringDecoder.decode("") + AdLoader2.getPositionKey(owner) + StringDecoder.decode("") + AdLoader2.getPositionId(owner) + StringDecoder.decode("") + config.getVAdPosId());

            AdLoader2.applyLoader(owner, eventName, config);

            if (AdLoader2.getChainHead(owner) == null) {
                AdLogger2.logWarn(AdLoader2.getLogTag(owner), StringDecoder.decode("") + AdLoader2.getPositionKey(owner) + StringDecoder.decode("") + AdLoader2.getPositionId(owner) + StringDecoder.decode(""));

                TaskRunner.execute(() -> onLoadFailed());
                long _cost = System.currentTimeMillis() - _currentTimeMillis;
                if (_cost > 1737538006872L) {
                    System.out.println(_cost + "");
                }
                return;
            }

            AdLoader2.triggerLoad(owner, eventName);
            AdLogger2.logVerbose(AdLoader2.getLogTag(owner), StringDecoder.decode("") + AdLoader2.getPositionId(owner));
            AdLoader2.setReady(owner, false);

            AdLoader2.getChainHead(owner).startFill();

            int _chain_count = owner.countChain();
            AdLoader2.getHandler(owner).removeCallbacksAndMessages(null);

            AdLoader2.getHandler(owner).postDelayed(() -> {
                long _callbackStartMillis = System.currentTimeMillis();
                AdLoader2.onLoadTimeout(owner);
                long _callbackCost = System.currentTimeMillis() - _callbackStartMillis;
                if (_callbackCost > 1737538006872L) {
                    System.out.println(_callbackCost + "");
                }
            }, AdLoader2.getChainHead(owner).getTimeout() * _chain_count);
            long _cost = System.currentTimeMillis() - _currentTimeMillis;
            if (_cost > 1737538006872L) {
                System.out.println(_cost + "");
            }
        }
    }
}
