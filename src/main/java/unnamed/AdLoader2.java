/*
 * Loads and shows ads for one ad position. The bits in flagBits choose how a load runs. loadAd and
 * the nested LoadFailureCallback either reuse a pooled loader, picked by eCPM, or fetch the
 * position config and build a waterfall chain in chainHead; loadAndShow or showAd later displays
 * the winner. Per-slot timing and report state lives in adRequestMap, keyed by session or slot key
 * through getSourceByKey. Callers first pick a mode with initialize, setConfig, setListener,
 * resetState, markClosed, markDestroyed or setCurrentLoader; each of these clears flagBits before
 * setting its own bits. Load results come back through the AdEventListener built in startLoading,
 * which frees the pending state, pools leftover loaders and sends errors to cacheManager.
 */
package unnamed;

import android.content.Context;
import com.blankj.utilcode.util.ToastUtils;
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

/**
 * Only requestLoad is synchronized. Every other method reads and writes fields such as flagBits,
 * chainHead and currentLoader directly, from the calling thread or from the TaskExecutor,
 * TaskRunner, Analytics3 and main-looper tasks that these methods post.
 */
public class AdLoader2 {

    /**
     * Bit for the mode that setConfig sets and isRequestPending tests. The FLAG_* and FLAG_BIT_*
     * constants name the same single bits that the hasFlag helpers test with literal numbers.
     */
    static final int FLAG_64 = 64;


    /**
     * Loader supplied through setCurrentLoader. The mode-8 path of loadAd passes it to
     * reportLoadStart and only logs when it is set; when it is null that path returns without
     * starting anything.
     */
    AdLoader adLoader;


    Context context;


    /**
     * Session id taken from StatReporter by each loadAd that gets past the mode-64 and mode-1024
     * hand-offs. It keys the slot state, is the event name of the LoadFailureCallback built for
     * the config request, and is the slot key loadAndShow uses when there is no holder.
     */
    String cacheKey;


    /**
     * Written only by setConfig. getStartTime returns it as the report delay in mode 64, and
     * getCostTime subtracts it from the current uptime.
     */
    long lastLoadTime;


    /**
     * Set to true by onAdLoaded2, on this instance and on the previous position loader of the
     * reused loader; isClosed and isIntercepting read it. Nothing in this class sets it back to
     * false.
     */
    public volatile boolean cancelled;

    /**
     * Head of the waterfall chain. dispatchRequest replaces it after destroying the old chain;
     * onAdLoaded2 replaces it with a holder around one reused loader. acquireLoader, countChain,
     * areAllLoadersReady, canShowAd and the load timeout all read it.
     */
    AdWaterfall chainHead;


    /**
     * Mode bits. Zero means no mode has been chosen; loadAndShow and loadAd(Activity, int) then
     * return without doing anything.
     */
    int flagBits = 0;


    /**
     * Loader most recently chosen for display by loadAndShow. requestLoad may prefer it over the
     * chain's ready loader, and attachListener binds it to chainHead.
     */
    AdLoader currentLoader = null;


    AdCallback2 callback;


    /**
     * Resolved position id, fixed in the constructor. When AdConfigManager knows the incoming id
     * as a product, this holds the mapped id and the incoming id is kept in positionKey.
     */
    final String positionId2;


    /**
     * Alias read from the position config. getAliasOrDefault falls back to positionId2 when it is
     * empty, and loadPosition passes it as the source name to AdManager.checkAllowed.
     */
    String vAdPosId;


    /**
     * Returns a two-slot array holding the highest and second-highest eCPM loaders. The candidates
     * are the selector's top pair plus the loaders that the cached strategy creates for positionId
     * at indexes 0 and 1. The comparisons use >=, so a created loader wins a tie. Example: the
     * selector gives A at 5 and B at 3; created C at 4 goes into slot 1, giving [A, C]; created D
     * at 6 then beats A, giving [D, A].
     */
    AdLoader[] fetchLoaders() {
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
        // This is the positionId field, set by loadAdInternal, loadAd and loadPosition, not
        // positionId2. While it is null no loaders are created and only the selector's pair is
        // ranked.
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
        // When a created loader beats slot 0, the old slot 0 moves down to slot 1 and the old slot
        // 1 is dropped, so only the top two are kept.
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
            // When slot 0 is empty the created loader fills it directly, even if it is null, and
            // slot 1 keeps whatever the selector returned.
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
        // The elapsed-time check here, like the ones in most methods below, only prints when the
        // difference exceeds its fixed constant. It changes neither the result nor any state.
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538006874L
        ){
            System.out.println(currentTimeMillis2+"");
        }
        return loaders2;
    }


    /**
     * Returns vAdPosId. loadPosition uses it as the source name for the AdManager allow check.
     */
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


    /**
     * True only when every bit of i is set in flagBits. So hasFlag(0) is always true, and
     * hasFlag(544) needs both 512 and 32, the pair that markDestroyed sets.
     */
    boolean hasFlag(int i) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = (flagBits & i) == i;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538006873L
        ){
            System.out.println(currentTimeMillis2+"");
        }
        return z;
    }


    /**
     * Builds an Article describing this position and its callback, then reports it with code 701;
     * loadAndShow calls this when no loader can be shown. value is the module id passed in and is
     * stored as the summary text, so module 3 becomes "3".
     */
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
        // Without a bean from the caller, the cached config for positionId2 is used. If that is
        // also missing, only the callback fields are filled before reporting.
        if (bean == null) {
            bean = AdConfigCache2.getPositionConfig(this.positionId2);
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


    /**
     * Returns lastLoadTime, the value setConfig stored.
     */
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


    /**
     * Binds currentLoader to the current chainHead so chain events reach the loader being shown;
     * if either is missing it only logs. After binding, a loader that already holds an ad object
     * takes the position id of its own position loader.
     */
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
                current.setPositionId(current.getPositionLoader().getPositionId());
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


    /**
     * ORs the bits into flagBits without clearing the others. The mode setters call
     * resetPendingCount first, so only their own bits remain. Example: flagBits 32 with
     * addFlag(512) gives 544.
     */
    void addFlag(int flag) {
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


    /**
     * Holds the config's ad position type rather than a count. getSceneText, getFlagsString and
     * describeSceneType all return it as text, and loadAdInternal uses those strings as pool keys.
     */
    int retryCount;

    /**
     * High-eCPM item stored by setConfig. Its bidLimitEcpm is the floor that getBidLimitEcpm and
     * hasFloorPrice report.
     */
    HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

    /**
     * Claimed with compare-and-set by the mode-1 path of loadAd, so a second mode-1 load stops
     * while one is pending. releaseInstance and resetPending set it back to false, and
     * finishLoadRequest reports error 500 while it is still set.
     */
    final AtomicBoolean loadingFlag;

    /**
     * Item wrapper from setListener(BottomAdItemWrapper). requestAd() reads its item to either
     * load or fail the position.
     */
    BottomAdItemWrapper listener;

    private AdContainer loader;

    private AdEventListener loadCallback;

    /**
     * Type name from the config, refreshed together with vAdPosId and retryCount whenever a config
     * is applied.
     */
    String adPositionTypeName;

    /**
     * setFinished writes true here, which the load listener does on onAdClosed; dispatchRequest
     * sets it back to false before building a new chain. In debug mode a true value suppresses the
     * invalid-loader warning.
     */
    boolean bidding;

    /**
     * Read and written through isReady and setReady. loadPosition clears it before filling a
     * chain. While it is set, loadAndShow shows the acquired loader directly, loadAd(Activity,
     * int) fails at once with 701 when no config is cached, and resetPending skips removing this
     * instance from AdManager4.
     */
    boolean released;


    /**
     * Static store shared by every instance. logWithCode writes to it and logMessage removes from
     * it.
     */
    private static final ValueStore ts = new ValueStore();


    /**
     * Set to true when loadAndShow starts a show, and cleared by loadAd. While it is true,
     * acquireLoader falls back to the top pooled loader when the chain has no ready loader or that
     * loader has expired.
     */
    boolean adLoadFailed = false;

    /**
     * Per-position manager created in the constructor for positionId2. It tracks load state and
     * traces, receives errors through handleFailure, and is exposed as the event tracker.
     */
    AdPositionManager cacheManager;

    /**
     * Listener from setListener(AdEventListener4). In mode 64 requestLoad reads its start time,
     * label, URL, owner and slot, and getBidPrice asks it for the price.
     */
    AdEventListener4 adPositionListener;

    /**
     * The incoming id when the constructor mapped it, otherwise null. It is sent as extraInfo when
     * a chain is built and as the title of config requests.
     */
    String positionKey;


    /**
     * Frees loadingFlag so a new mode-1 load can claim it. Unless released is set, it also removes
     * this instance from AdManager4.
     */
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
        // Works from the wrapper item set by setListener. It stores the current uptime in the slot
        // state of a fresh session id so that onReport and loadPosition can time the request. A
        // successful item then goes to LoadFailureCallback.loadPosition, and a failed one to
        // onReport with code -1. Without a wrapper or item, it only tells loadCallback, if one is
        // set, that the load failed.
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


    static final int FLAG_2 = 0x2;


    static final int FLAG_4 = 0x4;

    static final int FLAG_32 = 0x20;

    static final int FLAG_128 = 0x80;

    static final int FLAG_256 = 0x100;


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
    void reportLoadStart(PositionConfigBean config, AdLoader loader) {
        // Used by the mode-8 path of loadAd with the loader from setCurrentLoader. It builds an
        // AdConfig owned by this instance, has LoaderAdHolder create and load a holder, writes
        // debug log lines, applies the auto config, and then starts filling.
        long start = System.currentTimeMillis();
        AdConfig config0 = new AdConfig();
        config0.setOwner(this);
        config0.setPositionId(this.positionId2);
        config0.setListener(this.loadCallback);
        config0.setContext(this.context);
        config0.setContainer(this.loader);
        config0.setStgId(config.getStgId());
        config0.setAdPositionType(config.getAdPositionType());
        // The bidding flag is 0 only when the loader's bidding type is 0; any other type maps to
        // 1.
        config0.setBiddingFlag(loader.getBiddingType() == 0 ? 0 : 1);
        config0.setSourceId(loader.getSourceId());
        // showAd and loadAndShow later read this holder for the slot key and for display.
        this.holder = LoaderAdHolder.createAndLoad(config0, loader);
        appendLog(StringDecoder.decode("") + loader.getSource().getSourceType());
        appendLog(StringDecoder.decode("") + loader.getBiddingType());
        appendLog(StringDecoder.decode("") + loader.getEcpm());
        appendLog(StringDecoder.decode(""));

        appendLog(StringDecoder.decode("") + loader.getAdType());
        cacheManager.applyAutoConfig(config);

        holder.startFill();

        long timeUsed = System.currentTimeMillis() - start;
        if(timeUsed > 1737538006874L) {
            System.out.println(timeUsed + "");
        }
    }

    // 广告提供者
    private AdLoaderProvider provider;


    String logTag;

    private LoaderAdHolder holder;


    /**
     * Static entry used by the listener's onAdError. dispatchFailureAsync posts handleFailure to
     * TaskExecutor instead of running it on the calling thread.
     */
    public static void postFailure(AdLoader2 loader, AdError2 error) {
        long start = System.currentTimeMillis();
        loader.dispatchFailureAsync(error);
        long timeUsed = System.currentTimeMillis() - start;
        if(timeUsed > 1737538006874L) {
            System.out.println(timeUsed + "");
        }
    }


    /**
     * Removes the entry for key from the static store ts; nothing is written to a log.
     */
    public static void logMessage(String key) {
        long start = System.currentTimeMillis();
        ts.remove(key);
        long timeUsed = System.currentTimeMillis() - start;
        if(timeUsed > 1737538006874L) {
            System.out.println(timeUsed + "");
        }
    }


    // Execute ad show
    void showAd(Activity context, int moduleId) {
        // Shows through holder only when loading is not set and a holder exists. The trace and
        // pair reports use the holder's slot key and run before the show call. In every other case
        // the call does nothing, and that includes calls from loadAdWithCallback.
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


    /**
     * Writes released and returns the value passed in, so callers can use it inline.
     */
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
    void destroyLoader(AdLoader loader) {
        // A null loader is ignored. Otherwise cancel always runs before destroy.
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


    /**
     * Stores code under key in the static store ts, which all instances share.
     */
    public static void logWithCode(String key, int code) {
        long start = System.currentTimeMillis();
        ts.putInt(key, code);
        long timeUsed = System.currentTimeMillis() - start;
        if(timeUsed > 1737538006874L) {
            System.out.println(timeUsed + "");
        }
    }


    /**
     * Returns the AdContainer field named loader, which LoadFailureCallback reads for report
     * metadata when it is non-null.
     */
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


    /**
     * Writes bidding, not finished, and returns the argument.
     */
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
        // Passes the error, together with the currently acquired loader (which may be null), to
        // cacheManager. It is reached through postFailure, onLoadTimeout and finishLoadRequest.
        long start = System.currentTimeMillis();
        cacheManager.onLoadError(this, acquireLoader(), error);
        long timeUsed = System.currentTimeMillis() - start;
        if(timeUsed > 1737538006874L) {
            System.out.println(timeUsed + "");
        }
    }


    /**
     * Reads released.
     */
    public static boolean isReady(AdLoader2 loadConfig) {
        long start = System.currentTimeMillis();
        boolean ret = loadConfig.released;
        long timeUsed = System.currentTimeMillis() - start;
        if(timeUsed > 1737538006874L) {
            System.out.println(timeUsed + "");
        }
        return ret;
    }


    void requestAdAsync() {
        // Posts requestAd() to TaskExecutor. loadAd uses this for mode 64.
        long start = System.currentTimeMillis();
        TaskExecutor.post(() -> {
            requestAd();
        });
        long timeUsed = System.currentTimeMillis() - start;
        if(timeUsed > 1737538006874L) {
            System.out.println(timeUsed + "");
        }
    }


    /**
     * Replaces logTag with key through setPendingKey, so later log lines carry the new tag.
     */
    public static void forwardToSlot(AdLoader2 loader, String key) {
        long start = System.currentTimeMillis();
        loader.setPendingKey(key);
        long timeUsed = System.currentTimeMillis() - start;
        if(timeUsed > 1737538006874L) {
            System.out.println(timeUsed + "");
        }
    }


    /**
     * Sets a status code on the report from the mode bits, checked in this order: bit 4 gives 3,
     * bit 64 gives 4, then bit 2 or 32 gives 1 with bit 256, 2 with bit 512 or 2048, and otherwise
     * 0. No matching bit gives 0. Example: markDestroyed leaves 512 and 32, so checkFlag passes
     * and hasFlag512 yields 2.
     */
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
    void loadAndShow(Activity activity, int moduleId, PositionConfigBean config) {
        // Shows the best available ad for this position, or reports failure 701. It returns
        // silently while loading is set or when no mode is set, and shows the acquired loader at
        // once when released is set. Otherwise it ranks loaders with fetchLoaders and refuses a
        // best loader that is missing, already shown or price-limited. A cached winner is rebound
        // to this activity and callback, then shown, and it is bound to the chain when the slot
        // state is active.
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
        // With no mode bits or no config there is nothing to choose by, so it returns without any
        // callback.
        if (flagBits == 0 || config == null) {
            long timeUsed = System.currentTimeMillis() - start;
            if(timeUsed > 1737538006874L) {
                System.out.println(timeUsed + "");
            }
            return;
        }
        AdLoader loader = acquireLoader();
        // adLoadFailed is set before the show, so later acquireLoader calls can fall back to the
        // pool.
        if (released && loader != null) {
            this.adLoadFailed = true;
            this.currentLoader = loader;
            this.showAd(activity, moduleId);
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
        // isPriceAboveLimit returns isPriceBelowLimit's result, so a best loader that bids under
        // the configured floor is refused here. Example: with a floor of 50, a price of 30 is
        // refused and a price of 60 proceeds.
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
        // A cached loader is rebound to this activity, container, session key and listener. rebind
        // can return null, which leads to the 701 failure at the end.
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
            // The slot key comes from the holder when one exists, otherwise from cacheKey.
            String slotKey = holder != null ? holder.getSlotKey() : getCacheKey();
            StatReporter.reportPair(positionId2, slotKey);
            // For one source type, compared against a decoded constant, the runner-up from
            // fetchLoaders is merged into the best loader before it shows.
            if (bestLoader.getSource() != null &&
                    StringDecoder.decode("").equals(bestLoader.getSource().getSourceType())) {
                AdMerger.merge(bestLoader, bestLoader, loaders[1]);
            }
            bestLoader.show(activity, moduleId, true);
            AdStateInfo info = getSourceByKey(slotKey);
            // The loader is bound to the chain only when the slot state for this key is already
            // active.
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



    /**
     * Posts requestAd() to TaskRunner. loadAd uses this for mode 1024.
     */
    void runOnWorkerThread() {


        /**
         * 广告请求
         */
        TaskRunner.post(() -> requestAd());


    }


    /**
     * Asks cacheManager to run the load, then reports error 500 asynchronously if loadingFlag is
     * still held. showLoader is its only caller.
     */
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
    void releaseResources() {
        // Puts this instance into a released state. loading becomes true, so loadAd, loadAndShow,
        // showAd and LoadFailureCallback refuse new work. The load listener is told with a null
        // argument. The acquired loader is destroyed only when AdManager still holds this instance
        // and the loader reports itself available. Finally context and callback are cleared, so
        // getContext and getCallback return null afterwards.
        AdLogger2.log(this.logTag, this + StringDecoder.decode(""));


        // Nothing in this class sets loading back to false, so this step is one-way.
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


    public static String getLogTag(AdLoader2 loader) {
        return loader.logTag;
    }


    public static AdWaterfall getChainHead(AdLoader2 loader) {
        return loader.chainHead;
    }



    /**
     * Loads and shows with the cached position config when one exists. Without one, it only
     * installs adListener: its onPositionConfigLoaded goes back into loadAndShow, and its
     * onLoadError forwards the code and message to loadCallback. If released is already set, that
     * error path runs at once with 701.
     */
    public void loadAd(Activity activity, int format) {
        if (this.isLoading() || this.flagBits == 0) {
            // 正在加载或没有任何状态位时直接返回
            return;
        }

        PositionConfigBean config = AdConfigCache2.getPositionConfig(this.positionId2);

        if (config == null) {
            this.adListener = new AdEventCallback() {
                @Override
                public void onPositionConfigLoaded(PositionConfigBean config) {
                    AdLoader2.startLoadingAd(AdLoader2.this, activity, format, config);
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


    /**
     * Collects one candidate per pool, then sorts them with AdLoaderComparator and returns the
     * first. The primary candidate is added only when selectSubSource is set, and the tertiary one
     * only when AdStrategyManager allows the position. The list always holds at least two entries,
     * so get(0) never meets an empty list. keepCurrentLoader is passed to every pool except the
     * tertiary one.
     */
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
        PositionConfigBean config = AdConfigCache2.getPositionConfig(this.positionId2);
        if (AdStrategyManager.getInstance().isAllowedForPosition(this.positionId2, config)) {
            loaderList.add(AdCacheManager.getTertiaryFactory().getLoader(keyWithPrefix));
        }
        Collections.sort(loaderList, new AdLoaderComparator());
        return loaderList.get(0);
    }


    /**
     * True only when chainHead reports loader as its head; with no chain it is false. onAdLoaded
     * turns a true result into a failure, and canShowAd refuses in that case.
     */
    public boolean checkLoader(AdLoader loader) {
        if (this.chainHead != null) {
            return this.chainHead.isHead(loader);
        }
        return false;
    }


    public boolean hasFlag512() {
        return hasFlag(512);
    }


    /**
     * Uses -1 as the module id.
     */
    public void loadAdWithListener(Activity activity, AdCallback2 callback) {
        loadAdWithCallback(activity, -1, callback);
    }


    /**
     * Switches to mode 8, stores the loader for the mode-8 path of loadAd, and drops the cached
     * strategy so getCachedStrategy rebuilds it. It does not start a load.
     */
    public void setCurrentLoader(AdLoader newLoader) {
        resetPendingCount();
        addFlag(8);
        this.adLoader = newLoader;
        onFlagsChanged();
    }


    /**
     * Returns the enabled flag that was fixed from AdConfigManager.shouldLoad when the slot state
     * was created; asking about an unknown key creates that state.
     */
    public boolean isNetworkReady(String key) {
        return getSourceByKey(key).isEnabled();
    }


    /**
     * Builds the loader provider once and then reuses it: primary in mode 64, tertiary in mode
     * 1024, secondary otherwise, each built for the positionId field. Only onFlagsChanged clears
     * it, and only setCurrentLoader, markClosed and markDestroyed call that, so other mode changes
     * keep the earlier provider.
     */
    public AdLoaderProvider getCachedStrategy() {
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


    /**
     * Binary text of flagBits for reports. Example: 544 appears as 1000100000.
     */
    public String getFlagBitsString() {
        return Integer.toBinaryString(this.flagBits);
    }


    public boolean hasFlag16() {
        return hasFlag(16);
    }


    /**
     * Stores index in the slot state for key, creating the state if it is absent. requestLoad
     * later copies it onto the report.
     */
    public void setSourceLevel(String key, int index) {
        getSourceByKey(key).setIndex(index);
    }


    public boolean hasFlag256() {
        return hasFlag(256);
    }


    /**
     * Null without an AdEventListener4; otherwise whatever that listener reports.
     */
    public Double getBidPrice() {
        if (this.adPositionListener == null) {
            return null;
        }
        return this.adPositionListener.getBidPrice();
    }


    /**
     * Mode 32 only. It also clears the cached strategy.
     */
    public void markClosed() {
        resetPendingCount();
        addFlag(32);
        onFlagsChanged();
    }


    /**
     * Sets both 512 and 32, so hasFlag512 and checkFlag are true together. applyStatus then
     * reports 2, and getLoadStatus returns 5.
     */
    public void markDestroyed() {
        resetPendingCount();
        addFlag(512);
        addFlag(32);
        onFlagsChanged();
    }


    /**
     * Returns vAdPosId, which loadAdInternal and selectBestLoader pass as the config key to the
     * group pool.
     */
    public String getConfigKey() {
        return this.vAdPosId;
    }


    /**
     * Returns the slot state for a key. On first use it creates one, takes its enabled flag from
     * AdConfigManager.shouldLoad for positionId2, and stores it. Any caller passing an unseen key
     * therefore adds an entry; removeAdUnit, removeRequest and clearSlot take entries out.
     */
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


    public AdWaterfall getChainHead() {
        return this.chainHead;
    }


    /**
     * True only when the loader has a bid price below the bid eCPM limit of the given or cached
     * config. A missing loader, a missing bid price, or a price at or above the limit gives false.
     * With no config at all the limit stays -1, so a price of 0 gives false. Example: a limit of
     * 50 with a price of 49.5 gives true, and a price of 50 gives false.
     */
    public boolean isPriceBelowLimit(PositionConfigBean config, AdLoader loader) {
        if (loader == null || !loader.hasBidPrice()) {
            return false;
        }
        if (config == null) {
            config = AdConfigCache2.getPositionConfig(this.positionId2);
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


    /**
     * True when acquireLoader returns a loader that reports itself active.
     */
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

    /**
     * Read by isLoading. releaseResources is its only writer and sets it to true.
     */
    final AtomicBoolean loading = new AtomicBoolean();

    /**
     * Slot state per session or slot key. It is a ConcurrentHashMap, so entries can be added and
     * removed from chain callbacks and posted tasks.
     */
    final Map<String, AdStateInfo> adRequestMap = new ConcurrentHashMap();

    /**
     * Provider built lazily by getCachedStrategy and cleared by onFlagsChanged.
     */
    AdLoaderProvider cachedStrategy;

    /**
     * Wrapper built in startLoading around the caller's listener and the listeners list; most load
     * results are delivered through it.
     */
    AdEventListener loadListener;


    /**
     * Pool key for the current load. loadAdInternal sets it from the winning pool, and loadAd and
     * loadPosition set it from the alias or the type. getCachedStrategy, fetchLoaders, requestLoad
     * and the pooling in onAdLoaded read it.
     */
    public String positionId;

    static final ValueStore sharedHelper = new ValueStore();

    private AdEventCallback adListener;

    long fetchStartTime;



    public AdLoader acquireLoader() {

        // Prefers the ready loader of chainHead. When a show has started in this load and there is
        // no ready loader, or it has expired, it falls back to the top entry of fetchLoaders; that
        // runs the selector and can create loaders through the cached strategy. Returns null when
        // neither source has a loader.
        long enter = System.currentTimeMillis();

        AdLoader result = null;
        AdWaterfall holder = this.chainHead;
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
        // Same text as getSceneText and getFlagsString: retryCount, which holds the ad position
        // type.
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
        // Switches to mode 64 and stores the high-eCPM item and both times, then calls loadAd. In
        // this mode loadAd posts requestAd() instead of fetching a config.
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


    /**
     * Asks cacheManager for the load start time of that chain node position.
     */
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


    /**
     * Reached through notifyFinished when a chain node finishes. The first call for an inactive
     * key reports the load result from the best loader and marks the state active; later calls for
     * that key only log. Every call then offers the cached strategy to the mode's pool through
     * requestAd(positionId), and the first call also binds currentLoader to the chain. Being
     * synchronized, two calls cannot both pass the inactive check for the same key.
     */
    public synchronized void requestLoad(String loaderPosition) {

        long enter = System.currentTimeMillis();

        boolean isCache = false;
        // The priority, count, index and title read here are copied onto whichever report object
        // is used below, because result2 may be replaced by the loader's own statistics.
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
            // currentLoader replaces the chain's loader when it belongs to this slot key and
            // either no loader was acquired or the acquired one has lower priority. Example:
            // acquired priority 2 and currentLoader priority 5 on the same key picks
            // currentLoader.
            if (suggestLoader != null && suggestLoader.getKey().equals(loaderPosition) && (loader1 == null || loader1.getPriority() < currentLoader.getPriority())) {
                loader1 = currentLoader;
                String message = StringDecoder.decode("") + loader1.getSourceId();
                AdLogger2.logDebug(StringDecoder.decode("") + positionId2, message);
            }
            isCache = true;
            if (loader1 != null) {
                // 保留请求自带的结果，供后面取值
                AdResult2 config = result2;
                // A bidding loader from another slot keeps this request's own report; otherwise
                // the loader's statistics become the report and carry its source id as host.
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
                    result2 = loader1.getStatistics();
                    result2.setHost(loader1.getSourceId());
                    if (isRequestPending()) {
                        result2.setCategory4(loader1.getSourceId());
                        result2.setContent(loader1.getStatistics().getContent2());
                        result2.setScale(loader1.getPriority());
                        result2.setCategory3(loader1.getStatistics().getRemark());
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
                // Cost is measured from the timestamp that notifyLoading stored for this slot. A
                // non-positive difference is measured again against a fresh uptime. Example: a
                // stored 1000 with currentTime 1800 gives 800 ms.
                long start = resultCache.getTimestamp();
                long cost = currentTime - start;
                if (cost <= 0) {
                    cost = SystemClock.uptimeMillis() - start;
                }
                cacheManager.setCacheTime(cost);
                AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + result2.getAuthor() + StringDecoder.decode("") + cost);
                AdLogger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));

                StatReporter.reportAdLoadDetail(result2, start, currentTime, cost);
                resultCache.setActive(true);

                // A state that notifyReady marked as loaded is cleared, and the chain head is
                // handed to cacheManager.
                if (resultCache.isLoaded()) {
                    resultCache.setLoaded(false);
                    cacheManager.acceptNode(chainHead);
                }
                AdResult2 adResult2 = loader1.getStatistics();
                long nowTime = System.currentTimeMillis();
                BidRecordCache.getInstance().putRecord(true, adResult2.getSlotId(), loader1.getSlotKey(), adResult2.getTitle(), loader1.getSourceId(), loader1.getRank(), adResult2.getEcpm(), adResult2.getContent2(), false, nowTime);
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
                // Without a loader, the report uses this instance's hash as cursor and its own
                // remaining time as the cost.
                result2.setCursor(hashCode());
                result2.setPosition(key);
                result2.setPriority2(count);
                result2.setIndex(index);
                result2.setTitle(title);
                result2.setDelay(SystemClock.uptimeMillis());
                StatReporter.reportAdLoadDetail(result2, initTime, currentTime, result2.getRemainingTime4());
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

        // isCache is true only when this call handled an inactive key.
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
        // Tests bit 32, which markClosed and markDestroyed set.
        long enter = System.currentTimeMillis();

        boolean result = hasFlag(32);

        long leave = System.currentTimeMillis();
        long lockTime = leave - enter;
        if (lockTime > 1737538006873L) {
            System.out.println(lockTime + "");
        }
        return result;
    }


    public void setListener(BottomAdItemWrapper listener) {

        // Switches to mode 1024 and keeps the wrapper, then calls loadAd. In this mode loadAd
        // posts requestAd() through TaskRunner, which consumes the wrapper's item.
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

    static final int FLAG_8 = 8;

    static final int FLAG_1024 = 1024;

    static final int FLAG_2048 = 2048;

    @Deprecated
    public static final String LEGACY_VALUE = StringDecoder.decode("");

    /**
     * Request info from the constructor, passed as the listener when a chain is built.
     */
    AdInfo2 adRequest;

    /**
     * Main-looper handler. In this class it carries only the load timeout; releaseInstance and
     * every new chain fill remove its pending callbacks.
     */
    final Handler handler;

    /**
     * Debug log text built by appendLog and read by getLog. appendLog leaves it untouched when
     * debug mode is off.
     */
    StringBuilder logBuilder;

    /**
     * Extra listeners handed to the AdEventListener wrapper. Being a CopyOnWriteArrayList,
     * addListener can run while the list is iterated.
     */
    List<AdEventListener2> listeners = new CopyOnWriteArrayList<>();

    /**
     * Uptime set by loadAd before a config load; dispatchRequest sends the time elapsed since then
     * as requestTime.
     */
    long startTime;

    /**
     * Cleared by the constructor and by loadAd. onAdFailed sets it when the failure message equals
     * a decoded marker.
     */
    public volatile boolean finished;


    public void startLoading(AdEventListener2 listener) {
        // Replaces loadListener with a wrapper around listener and listeners whose overrides add
        // this class's bookkeeping to the base handling. Failure and load release the pending
        // state. A load whose loader is the chain head becomes a failure. Leftover loaders are
        // pooled, exposure notifies cacheManager on TaskExecutor, and errors go to handleFailure
        // asynchronously.
        this.loadListener = new AdEventListener(listener, this.listeners) {
            @Override
            public void onAdClosed() {
                // setFinished writes true into bidding before the base close handling.
                AdLoader2.setFinished(AdLoader2.this, true);
                super.onAdClosed();
            }

            @Override
            public void onAdFailed(String str) {
                AdLogger3.log(AdLoader2.getLogTag(AdLoader2.this), AdLoader2.this + StringDecoder.decode(""));
                if (AdLoader2.this.hasBit1()) {
                    AdLogger2.logPosition(AdLoader2.getPositionId(AdLoader2.this), str);
                }
                // releaseInstance removes the pending timeout and frees loadingFlag, so a new load
                // can start.
                AdLoader2.releaseInstance(AdLoader2.this);
                if (StringDecoder.decode("").equals(str)) {
                    AdLoader2.this.finished = true;
                }
                super.onAdFailed(str);
            }

            @Override
            public void onAdLoaded() {
                AdLoader acquireLoader = AdLoader2.this.acquireLoader();
                AdBidManager.onLoaderFinished(AdLoader2.this, acquireLoader);
                AdLogger3.log(AdLoader2.getLogTag(AdLoader2.this), AdLoader2.this + StringDecoder.decode("") + (acquireLoader != null ? acquireLoader.getLoaderId() : -1));
                // If the acquired loader is the chain head itself, the load is reported as a
                // failure with a decoded message instead, and nothing is pooled.
                if (AdLoader2.this.checkLoader(acquireLoader)) {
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
                    // Pooling happens only while loading is set, which only releaseResources does.
                    // Loaders that are not loaded, not expired and have a non-zero price go to the
                    // primary pool in mode 64 and to the secondary pool otherwise, keyed by
                    // positionId.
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
                // Queues the ready notification for cacheManager on TaskExecutor; it calls
                // acquireLoader when the task runs, not at exposure time.
                TaskExecutor.execute(() -> dispatchLoaderReady());
                super.onAdExposed();
            }

            private void dispatchLoaderReady() {
                AdLoader2.getEventTracker(AdLoader2.this).onLoaderReady(AdLoader2.this, AdLoader2.this.acquireLoader());
            }

            @Override
            public void onAdError(AdError2 error) {
                AdLogger2.logWithInfo(AdLoader2.getPositionId(AdLoader2.this), error);
                // postFailure sends the error on to cacheManager through a TaskExecutor post.
                AdLoader2.postFailure(AdLoader2.this, error);
                super.onAdError(error);
            }
        };

    }


    @Deprecated
    public void showToast() {
        // In debug mode shows a short toast. It then hands the callback's cached source id to
        // cacheManager, or null when there is no callback.
        if (AppCore.isDebugMode()) {
            Toast.makeText(this.context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        }
        AdPositionManager manager = this.cacheManager;
        AdCallback2 container = this.callback;
        manager.handleCachedSource(container != null ? container.getCachedSourceId() : null);
    }


    /**
     * Writes the enabled flag of the slot's report object; requestLoad copies that flag onto the
     * final report.
     */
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


    /**
     * Switches to mode 4 and keeps the listener, then runs releaseResources on TaskExecutor
     * through refreshAsync. Once that task has run, isLoading is true and further loads are
     * refused.
     */
    public void setListener(AdEventListener4 listener) {
        resetPendingCount();
        addFlag(FLAG_4);
        this.adPositionListener = listener;
        refreshAsync();
    }


    public String getConfigValue(String str) {
        return getSourceByKey(str).getName();
    }


    /**
     * Outside debug mode it returns a decoded constant and keeps nothing. In debug mode it appends
     * str and a newline and returns the whole log so far.
     */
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


    /**
     * Delegates to the cached strategy for the current mode; fetchLoaders asks for indexes 0 and
     * 1.
     */
    public AdLoader createLoader(String str, String str2, int i) {
        return getCachedStrategy().createLoader(str, str2, i);
    }


    public boolean isClosed() {
        return this.cancelled;
    }


    /**
     * Bit 64, which setConfig sets.
     */
    public boolean isRequestPending() {
        return hasFlag(64);
    }


    /**
     * Walks the chain from chainHead through getNext. A missing chain counts as ready, and the
     * first node that is not ready ends the walk with false.
     */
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


    /**
     * Needs a chain that can request and an acquired loader that is not the chain head; with no
     * chain it returns false.
     */
    public boolean canShowAd() {
        AdWaterfall c = this.chainHead;
        if (c != null) {
            return c.canRequest() && !checkLoader(acquireLoader());
        }
        return false;
    }


    /**
     * Bit 1024, which setListener(BottomAdItemWrapper) sets.
     */
    public boolean isShowing() {
        return hasFlag(FLAG_1024);
    }


    public String getFlagsString() {
        return String.valueOf(this.retryCount);
    }


    /**
     * Switches to mode 2, then runs the same asynchronous release as
     * setListener(AdEventListener4).
     */
    public void resetState() {
        resetPendingCount();
        addFlag(FLAG_2);
        refreshAsync();
    }


    public AdLoader getFallbackLoader() {
        return this.currentLoader;
    }


    /**
     * Bit 4, which setListener(AdEventListener4) sets.
     */
    public boolean isOpened() {
        return hasFlag(FLAG_4);
    }


    /**
     * True once requestLoad has reported this slot key; an unknown key gets a new state, which
     * starts inactive.
     */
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


    /**
     * Ad data of the acquired loader, or null when there is none.
     */
    public AdConfig2 getAdInfo() {
        AdLoader loader = acquireLoader();
        if (loader != null) {
            return loader.getAdData();
        }
        return null;
    }


    /**
     * Delegates with no extra listener.
     */
    public AdLoader2(Context context, @NonNull AdInfo2 adInfo, AdCallback2 container) {
        this(context, adInfo, container, null);
    }


    public AdLoader2(Context context, @NonNull AdInfo2 adInfo, AdCallback2 container, AdEventListener2 listener) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        // If AdConfigManager knows the incoming id as a product, the mapped id becomes positionId2
        // and the incoming one becomes positionKey. Otherwise the incoming id is used as it is and
        // positionKey stays null.
        if (AdConfigManager.getInstance().containsProduct(adInfo.getPositionId())) {
            String positionId1 = adInfo.getPositionId();
            this.positionKey = positionId1;
            this.positionId2 = AdConfigManager.getInstance().getPositionId(positionId1);
        } else {
            this.positionKey = null;
            this.positionId2 = adInfo.getPositionId();
        }
        this.callback = container;
        // startLoading runs before logTag, loadingFlag and cacheManager are assigned. The
        // wrapper's overrides read those fields only when a callback runs.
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


    private static final ValueStore configHelper = new ValueStore();


    public String adPositionId;


    private String ADVID;


    private long loadTimestamp;


    /**
     * Receives the outcome of a position config request for one owner and one event name, the
     * session or slot key. onReport handles a failure and loadPosition handles a config. Both do
     * nothing while the owner's loading flag is set. Failures reported by onReport reach the
     * owner's loadListener, partly queued on TaskRunner.
     */
    public static class LoadFailureCallback implements AdLogger, AdEventCallback {
        private final AdLoader2 owner;
        private final String eventName;

        public LoadFailureCallback(AdLoader2 owner, String eventName) {
            this.owner = owner;
            this.eventName = eventName;
        }

        @Override
        public void onReport(int stateCode, String message) {
            // Handles a failed config request. It forwards the code and message to loadListener
            // and logs them, with a framed block for code -2. It then measures the time since the
            // request time stored in the slot state, reports a timed result tagged by mode, tracks
            // an event of type 3, and queues reportFailedMessage on TaskRunner. Example: a stored
            // time of 10000 ms and a failure at 10350 ms give a duration of 350.
            long ts3 = System.currentTimeMillis();

            if (owner != null && !owner.isLoading()) {
                if (getAdListener(owner) != null) getAdListener(owner).onReport(stateCode, message);

                AdStateInfo source = owner.getSourceByKey(eventName);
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
                // In mode 64 the delay is lastLoadTime from setConfig; otherwise it is the current
                // uptime.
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

                StatReporter.reportAdTimed(adResult2);
                EventReporter.getInstance(getContext(owner)).trackAdEvent(3, getPositionId(owner), "", "", message);

                String msg = message;
                Runnable reportTask = () -> owner.reportFailedMessage(msg);
                TaskRunner.post(reportTask);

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

        /**
         * Posted by loadPosition for an empty config that has a strategy id. It logs the position
         * name and tells loadCallback that the load failed.
         */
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

        /**
         * Posted when no chain could be built. In mode 4 it first runs requestLoad for this event
         * name, so the slot still gets a report, and then it tells loadCallback.
         */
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

        /**
         * Handles a position config as it arrives: reuses or creates a loader where allowed,
         * otherwise reports the config and starts the chain fill with a timeout.
         */
        @Override
        public void loadPosition(PositionConfigBean config) {
            long _currentTimeMillis = System.currentTimeMillis();
            // A null owner, or one whose loading flag is set, ignores the config.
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

            AdLoader2.getEventTracker(owner).fillPositionInfo(config, eventName);

            // positionId becomes the alias in most modes. In modes 64 and 1024 it becomes the ad
            // position type as text, the same text getSceneText returns once setRequestCount above
            // has run.
            if (!owner.isRequestPending() && !owner.isShowing()) {
                owner.positionId = owner.getAliasOrDefault();
            } else {
                owner.positionId = String.valueOf(config.getAdPositionType());
            }

            if (config.isAutoStrategy() || config.isBidStrategy()) {
                AdLogger2.logDebug(StatReporter.TAG, owner.getDefaultName() + StringDecoder.decode(""));
                AdConfigManager.getInstance().enableOverride();
            }
            // Mode 1: when AdManager.checkAllowed returns true for the source name, the load stops
            // here without a callback. Otherwise a pooled loader from loadAdInternal, if there is
            // one, is shown through onAdLoaded2 and no chain is built.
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
            // Mode 512 takes the loader from selectBestLoader(false, true) and wraps it with
            // onAdLoaded2 and a null request id.
            if (owner.hasFlag512() && AdLoader2.getBestLoader(owner) != null) {
                AdLoader2.applyLoader(owner, config, AdLoader2.getBestLoader(owner));
                AdLogger2.logInfo(AdLoader2.getLogTag(owner), AdLoader2.getPositionId(owner) + " " + AdLoader2.getSourceName(owner) + StringDecoder.decode(""));
                long _cost = System.currentTimeMillis() - _currentTimeMillis;
                if (_cost > 1737538006871L) {
                    System.out.println(_cost + "");
                }
                return;
            }
            // Mode 256 only checks that a pooled loader exists; loadAdInternal with preload set
            // does not mark it used. It then applies the precache config and reports loaded to
            // loadListener, without building a chain.
            if (owner.hasFlag256()) {
                AdLoader ad = AdLoader2.createLoader(owner, config, true);
                if (ad != null) {
                    AdLogger2.verbose(AdLoader2.getLogTag(owner), AdLoader2.getPositionId(owner) + " " + AdLoader2.getSourceName(owner) + StringDecoder.decode(""));
                    AdLoader2.getEventTracker(owner).applyPrecacheConfig(config);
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
            AdLoader2.getEventTracker(owner).applyAutoConfig(config);

            // The level of this type's AdConfigManager item is sent as startTime on the reports
            // below.
            int _print_log = AdConfigManager.getInstance().getItemById(config.getAdPositionType()).level;

            AdStateInfo existsResult = owner.getSourceByKey(eventName);


            long _config_timest = existsResult.getSize();
            // A config with no content but with a strategy id is reported once as a timed result
            // and ends in onAdPositionFailed on TaskRunner.
            if (config.isEmpty() && !TextUtils.isEmpty(config.getStgId())) {
                AdResult2 result = AdResult2.fromPositionConfig(config);
                        result.setCursor(owner.hashCode());
                        StatReporter.applyPositionLimits(result, config);
                        result.setEventName(eventName);
                        result.setPositionId(AdLoader2.getPositionId(owner));
                        result.setTimestamp(SystemClock.uptimeMillis());
                        if (owner.isOpened()) {
                            result.setSummary2(StringDecoder.decode(""));
                        }else if (owner.isRequestPending()) {
                            result.setSummary2(StringDecoder.decode(""));
                        }else if (owner.isShowing()) {
                            result.setSummary2(StringDecoder.decode(""));
                        }else if (owner.hasBit4()) {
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
                    StatReporter.reportAdTimed(result);
                AdLogger2.logInfo(AdLoader2.getLogTag(owner), AdLoader2.getPositionId(owner) + " " + AdLoader2.getSourceName(owner) + StringDecoder.decode(""));
                TaskRunner.post(() -> onAdPositionFailed(config));
                long _cost = System.currentTimeMillis() - _currentTimeMillis;
                if (_cost > 1737538006871L) {
                    System.out.println(_cost + "");
                }
                return;
            }

            // The arrival time goes into the slot timestamp. _config_timest, read earlier from the
            // size field, still holds the request time stored by requestAd() or loadAd, so the
            // timed report spans from request to arrival.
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
        }else if (owner.hasBit4()) {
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
            StatReporter.applyPositionLimits(reportResult, config);

            // reportResult becomes the slot's report object. requestLoad later copies fields from
            // it, or replaces it with the loader's statistics.
            existsResult.setConfig(reportResult);

            AdResult2 timedResult = AdResult2.fromPositionConfig(config);
            StatReporter.applyPositionLimits(timedResult, config);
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
        }else if (owner.hasBit4()) {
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

            StatReporter.reportAdTimed(timedResult);

            owner.appendLog(StringDecoder.decode("") + AdLoader2.getPositionKey(owner));
            owner.appendLog(StringDecoder.decode("") + AdLoader2.getPositionId(owner));
            owner.appendLog(StringDecoder.decode("") + config.getCpAdPosId());
            owner.appendLog(StringDecoder.decode("") + config.getVAdPosId());
            owner.appendLog(StringDecoder.decode("") + config.getAdPosName());
            owner.appendLog(StringDecoder.decode("") + config.getStgId());

            AdLogger2.verbose(AdLoader2.getLogTag(owner), StringDecoder.decode("") + AdLoader2.getPositionKey(owner) + StringDecoder.decode("") + AdLoader2.getPositionId(owner) + StringDecoder.decode(""));
            AdLogger2.verbose(AdLoader2.getLogTag(owner), StringDecoder.decode("") + AdLoader2.getPositionKey(owner) + StringDecoder.decode("") + AdLoader2.getPositionId(owner) + StringDecoder.decode("") + config.getVAdPosId());

            // Builds a new chain through dispatchRequest, destroying any previous one. chainHead
            // stays unchanged when the config has no ad config and is not a bid strategy.
            AdLoader2.runLoadTimed(owner, eventName, config);

            if (AdLoader2.getChainHead(owner) == null) {
                AdLogger2.logWarn(AdLoader2.getLogTag(owner), StringDecoder.decode("") + AdLoader2.getPositionKey(owner) + StringDecoder.decode("") + AdLoader2.getPositionId(owner) + StringDecoder.decode(""));

                TaskRunner.post(() -> onLoadFailed());
                long _cost = System.currentTimeMillis() - _currentTimeMillis;
                if (_cost > 1737538006872L) {
                    System.out.println(_cost + "");
                }
                return;
            }

            // Offers the cached strategy to the mode's pool under this event name, then clears
            // released before filling.
            owner.requestAd(eventName);
            AdLogger2.verbose(AdLoader2.getLogTag(owner), StringDecoder.decode("") + AdLoader2.getPositionId(owner));
            AdLoader2.setReady(owner, false);

            AdLoader2.getChainHead(owner).startFill();

            int _chain_count = owner.countChain();
            // Removing earlier callbacks leaves a single pending timeout, set to the head's
            // timeout times the node count. Example: a head timeout of 3000 ms over 3 nodes fires
            // onLoadTimeout after 9000 ms, unless releaseInstance removes it first on load or
            // failure.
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


    /**
     * Bridge from outside callers to the static configHelper store and, through its instance
     * methods, to one owner's cacheManager and slot state.
     */
    public static final class BidReporter {
        private final AdLoader2 owner;

        public BidReporter(AdLoader2 y) {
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
            // Writes d as both factor and rate, and s as both subtitle and keyword, on the report
            // object of slot s1. A slot without a report object is skipped, although the slot
            // state itself is created if it was missing.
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
            // Returns the owner's released field.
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

    static final int FLAG_512 = 512;

    long cacheTime;

    private String sourceTag;


    public int countChain() {
        // Counts chain nodes starting at chainHead, or at the manager's parent when chainHead is
        // an AdWaterfallManager. A null start counts as 1, so the timeout in loadPosition is at
        // least one chain timeout. Example: head, middle and tail linked by getNext give 3.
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


    public String getAliasOrDefault() {
        long loadTime = System.currentTimeMillis();
        // vAdPosId when it is non-empty, otherwise positionId2. TextUtils.isEmpty treats null and
        // the empty string alike.
        String result = TextUtils.isEmpty(vAdPosId) ? positionId2 : vAdPosId;
        long totalLoadTime = System.currentTimeMillis() - loadTime;
        if (totalLoadTime > 1737538006873L) {
            System.out.println(totalLoadTime + "");
        }
        return result;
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


    public String getDefaultName() {
        long startTime = System.currentTimeMillis();
        String result = positionId2;
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006874L) {
            System.out.println(loadTime + "");
        }
        return result;
    }


    /**
     * Top entry of fetchLoaders; each call runs the full ranking again.
     */
    AdLoader getFirstLoader() {
        return fetchLoaders()[0];
    }


    public static Handler getHandler(AdLoader2 loader) {
        return loader.handler;
    }


    /**
     * Current state object from cacheManager, used for display info and reports.
     */
    public AdConfig3 getRequestConfig() {
        long startTime = System.currentTimeMillis();
        AdConfig3 config = cacheManager.getState();
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006874L) {
            System.out.println(loadTime + "");
        }
        return config;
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


    public boolean hasBit4() {
        long startTime = System.currentTimeMillis();
        boolean result = hasFlag(4);
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006873L) {
            System.out.println(loadTime + "");
        }
        return result;
    }


    /**
     * Queues releaseResources on TaskExecutor, so its effects, including the one-way loading flag,
     * appear only once that task runs.
     */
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


    /**
     * Clears every mode bit. Each mode setter calls this before addFlag, so modes never mix except
     * for the pair that markDestroyed sets.
     */
    void resetPendingCount() {
        long enterTime = System.currentTimeMillis();

        flagBits = 0;

        long elapsed = System.currentTimeMillis() - enterTime;
        if (elapsed > 1737538006873L) System.out.println(elapsed + "");
    }


    /**
     * Writes retryCount, which holds the ad position type, and returns the value.
     */
    public static int setRequestCount(AdLoader2 loader, int count) {
        long enterTime = System.currentTimeMillis();
        loader.retryCount = count;
        long elapsed = System.currentTimeMillis() - enterTime;
        if (elapsed > 1737538006874L) System.out.println(elapsed + "");
        return count;
    }


    /**
     * A non-null callback replaces the stored callback; a null one keeps the existing one. The
     * show then runs on TaskExecutor and happens only if a holder exists by that time.
     */
    public void loadAdWithCallback(final Activity activity, int number, AdCallback2 callback) {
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


    public static Context getContext(AdLoader2 loader) {
        return loader.context;
    }


    public static void runLoadTimed(AdLoader2 loader, String sceneId, PositionConfigBean config) {
        long enterTime = System.currentTimeMillis();
        loader.dispatchRequest(sceneId, config);
        long elapsed = System.currentTimeMillis() - enterTime;
        if (elapsed > 1737538006874L) System.out.println(elapsed + "");
    }


    void dispatchRequest(String sceneId, PositionConfigBean config) {
        long enterTime = System.currentTimeMillis();

        // Returns early and keeps the current chainHead when the config has no ad config and is
        // not a bid strategy.
        if (config.getAdConfig() == null && !config.isBidStrategy()) {
            long elapsed = System.currentTimeMillis() - enterTime;
            if (elapsed > 1737538006873L) System.out.println(elapsed + "");
            return;
        }

        // drop the previous request chain before starting a new one
        if (chainHead != null) {
            // In debug mode, an acquired loader that is no longer valid while bidding is false is
            // flagged in the log and by a toast before the old chain is destroyed.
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

        // Preload is true when any of bits 2, 4, 32, 64 or 1024 is set. Mode 1 or mode 256 alone
        // gives false, while markDestroyed's 512 plus 32 gives true.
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
        chainHead = AdLoadDispatcher.buildChain(params);

        long elapsed = System.currentTimeMillis() - enterTime;
        if (elapsed > 1737538006873L) System.out.println(elapsed + "");
    }


    /**
     * Static accessor for {@code onAdLoaded2}, with call timing.
     */
    public static void loadAdTimed(AdLoader2 adpos2, PositionConfigBean lpcb, AdLoader adLoader, String debugId){
        long startTimeMillis = System.currentTimeMillis();

        adpos2.onAdLoaded2(lpcb, adLoader, debugId);

        long methodCallCost = System.currentTimeMillis() - startTimeMillis;
        if(methodCallCost > 1737538006874L){
            System.out.println(methodCallCost+"");
        }
    }


    void onAdLoaded2(PositionConfigBean config, AdLoader loader, String reqId) {
        // Wraps one pooled loader in a new chain. The loader's previous position loader is
        // cancelled, and its statistics are tagged according to that owner's mode. chainHead then
        // becomes a LoaderAdHolder for this position, this instance is marked cancelled, and the
        // precache config is applied before filling starts.
        long enterTime = System.currentTimeMillis();
        AdConfig adConfig = new AdConfig();
        adConfig.setPositionLoader((AdPositionLoader2) this);
        adConfig.setPositionId(positionId2);
        adConfig.setListener(loadListener);
        adConfig.setContext(context);
        adConfig.setContainer(loader.adContainer);
        adConfig.setStgId(config.getStgId());
        adConfig.setAdPositionType(config.getAdPositionType());
        adConfig.setRequestId(reqId);
        // The cache flag is 0 only for cache type 0; any other type maps to 1.
        adConfig.setCacheFlag(loader.getCacheType() == 0 ? 0 : 1);

        AdPositionLoader2 callbackLoader = loader.getPositionLoader();
        if (callbackLoader != null) {
            callbackLoader.cancelled = true;
            // When the previous owner was in neither mode 4 nor mode 64, the load type records
            // whether the config came from local cache. A previous owner in mode 64 instead passes
            // on the config's module and position naming.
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
     * Static form of loadAdInternal; flag is its isPreload argument.
     */
    public static AdLoader createLoader(AdLoader2 loader, PositionConfigBean bean, boolean flag) {
        return loader.loadAdInternal(bean, flag);
    }


    AdLoader loadAdInternal(PositionConfigBean config, boolean isPreload) {
        // Picks a pooled loader for this position from up to three pools and returns it, or null.
        // The high-eCPM pool is asked only outside dialogs and when the position is allowed there;
        // an empty answer starts a fill of that pool for the scene. The group pool is always
        // asked, and the cache pool only when the config enables caching. The highest eCPM wins,
        // and positionId is set to the key of the winner's pool.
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
                flagsString, getDefaultName(), getConfigKey(), false);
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

        // pickBetterLoader keeps its first argument on a tie: the hot loader beats an equal group
        // loader, and the cache loader beats an equal winner of that pair. Example: hot 10, group
        // 12 and no cache loader give group; hot 10, group 10 and cache 10 give cache.
        AdLoader picked = pickBetterLoader(secondaryLoader,
                pickBetterLoader(hotLoader, groupKeyLoader));

        // A group loader alone is not enough. With no hot loader and no cache loader, the pick is
        // dropped unless the group pool's canLoad is true for the alias and flags text.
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

            // Preload callers, the mode-128 path of loadAd and the mode-256 path of loadPosition,
            // only look, so the loader is not marked used.
            if (!isPreload) {
                picked.markUsed();
            }

            if (picked.isFromHighEcpmPool()) {
                positionId = sceneText;
            } else if (picked.isFromGroupPool()) {
                positionId = flagsString;
            } else {
                positionId = alias;
            }

            long elapsed = System.currentTimeMillis() - enterTime;
            if (elapsed > 1737538006874L) System.out.println(elapsed + "");
            return picked;
        }

        long elapsed = System.currentTimeMillis() - enterTime;
        if (elapsed > 1737538006874L) System.out.println(elapsed + "");
        return null;
    }


    public void requestAd(String requestId) {
        long totalStartTime = System.currentTimeMillis();
        // Offers the cached strategy to the pool matching the mode, under requestId: primary for
        // mode 64, tertiary for mode 1024, secondary otherwise.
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


    public void setPendingKey(String key) {
        long startTime = System.currentTimeMillis();
        // Replaces logTag, which tags all later log lines of this instance.
        this.logTag = key;
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006873L) {
            System.out.println(loadTime + "");
        }
    }


    public static void startLoadingAd(AdLoader2 loader, Activity activity, int requestCode, PositionConfigBean bean) {
        loader.loadAndShow(activity, requestCode, bean);
    }


    /**
     * Reuses onAdLoaded2 with a null request id.
     */
    public static void applyLoader(AdLoader2 positionLoader, PositionConfigBean bean, AdLoader loader) {
        positionLoader.onAdLoaded2(bean, loader, null);
    }


    public AdCallback2 getCallback() {
        // Returns callback, the AdCallback2. The static getCallback(AdLoader2) returns
        // loadCallback instead.
        long startTime = System.currentTimeMillis();
        AdCallback2 result = this.callback;
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006874L) {
            System.out.println(loadTime + "");
        }
        return result;
    }


    /**
     * 加载广告
     *
     */
    void loadAd() {
        // 诊断方法调用耗时
        long startTimeMillis = System.currentTimeMillis();
        // Starts a load in the current mode. After the init, loading and blocked-position checks
        // it resets cacheManager; modes 64 and 1024 hand off to requestAd() on a background task.
        // Otherwise a new session id becomes cacheKey. Mode 1 claims loadingFlag and tries a
        // pooled loader, mode 8 fills from the setCurrentLoader loader, and mode 128 reports a
        // pooled loader as loaded. Any case that does not return earlier, including mode 1 without
        // a usable pooled loader, requests the position config with a LoadFailureCallback.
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
        // Each load starts with finished and adLoadFailed cleared, so acquireLoader does not fall
        // back to the pool until a new show starts.
        finished = false;
        adLoadFailed = false;

        ConfigResponse loadTypeShowCounts = AdConfigCache2.loadTypeShowCounts();
        List<String> positionIds = loadTypeShowCounts==null?null:loadTypeShowCounts.positionIds;
        // Positions listed in the positionIds of the cached config response are refused with a
        // failure to loadListener.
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

        // Marks the start of this load; the chain built later gets the time since then as its
        // requestTime.
        startTime = SystemClock.uptimeMillis();

        PositionConfigBean bean = AdConfigCache2.getPositionConfig(positionId2);
        // With no cached config the bid strategy type is 0.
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
            StatReporter.reportAdRequest(article);

            if (bean != null) {
                vAdPosId = bean.getVAdPosId();
                retryCount = bean.getAdPositionType();
                adPositionTypeName = bean.getAdPositionTypeName();
                cacheManager.fillPositionInfo(bean, sessionId);

                positionId = getAliasOrDefault();

                // A non-empty alias is offered to AdManager4. When tryRegister returns true, the
                // load ends here without touching loadingFlag.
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

            // Only one mode-1 load can hold loadingFlag. A second one ends here until
            // releaseInstance or resetPending frees the flag.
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

            // While the chain is not fully ready, an acquired loader that is not ready, is not
            // refused by the price check and is not available according to LoaderHolder is
            // reported as loaded and the load ends. Any other case continues loading.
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
                    // isPriceAboveLimit is true under the floor, so only a loader at or above the
                    // bid limit is used.
                    if (isPriceAboveLimit(bean, loaderCon)) {
                        // price above limit, fall back to a fresh load
                    } else {
                        onAdLoaded2(bean, loaderCon, cacheKey);

                        // When Settings2.isOneKind rejects sizeType, a config request is also sent
                        // after the pooled loader starts.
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

        // With a cached config, mode 8 ends here whether or not setCurrentLoader supplied a
        // loader.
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

        // Mode 128 reports a pooled loader that passes the price check as loaded, without building
        // a chain; any other outcome falls through to the config request.
        if (hasFlag128() && bean != null) {
            vAdPosId = bean.getVAdPosId();

            AdLoader loaderBdPop = loadAdInternal(bean, true);
            if (loaderBdPop != null) {
                if (isPriceAboveLimit(bean, loaderBdPop)) {
                    // price above limit, fall back to a fresh load
                } else {
                    log = positionId2 + " " + vAdPosId + StringDecoder.decode("");
                    AdLogger3.info(logTag, log);

                    cacheManager.applyPrecacheConfig(bean);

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

        // The request time stored in the slot state's size field is what onReport and loadPosition
        // later subtract.
        getSourceByKey(sessionId).setSize(SystemClock.uptimeMillis());

        if (bean != null) {
            this.retryCount = bean.getAdPositionType();
        } else {
            this.retryCount = 0;
        }

        // The LoadFailureCallback carries cacheKey as its event name, so its reports and slot
        // state use the same session key as this load.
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

    public static AdPositionManager getEventTracker(AdLoader2 loader) {
        return loader.cacheManager;
    }


    /**
     * Returns configHelper, the static store that BidReporter's static methods use.
     */
    public static ValueStore getHelper() {
        return configHelper;
    }


    public static AdEventListener getAdListener(AdLoader2 loader) {
        return loader.loadListener;
    }


    public static void setAdUnitId(AdLoader2 loader, String adUnitId) {
        loader.vAdPosId = adUnitId;
    }


    public static void setCurrentTag(AdLoader2 loader, String tag) {
        loader.adPositionTypeName = tag;
    }


    public static AdLoader getBestLoader(AdLoader2 loader) {
        return loader.selectBestLoader(false, true);
    }


    /**
     * Cancels the pending load timeout and frees loadingFlag. The load listener calls it on both
     * failure and success.
     */
    public static void releaseInstance(AdLoader2 loader) {
        loader.handler.removeCallbacksAndMessages(null);
        loader.loadingFlag.compareAndSet(true, false);
    }


    /**
     * Reports error -1 to cacheManager directly. When fired by the timeout it runs on the
     * main-looper handler, unlike postFailure, which posts.
     */
    public static void onLoadTimeout(AdLoader2 loader) {
        loader.handleFailure(new AdError2(-1, StringDecoder.decode("")));
    }


    /**
     * Drops the cached provider so the next getCachedStrategy call builds one for the current
     * mode.
     */
    void onFlagsChanged() {
        this.cachedStrategy = null;
    }


    /**
     * Delivers the message to loadListener, if set. onReport queues this on TaskRunner.
     */
    void reportFailedMessage(String message) {
        AdEventListener listener = this.loadListener;
        if (listener != null) {
            listener.onAdFailed(message);
        }
    }


    /**
     * Returns the non-null argument when only one is set, null when both are null, and oldLoader
     * when both eCPMs are equal.
     */
    AdLoader pickBetterLoader(AdLoader oldLoader, AdLoader newLoader) {
        if (newLoader == null) {
            return oldLoader;
        } else if (oldLoader == null) {
            return newLoader;
        }
        return (oldLoader.getEcpm() >= newLoader.getEcpm()) ? oldLoader : newLoader;
    }


    public int getLoadStatus() {
        // Returns a code for the first matching bit, checked in this order: 4 gives 2, 128 gives
        // 3, 256 gives 4, 512 gives 5, 1024 gives 6, 2048 gives 7, and none gives -1. Example:
        // after markDestroyed, with 512 and 32 set, it returns 5.
        long startTime = System.currentTimeMillis();
        if (hasBit4()) {
            long loadTime = System.currentTimeMillis() - startTime;
            if (loadTime > 1737538006874L) {
                System.out.println(loadTime + "");
            }
            return 2;
        }
        if (hasFlag128()) {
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


    public boolean hasBit8() {
        long startTime = System.currentTimeMillis();
        boolean result = hasFlag(8);
        long loadTime = System.currentTimeMillis() - startTime;
        if (loadTime > 1737538006873L) {
            System.out.println(loadTime + "");
        }
        return result;
    }


    public void initialize() {
        // Switches to mode 1 and loads at once. Mode 1 is the only mode in which loadAd claims
        // loadingFlag and reports the request start.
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

    /**
     * Loads in whatever mode is set. With no bits set, loadAd still runs and ends in a config
     * request.
     */
    public void load() {
        loadAd();
    }


    /**
     * Returns isPriceBelowLimit's result unchanged.
     */
    public boolean isPriceAboveLimit(PositionConfigBean config, AdLoader loader) {
        return isPriceBelowLimit(config, loader);
    }


    public String getAdPositionId() {
        return positionId2;
    }


    public AdLoaderProvider getLoaderCache() {
        return getCachedStrategy();
    }


    /**
     * eCPM of the acquired loader, or null when there is none.
     */
    public Double getCurrentEcpm() {
        AdLoader loader = acquireLoader();
        return loader != null ? loader.getEcpm() : null;
    }


    public String getOwnerKey() {
        return positionKey;
    }


    public String getPositionName() {
        // Name from the cached config, or positionId2 when no config is cached.
        PositionConfigBean config = AdConfigCache2.getPositionConfig(positionId2);
        return config != null ? config.getAdPosName() : positionId2;
    }


    public long getCostTime() {
        // Uptime minus lastLoadTime from setConfig. Before any setConfig, lastLoadTime is 0 and
        // the result is the full uptime.
        return SystemClock.uptimeMillis() - lastLoadTime;
    }


    public AdWaterfall getFirstChain() {
        return chainHead;
    }


    public boolean hasFloorPrice() {
        return getBidLimitEcpm() != null;
    }


    public Double getFloorPrice() {
        return getBidLimitEcpm();
    }


    public AdLoader getPreloadedLoader() {
        return getFallbackLoader();
    }


    public String getSlotKeyForFallback() {
        return getConfigKey();
    }


    // 加载链开始、就绪、结束时记下该位置的状态，结束时上报整轮结果
    public void reportLoadCount(String adUnitId, int count) {
        getSourceByKey(adUnitId).setCount(count);
    }


    public void notifyLoading(String slotKey) {
        getSourceByKey(slotKey).setTimestamp(SystemClock.uptimeMillis());
    }


    public void notifyReady(String slotKey) {
        getSourceByKey(slotKey).setLoaded(true);
    }


    public void notifyFinished(String slotKey) {
        requestLoad(slotKey);
    }


    public void removeAdUnit(String adUnitId) {
        adRequestMap.remove(adUnitId);
    }


    public void removeRequest(String slotKey) {
        adRequestMap.remove(slotKey);
    }


    public void clearSlot(String slotKey) {
        adRequestMap.remove(slotKey);
    }


    // 加载器放回缓存池时按广告位的模式决定：高价位独占、底池成组独占、配了缓存的共享、进池、从 1 起编号
    public boolean isExclusive() {
        return isRequestPending();
    }


    public boolean isExclusiveGroup() {
        return isShowing();
    }


    public boolean isShared() {
        return hasFlag256();
    }


    public boolean isPooled() {
        return hasFlag2();
    }


    public boolean isIndexedFromOne() {
        return hasFlag128();
    }


    public boolean isIntercepting() {
        return isClosed();
    }


    public Double getBidLimitEcpm() {
        // Null until setConfig supplies an item; after that, the item's bidLimitEcpm, which may
        // itself be null.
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
}
