/*
 * Extends AdRequest and plays two roles. First, it is a bag of request parameters that the
 * requester sets and the waterfall reads. Second, it provides platform SDK initialization hooks
 * that subclasses override. Many accessors are aliases: getId, getKey, getConfigId, getSlotId and
 * getPosId all return positionId, and setLoaderHost and setOwner write the same owner field.
 * startInit runs initialize and then reports isInitialized to its callback. In the base class
 * isSupported is false and no result code counts as success or retryable. The nested AdConfigEntry
 * holds per-request counters and a timeout.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * 广告平台（其 SDK 的初始化），以及一次广告位请求交给瀑布流/持有者的参数：广告位、监听、上下文、容器、策略 id 等。
 */
public class AdConfig extends AdRequest {

    private AdLoader2 owner;
    private AdPositionLoader2 positionLoader;
    private String positionId;
    private String requestId;
    private String stgId;
    private int adPositionType;
    private int biddingFlag;
    private int cacheFlag;
    private AdEventListener listener;
    private AdErrorListener errorListener;
    private Context context;
    private AdContainer container;
    private AdCallback2 callback;
    private String adType;
    private String extraKey;
    private String placementId;
    private String sceneId;
    private int level;
    private int sortIndex;
    private int maxLoaders;
    private int maxCache;
    private boolean autoRefresh;
    private boolean autoStrategy;
    private int autoStrategyType;
    private String autoStrategyId;
    private boolean bidStrategy;
    /**
     * Starts non-null, so getConfigEntry returns null only after setConfigHolder(null).
     */
    private AdConfigEntry configEntry = new AdConfigEntry();

    // 发起请求的广告位加载器
    public void setLoaderHost(AdLoader2 host) {
        this.owner = host;
    }

    /**
     * Writes the same field as setLoaderHost, so whichever of the two is called last wins.
     */
    public void setOwner(AdLoader2 owner) {
        this.owner = owner;
    }

    public AdLoader2 getOwner() {
        return owner;
    }

    public void setPositionLoader(AdPositionLoader2 positionLoader) {
        this.positionLoader = positionLoader;
    }

    public AdPositionLoader2 getPositionLoader() {
        return positionLoader;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    // 广告位 id，各处以不同名字取用
    public String getId() {
        return positionId;
    }

    public String getKey() {
        return positionId;
    }

    public String getConfigId() {
        return positionId;
    }

    public String getSlotId() {
        return positionId;
    }

    public String getPosId() {
        return positionId;
    }

    // 场景（广告位请求）标识
    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSlotKey() {
        // Falls back to positionId when no scene id is set. Example: sceneId null with positionId
        // "p1" gives "p1".
        return sceneId != null ? sceneId : positionId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementKey() {
        // Same fallback as getSlotKey, but driven by placementId.
        return placementId != null ? placementId : positionId;
    }

    public String getCacheKey() {
        // Plain concatenation with no separator. Example: "p1" and "r9" give "p1r9". A null part
        // is rendered as the text "null".
        return positionId + requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public String getStgId() {
        return stgId;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
        // Keeps the text form in step with the number, for example 3 becomes "3". adType is
        // written only here.
        this.adType = String.valueOf(adPositionType);
    }

    public String getAdType() {
        return adType;
    }

    public void setBiddingFlag(int biddingFlag) {
        this.biddingFlag = biddingFlag;
    }

    public void setCacheFlag(int cacheFlag) {
        this.cacheFlag = cacheFlag;
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public AdEventListener getListener() {
        return listener;
    }

    public void setErrorListener(AdErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public AdErrorListener getErrorListener() {
        return errorListener;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setContainer(AdContainer container) {
        this.container = container;
    }

    // 请求方的回调；它是容器时也作容器用
    public void setCallback(AdCallback2 callback) {
        this.callback = callback;
    }

    public AdContainer getContainer() {
        // An explicitly set container wins. Otherwise a callback that is itself an AdContainer is
        // returned. If neither applies, the result is null.
        if (container == null && callback instanceof AdContainer) {
            return (AdContainer) callback;
        }
        return container;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraKey = extraInfo;
    }

    public String getExtraKey() {
        return extraKey;
    }

    public int getLevel() {
        return level;
    }

    public void setPriority(int priority) {
        // Stored as sortIndex, so it is read back through getSortIndex.
        this.sortIndex = priority;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    // 要填充的广告数
    public void setFillTargetNum(int fillTargetNum) {
        // Stored as maxLoaders and returned by getMaxLoaders.
        this.maxLoaders = fillTargetNum;
    }

    public int getMaxLoaders() {
        return maxLoaders;
    }

    public int getMaxCache() {
        return maxCache;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public boolean isDebug() {
        // Reflects the logger's global debug switch, which is not a per-request setting.
        return AdLogger3.isDebug();
    }

    public void setConfigHolder(AdConfigEntry configEntry) {
        this.configEntry = configEntry;
    }

    public AdConfigEntry getConfigEntry() {
        return configEntry;
    }

    public void setAutoStrategy(boolean autoStrategy) {
        this.autoStrategy = autoStrategy;
    }

    public boolean isAutoStrategy() {
        return autoStrategy;
    }

    public void setAutoStrategyType(int autoStrategyType) {
        this.autoStrategyType = autoStrategyType;
    }

    public void setAutoStrategyId(String autoStrategyId) {
        this.autoStrategyId = autoStrategyId;
    }

    public String getAutoStrategyId() {
        return autoStrategyId;
    }

    public void setBidStrategy(boolean bidStrategy) {
        this.bidStrategy = bidStrategy;
    }

    public boolean isBidStrategy() {
        return bidStrategy;
    }

    // 平台 SDK 名称
    public String getSdkName() {
        // Delegates to the inherited getSourceName.
        return getSourceName();
    }

    public boolean isSupported() {
        // The base implementation answers false for any subclass that does not override it.
        return false;
    }

    public void initialize(Context context, AppConfig settings) {
    }

    public void startInit(Context context, AppConfig settings, InitCallback callback) {
        // initialize runs synchronously first, so isInitialized is read only after it returns. The
        // message passed to the callback is always null on this path.
        initialize(context, settings);
        // A null callback is accepted. Initialization still happens; only the report is skipped.
        if (callback != null) {
            callback.onInitResult(isInitialized(), null);
        }
    }

    public void onInitSuccess() {
        // Forwards to the inherited afterInit.
        afterInit();
    }

    public void updateConfig(boolean enable) {
    }

    public void onResume(Activity activity) {
    }

    /**
     * In the base class no code counts as a success here, and isRetryableCode also answers false
     * for every code.
     */
    public boolean isSuccessCode(int code) {
        return false;
    }

    public boolean isRetryableCode(int code) {
        return false;
    }

    /**
     * 一次请求里各加载器的计数：已填充数、加载器上限、优先级、配置监听与请求时间
     */
    public static class AdConfigEntry {
        private int count;
        private int loaderLimit;
        private int priority;
        private AdConfigProvider listener;
        private long requestTime;

        public int getCount() {
            return count;
        }

        public void resetCounter() {
            count = 0;
        }

        public int getLoaderCount() {
            // Returns loaderLimit, which is the value given to setLoaderLimit.
            return loaderLimit;
        }

        public void setLoaderLimit(int loaderLimit) {
            this.loaderLimit = loaderLimit;
        }

        public int getPriority() {
            return priority;
        }

        public void setConfigProvider(AdConfigProvider listener) {
            this.listener = listener;
        }

        public AdConfigProvider getListener() {
            return listener;
        }

        // 请求超时（毫秒）
        public void setTimeoutMs(long timeoutMs) {
            // Stored in requestTime, so getRequestTime returns the timeout. Example: 3000 means
            // three seconds.
            this.requestTime = timeoutMs;
        }

        public long getRequestTime() {
            return requestTime;
        }
    }
}
