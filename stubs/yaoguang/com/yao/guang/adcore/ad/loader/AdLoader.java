// Stand-in for the maker ad SDK's com.yao.guang.adcore.ad.loader.AdLoader (one ad source's loader in a position's chain); a source that fills nothing fails and hands on to the next loader.
package com.yao.guang.adcore.ad.loader;

import java.util.Map;
import android.app.Application;
import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import unnamed.AdCallback2;
import unnamed.AdConfig2;
import unnamed.AdEventListener2;
import unnamed.AdEventListener;
import unnamed.AdPositionLoader2;
import unnamed.AdRequest;
import unnamed.Article;
import unnamed.AdBidInfo;
import unnamed.AdContainer;
import unnamed.AdDisplay;
import unnamed.AdSourceTypes;
import unnamed.AdStatistics;
import unnamed.StyledNativeAdView;
import unnamed.TextViewWrapper;

import java.util.UUID;

public abstract class AdLoader {
    private static final int IDLE = 0, LOADING = 1, LOADED = 2, FAILED = 3;

    protected final Context context;
    protected final AdRequest params;
    protected final PositionConfigBean.PositionConfigItem configItem;
    protected final AdEventListener2 listener;
    protected final AdCallback2 callback;
    protected final String sourceKey;
    public String positionId;
    public String stageName = "";
    public String statusText = "";
    public String logTag = "";
    private AdLoader nextLoader;
    private int state = IDLE;
    // The waterfall's view of the loader: how its load ended, where it ranks, the price it bids.
    public boolean loadFinished;
    public boolean loadSuccess;
    public boolean discarded;
    public boolean ready;
    public boolean valid;
    public boolean fallbackEnabled;
    public Double rankPrice;
    public int rank;
    public String adSourceName;
    public final Timing timing = new Timing();
    private int index;
    private int status;
    private boolean handled;
    private Double ecpm;
    private Double biddingEcpm;
    private AdLoader runnerUp;
    private String sessionId;
    private long cacheTime;
    private long expireTime;
    // Its place in a waterfall: the chain holding it (typed by the ad core's chain classes), its neighbours and the index.
    private Object owner;
    private Object positionLoader;
    private AdLoader prevLoader;
    private int loadCount;
    // the ad slot the source is asked for; a debug build may point it at another channel
    public String slotId;
    // the price config the bidding round worked out for this loader's platform
    private Object platformConfig;
    public boolean processed;
    public boolean active;
    public boolean cached;
    public boolean available;

    public AdLoader(Context context, AdRequest params, PositionConfigBean.PositionConfigItem configItem,
                    AdEventListener2 listener, AdCallback2 callback, String sourceKey) {
        this.context = context;
        this.params = params;
        this.configItem = configItem;
        this.listener = listener;
        this.callback = callback;
        this.sourceKey = sourceKey;
        this.positionId = configItem != null ? configItem.getAdPositionID() : null;
        this.rankPrice = configItem != null ? configItem.getEcpmPrice() : null;
        this.adSourceName = configItem != null ? configItem.getAdPlatform() : null;
        adListener = eventListener = adEventListener = adCallback = listener;
        adSettings = callback;
        container = adContainer = asContainer(callback);
        application = appContext = context != null ? (Application) context.getApplicationContext() : null;
        codeId = posId = slotId = placementId = placementCode = adUnitId = adCode = unitId = appId = appKey = sceneId
                = adKey = adId = getAdId();
        position = positionId;
        tag = TAG = tagText = logEvent = LOG_TAG = ADAPTER_TAG = adZoneTag = key = sourceKey;
        adName = sourceName = getSourceName();
        adType = getAdType();
        soundMode = videoMode = videoMuteMode = verifyFlag = configItem != null ? configItem.getMuted() : 0;
        statistics.setSourceId(params != null ? params.getSourceId() : null);
    }

    // The loader's fields under the names the network adapters read them by.
    public AdEventListener2 adListener, eventListener, adEventListener, adCallback;
    public AdCallback2 adSettings;
    public AdContainer container, adContainer;
    public Application application, appContext;
    // the network's slot id of this source
    public String codeId, posId, placementId, placementCode, adUnitId, adCode, unitId, appId, appKey, sceneId,
            adKey, adId, position;
    public String tag, TAG, tagText, logEvent, LOG_TAG, ADAPTER_TAG, adZoneTag, key;
    public String adName, sourceName;
    public int adType, bidType;
    // 0: the network's default sound, 1: muted, 2: with sound
    public int soundMode, videoMode, videoMuteMode, verifyFlag;
    // the price a server-side bid won at; the slot key and client address a bid is asked with
    public int winPrice;
    public String bidTimeout, bidParams;
    public final AdBidInfo bidCache = new AdBidInfo();
    public final AdBidInfo BidCache = bidCache;
    private final Article article = new Article();
    public final AdStatistics statistics = article;
    public final AdStatistics statBean = statistics;
    // the network's loaded native ad, and whether an ad came; a failed server-side bid is reported once
    public AdDisplay<?> adDisplay, adView, adWrapper, presenter, feedCallback, fullScreenAd;
    public boolean loaded, reported, reportedOnce;
    public String errorMessage;
    public Map<String, Object> mediaExtraInfo;
    private String bidFailure;

    private static AdContainer asContainer(AdCallback2 callback) {
        if (callback == null || callback instanceof AdContainer) {
            return (AdContainer) callback;
        }
        AdContainer container = new AdContainer();
        container.setContainer(callback.getContainer());
        container.setKey(callback.getKey());
        return container;
    }

    public void doLoad() {
        loadAd();
    }

    // The network's own load; a source that has none fills nothing and hands on.
    public void loadAd() {
        reportLoadFailure(statusText);
        loadNext();
    }

    public AdSourceType getSourceType() {
        return getAdSourceType();
    }

    public AdSourceType getAdSourceType() {
        return AdSourceTypes.getSourceType(this);
    }

    public void onShow(Activity activity) {
        showAd(activity);
    }

    public void showAd(Activity activity) {
    }

    public void load() {
        state = LOADING;
        loadCount++;
        sessionId = UUID.randomUUID().toString();
        doLoad();
    }

    // The next loader of the chain takes over; at the end of the chain the listener hears that nothing filled.
    public void loadNext() {
        if (nextLoader != null) {
            nextLoader.load();
        } else if (listener != null) {
            listener.onAdFailed(statusText);
        }
    }

    public void reportLoadFailure(String message) {
        state = FAILED;
        failCount++;
        statusText = message;
        loadFinished = true;
        loadSuccess = false;
        onFailed(message);
        errorMessage = message;
    }

    public void onFailed(String reason) {
    }

    public void notifyCached() {
        cacheTime = System.currentTimeMillis();
    }

    public AdRequest getParams() {
        return params;
    }

    public AdLoader getNextLoader() {
        return nextLoader;
    }

    public void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    public double getEcpm() {
        return ecpm != null ? ecpm : getRawEcpm();
    }

    public String getAdId() {
        return configItem != null ? configItem.getAdId() : null;
    }

    public String getPlatform() {
        return configItem != null ? configItem.getAdPlatform() : null;
    }

    public int getPriority() {
        return configItem != null ? configItem.getPriorityS() : 0;
    }

    public String getSourceName() {
        return getPlatform();
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public int getId() {
        return getLoaderId();
    }

    public double getPrice() {
        return getEcpm();
    }

    public int getAdType() {
        return configItem != null ? configItem.getAdType() : 0;
    }

    public PositionConfigBean.PositionConfigItem getConfig() {
        return configItem;
    }

    public String getStatusName() {
        return statusText;
    }

    public String getLoaderKey() {
        return positionId + getAdId();
    }

    public boolean isLoading() {
        return state == LOADING;
    }

    public boolean isLoaded() {
        return state == LOADED;
    }

    public boolean isFailed() {
        return state == FAILED;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getKey() {
        return getLoaderKey();
    }

    public String getName() {
        return getSourceName();
    }

    public AdLoader getNext() {
        return nextLoader;
    }

    // The ad platform this loader asks.
    public AdRequest getSource() {
        return params;
    }

    public String getSourceId() {
        return params != null ? params.getSourceId() : getPlatform();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getState() {
        return state;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getWeight() {
        return rank;
    }

    public String getSessionId() {
        return sessionId;
    }

    // The config's bid strategy: 0 a plain waterfall source, 1 bidding on the client, 2 bidding on the server.
    public boolean isBiddingType() {
        return configItem != null && configItem.getBidStrategyType() != 0;
    }

    public boolean isBidding() {
        return isBiddingType();
    }

    public boolean isClientBidding() {
        return configItem != null && configItem.getBidStrategyType() == 1;
    }

    public boolean isServerBidding() {
        return configItem != null && configItem.getBidStrategyType() == 2;
    }

    public double getRawEcpm() {
        return configItem != null ? configItem.getEcpmPrice() : 0;
    }

    // A bid that came back sets the loader's price.
    public void setEcpm(double ecpm) {
        updateEcpm(ecpm);
    }

    public void updateEcpm(Double ecpm) {
        this.ecpm = ecpm;
        this.rankPrice = ecpm;
    }

    public boolean hasBidResult() {
        return ecpm != null;
    }

    public void setBiddingEcpm(double biddingEcpm) {
        this.biddingEcpm = biddingEcpm;
    }

    public double getBidPrice() {
        return biddingEcpm != null ? biddingEcpm : getEcpm();
    }

    public void setRunnerUp(AdLoader runnerUp) {
        this.runnerUp = runnerUp;
    }

    public void reportWin() {
        onLoaderWin(runnerUp);
    }

    public void reportLoss(AdLoader winner) {
        onLoaderLose(winner);
    }

    public void onLoaderWin(AdLoader secondLoader) {
    }

    public void onLoaderLose(AdLoader winner) {
    }

    public void markBidStart() {
        timing.setBidStartTime(SystemClock.uptimeMillis());
    }

    public void markStarted() {
        state = LOADING;
    }

    public void markTimeout() {
        loadFinished = true;
    }

    public void onLoadFailed(int code, String message) {
        resultCode = code;
        reportLoadFailure(code + " " + message);
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    // Started at least once.
    public boolean isAttached() {
        return state != IDLE;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public boolean isExpired() {
        return expireTime > 0 && System.currentTimeMillis() > expireTime;
    }

    public boolean isReady() {
        return (loadSuccess || ready) && !isExpired();
    }

    public boolean hasCachedAd() {
        return cacheTime > 0 && !isExpired();
    }

    public boolean isAvailable() {
        return !discarded && !isExpired();
    }

    // From this loader down the chain: the first loader that filled.
    public AdLoader findSucceeded() {
        for (AdLoader loader = this; loader != null; loader = loader.nextLoader) {
            if (loader.loadFinished && loader.loadSuccess) {
                return loader;
            }
        }
        return null;
    }

    // From this loader down the chain: the filled (or server-bid) loader of the highest rank price.
    public AdLoader findBestBidding() {
        AdLoader best = null;
        for (AdLoader loader = this; loader != null; loader = loader.nextLoader) {
            boolean usable = loader.loadSuccess || (loader.isServerBidding() && loader.hasBidResult());
            if (usable && loader.rankPrice != null && (best == null || loader.rankPrice > best.rankPrice)) {
                best = loader;
            }
        }
        return best;
    }

    public static final class Timing {
        public long bidStartTime;

        public void setBidStartTime(long bidStartTime) {
            this.bidStartTime = bidStartTime;
        }
    }

    public void setNext(AdLoader next) {
        this.nextLoader = next;
    }

    public AdLoader getPrev() {
        return prevLoader;
    }

    public void setPrev(AdLoader prev) {
        this.prevLoader = prev;
    }

    @SuppressWarnings("unchecked")
    public <T> T getOwner() {
        return (T) owner;
    }

    public void setOwner(Object owner) {
        this.owner = owner;
    }

    public void setAdChain(Object chain) {
        this.owner = chain;
    }

    public AdPositionLoader2 getPositionLoader() {
        return (AdPositionLoader2) positionLoader;
    }

    public void setPositionLoader(Object positionLoader) {
        this.positionLoader = positionLoader;
    }

    // Status bits, such as the one for a loader whose ad came from the preload cache.
    public void setState(int flag) {
        status |= flag;
    }

    public boolean hasFlag(int flag) {
        return (status & flag) != 0;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void prepare() {
        active = true;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public int getPendingCount() {
        return state == LOADING ? 1 : 0;
    }

    public void cancel() {
        if (state == LOADING) {
            state = IDLE;
        }
    }

    // The pools' view of the loader.

    // How a pool holds it, marked as it is put in: shared and pooled loaders are not trimmed to the pool's size.
    private int poolMode;

    public void markShared() {
        poolMode = 1;
    }

    public void markPooled() {
        poolMode = 2;
    }

    public void markExclusive() {
        poolMode = 3;
    }

    public boolean isTrimmable() {
        return poolMode != 1 && poolMode != 2;
    }

    // The loader a pool keeps: the stand-in wraps no network loader, so it is itself.
    public AdLoader unwrap() {
        return this;
    }

    // Video and full-screen ads are pooled apart from the others.
    public boolean isVideo() {
        return getSourceType() == AdSourceType.REWARD_VIDEO || getSourceType() == AdSourceType.FULL_VIDEO;
    }

    public boolean isFullScreen() {
        return getSourceType() == AdSourceType.FULL_VIDEO || getSourceType() == AdSourceType.INTERACTION;
    }

    // the virtual position the config gives its source, if any
    public String getAlias() {
        return configItem != null ? configItem.getVAdPosId() : null;
    }

    public int getAdPosType() {
        return configItem != null ? configItem.getAdPositionType() : 0;
    }

    // a server-side bid that failed (the load went on without it)
    public boolean isBidFailed() {
        return bidFailure != null;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    // a loader kept for the cache only, which the dispatcher does not hand out; the stand-in's are not
    public boolean isCacheOnly() {
        return false;
    }

    public void reset() {
        state = IDLE;
        status = 0;
        ready = false;
        loadSuccess = false;
        loadFinished = false;
        statusText = "";
    }

    public void destroy() {
        reset();
        owner = null;
        prevLoader = null;
        nextLoader = null;
        active = false;
    }

    public void recycle() {
        destroy();
    }

    public void release() {
        active = false;
    }

    // Bidding sources rank above waterfall ones.
    public int getTier() {
        return configItem != null ? configItem.getBidStrategyType() : 0;
    }

    public String getPlacement() {
        return sourceKey;
    }

    public String getSlotKey() {
        return sourceKey;
    }

    public String getTag() {
        return logTag;
    }

    public String getLoaderName() {
        return getSourceName();
    }

    public String getSourceTag() {
        return getSourceName();
    }

    public String getLogInfo() {
        return getLoaderKey() + getStatusName();
    }

    public String getLoaderStatus() {
        return statusText;
    }

    public AdRequest getSourceInfo() {
        return params;
    }

    public AdRequest getAdSource() {
        return params;
    }

    public boolean isCached() {
        return cached;
    }

    public boolean isFromCache() {
        return cached;
    }

    // Loaders held over from an earlier request (a cache or preload pool) are taken first.
    public boolean isPreloaded() {
        return cached;
    }

    public boolean isPriority() {
        return isPreloaded();
    }

    public void show(Activity activity, int containerId) {
        onShow(activity);
    }

    public void reportFailure(Object positionLoader, String message) {
        statusText = message;
    }

    public void reportError(Object positionLoader, String message) {
        reportFailure(positionLoader, message);
    }

    public String getSlotId() {
        return slotId != null ? slotId : getAdId();
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    // The loader that shows the ad for a position: the stand-in holds no ad of another position, so it shows itself.
    public AdLoader createLoaderFor(Context context, Object positionLoader, Object container, Object params, Object listener) {
        setPositionLoader(positionLoader);
        return this;
    }

    public void applyConfig(Object platformConfig, Object extra) {
        this.platformConfig = platformConfig;
    }

    // The loader as the position loader, its holders and the caches see it: names, its stat record, shown/used marks.
    private long createTime;
    private boolean shown;

    public String getPlatformName() {
        return getPlatform();
    }

    public String getAdSourceId() {
        return getSourceId();
    }

    public String getCodeId() {
        return getAdId();
    }

    public String getDisplayName() {
        return getSourceName() + " " + getAdId();
    }

    public int getLoaderId() {
        return System.identityHashCode(this);
    }

    public String getErrorInfo() {
        return statusText;
    }

    public String getRequestId() {
        return getSessionId();
    }

    public String getPositionName() {
        return positionId;
    }

    public int getRank() {
        return rank;
    }

    public int getLoadState() {
        return state;
    }

    public int getBiddingType() {
        return configItem != null ? configItem.getBidStrategyType() : 0;
    }

    public int getCacheType() {
        return hasCachedAd() ? 1 : 0;
    }

    public AdRequest getRequest() {
        return params;
    }

    public AdRequest getSourceConfig() {
        return params;
    }

    // The loader's ad as the position reports it.
    public AdConfig2 getAdData() {
        AdConfig2 data = new AdConfig2();
        data.setName(getSourceName());
        data.setAdId(getAdId());
        data.setPriority(getPriority());
        data.setPrice(getEcpm());
        data.setSourceType(getSourceType());
        return data;
    }

    // The ad the network handed back; a loader that filled nothing has none.
    public Object getAdObject() {
        return null;
    }

    public Article getArticle() {
        return article;
    }

    public Article getRequestInfo() {
        return article;
    }

    public Article getStatistics() {
        return article;
    }

    public boolean isFinished() {
        return loadFinished;
    }

    public boolean isActive() {
        return isReady();
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isLocked() {
        return handled;
    }

    public boolean isRewardVideo() {
        return getSourceType() == AdSourceType.REWARD_VIDEO;
    }

    public boolean hasBidPrice() {
        return hasBidResult();
    }

    public boolean hasShown() {
        return shown;
    }

    public long getLoadTime() {
        return cacheTime;
    }

    public long getEndTime() {
        return cacheTime;
    }

    public int getTimeoutMinutes() {
        return expireTime > cacheTime ? (int) ((expireTime - cacheTime) / 60000L) : 0;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void markStale() {
        expireTime = 1L;
    }

    public void show(Activity activity, int moduleId, boolean fromCache) {
        shown = true;
        show(activity, moduleId);
    }

    // A load that failed, under the names the network adapters give it: the message is kept and reported ...
    public void onLoadFailed(String message) {
        reportLoadFailure(message);
    }

    public void onLoadError(String message) {
        reportLoadFailure(message);
    }

    public void recordLoadError(String message) {
        reportLoadFailure(message);
    }

    public void recordLoadFailure(String message) {
        reportLoadFailure(message);
    }

    public void reportError(String message) {
        reportLoadFailure(message);
    }

    public void reportErrorMessage(String message) {
        reportLoadFailure(message);
    }

    public void reportFailMessage(String message) {
        reportLoadFailure(message);
    }

    public void reportLoadError(String message) {
        reportLoadFailure(message);
    }

    public void reportFailure(String message) {
        reportLoadFailure(message);
    }

    public void notifyError(String message) {
        reportLoadFailure(message);
    }

    public void notifyFailure(String message) {
        reportLoadFailure(message);
    }

    public void notifyLoadError(String message) {
        reportLoadFailure(message);
    }

    public void handleFailure(String message) {
        reportLoadFailure(message);
    }

    public void handleError(String message) {
        reportLoadFailure(message);
    }

    public void setErrorMessage(String message) {
        reportLoadFailure(message);
    }

    public void setFailureMessage(String message) {
        reportLoadFailure(message);
    }

    public void setMessage(String message) {
        reportLoadFailure(message);
    }

    public void recordResult(String message) {
        reportLoadFailure(message);
    }

    public void handleAdFailed(int code, String message) {
        reportLoadFailure(code + message);
    }

    // ... and the next loader of the chain takes over.
    public void onLoadFailed() {
        loadNext();
    }

    public void notifyFailure() {
        loadNext();
    }

    public void notifyLoadFailed() {
        loadNext();
    }

    public void notifyNoAd() {
        loadNext();
    }

    public void handleLoadFailure() {
        loadNext();
    }

    public void invokeLoadFailure() {
        loadNext();
    }

    public void markLoadFailed() {
        loadNext();
    }

    public void markNoAd() {
        loadNext();
    }

    public void onNoFill() {
        loadNext();
    }

    public void clearState() {
        loadNext();
    }

    public void clearAdState() {
        loadNext();
    }

    public void resetAdState() {
        loadNext();
    }

    public void resetLoading() {
        loadNext();
    }

    public void finishLoad() {
        loadNext();
    }

    public void finishLoading() {
        loadNext();
    }

    public void finishAdView() {
        loadNext();
    }

    public void releaseAd() {
        loadNext();
    }

    public void releaseResources() {
        loadNext();
    }

    public void clearAd() {
        loadNext();
    }

    // A shown ad that failed to show, or that was shown.
    public void onShowFailed(String message) {
        statusText = message;
    }

    public void handleShowFailure(String message) {
        statusText = message;
    }

    public void reportShowError(String message) {
        statusText = message;
    }

    public void notifyListener(int code, String message) {
        statusText = code + message;
    }

    public void onShown() {
        shown = true;
    }

    public void markShown() {
        onShown();
    }

    public void trackShow() {
        onShown();
    }

    public void finishShow() {
        onShown();
    }

    public boolean isShown() {
        return shown;
    }

    // A server-side bid that failed: the load goes on without it.
    public void sendLog(String message) {
        bidFailure = message;
    }

    public void reportStatus(String message) {
        bidFailure = message;
    }

    public void logMessage(String message) {
        bidFailure = message;
    }

    public void resetState() {
        reported = reportedOnce = true;
    }

    public void reportNotReady() {
        resetState();
    }

    // What the config and position managers set on and read from a loader.

    public void logBidRetry() {
    }

    // The price this source's ad came at (yuan).
    public void setEcpm(Double ecpm) {
        this.ecpm = ecpm;
    }

    public void setEcpmValue(Double ecpm) {
        setEcpm(ecpm);
    }

    public void setPrice(Double ecpm) {
        setEcpm(ecpm);
    }

    public void recordEcpm(Double ecpm) {
        setEcpm(ecpm);
    }

    public void sendEcpm(Double ecpm) {
        setEcpm(ecpm);
    }

    public void reportEcpm(double ecpm) {
        setEcpm(ecpm);
    }

    // a network's price in fen, with its price level
    public void updateEcpm(int ecpm, String level) {
        setEcpm(ecpm / 100.0);
    }

    public void applyPrice(double ecpm) {
        setEcpm(ecpm);
    }

    public void applyPrice(Double ecpm) {
        setEcpm(ecpm);
    }

    // The network's extra info of the loaded ad, kept with the loader.
    public void setMediaExtraInfo(Map<String, Object> info) {
        mediaExtraInfo = info;
    }

    public void setMediaExtra(Map<String, Object> info) {
        setMediaExtraInfo(info);
    }

    public void bindMediaExtra(Map<String, Object> info) {
        setMediaExtraInfo(info);
    }

    public void setExtraInfo(Map<String, Object> info) {
        setMediaExtraInfo(info);
    }

    // The network's ad object of this loader (for the bid and statistics info); none before a load.
    public Object fetchResult() throws Throwable {
        return null;
    }

    public PositionConfigBean.PositionConfigItem getAdInfo() {
        return configItem;
    }

    public PositionConfigBean.PositionConfigItem getBidInfo() {
        return configItem;
    }

    public PositionConfigBean.PositionConfigItem getPositionItem() {
        return configItem;
    }

    public PositionConfigBean.PositionConfigItem getAdRequest() {
        return configItem;
    }

    public AdRequest getInitializer() {
        return params;
    }

    public boolean isHighPriority() {
        return getPriority() > 0;
    }

    // What a network may be asked to pass back with a rewarded ad: the user and this position.
    public String getUserId() {
        return null;
    }

    public String getMediaExtra() {
        return positionId;
    }

    public String getRewardUserId() {
        return getUserId();
    }

    public String getCustomData() {
        return getMediaExtra();
    }

    public String getRewardExtra() {
        return getMediaExtra();
    }

    public String getRewardSource() {
        return getSourceName();
    }

    public String getSourceVersion() {
        return params != null ? String.valueOf(params.getVersionCode()) : null;
    }

    // Hooks the networks' loaders fill in.
    public boolean isEnabled() {
        return true;
    }

    public boolean isAllowed() {
        return isEnabled();
    }

    public void destroyAd() {
        destroy();
    }

    public void onDestroy() {
        destroy();
    }

    public void onResume() {
    }

    public void onAdExposed() {
    }

    public void onAdClosed() {
    }

    public void onAdDismissed() {
    }

    // A server-side bid: the networks' loaders ask for one where they take part in it, else they load at once.
    public boolean isSupported() {
        return false;
    }

    public boolean isBiddingSupported() {
        return isSupported();
    }

    public boolean isBiddingAd() {
        return isSupported();
    }

    public boolean isBidEnabled() {
        return isSupported();
    }

    public boolean canStartBidding() {
        return isSupported();
    }

    public void doBidLoad() {
        loadWithoutBidding();
    }

    public void requestBidding() {
        doBidLoad();
    }

    public void startBidding() {
        doBidLoad();
    }

    public void loadWithoutBidding() {
        loadAd();
    }

    public double getBasePrice() {
        return getEcpm();
    }

    public void notifyBiddingSuccess(AdLoader winner) {
    }

    public void notifyBiddingFail(AdLoader winner) {
    }

    // What the network's ad tells of itself, kept for the statistics once it loaded.
    public void cacheSourceInfo() {
    }

    public void saveBidInfo() {
        cacheSourceInfo();
    }

    public void applyAdInfo() {
        cacheSourceInfo();
    }

    public void cacheBidInfo() {
        cacheSourceInfo();
    }

    public void loadExtra() {
    }

    // The loader's state for the chain.
    public boolean isAdAvailable() {
        return isAvailable();
    }

    public boolean isAdReady() {
        return isReady();
    }

    public boolean canLoad() {
        return isEnabled();
    }

    public boolean isCacheable() {
        return false;
    }

    public boolean isAutoCache() {
        return isCacheable();
    }

    public boolean hasActivity() {
        return false;
    }

    public void onLoad() {
        loadAd();
    }

    public void onAdFailed() {
        reportLoadFailure(statusText);
        loadNext();
    }

    public void onActivityBound(Activity activity) {
    }

    public void onActivityResume(Activity activity) {
        onResume();
    }

    // A native ad's view: the networks may wrap it in their own.
    public StyledNativeAdView createAdView(StyledNativeAdView adView) {
        return adView;
    }

    public StyledNativeAdView wrapAdData(StyledNativeAdView adView) {
        return adView;
    }

    public TextViewWrapper wrapAdListener(TextViewWrapper textView) {
        return textView;
    }

    // What the position loaders, pools and holders read on a loader of their chain (typed by the ad core's classes).
    private Object chainNode;
    private Object holder;
    private AdEventListener loadCallback;
    private int failCount;
    private int resultCode;
    private int useCount;
    private long timeoutMs;
    private boolean showable = true, countable = true;
    private boolean used, fromHighEcpmPool, fromGroupPool;

    public void bindChainNode(Object chainNode) {
        this.chainNode = chainNode;
    }

    // A cached loader that another position takes up: it joins that position loader, its container and callback.
    public AdLoader rebind(Activity activity, Object positionLoader, AdContainer container, String cacheKey,
                           AdEventListener callback) {
        setPositionLoader(positionLoader);
        this.container = adContainer = container;
        loadCallback = callback;
        return this;
    }

    public void setHolder(Object holder) {
        this.holder = holder;
    }

    public Map<String, Object> getExtra() {
        return mediaExtraInfo;
    }

    // Which callback handles its load: a waterfall source, a client bid or a server bid.
    public boolean isPrimary() {
        return getTier() == 0;
    }

    public boolean isSecondary() {
        return getTier() == 1;
    }

    public boolean isTertiary() {
        return getTier() == 2;
    }

    // A loader whose ad stays cached after it is shown.
    public boolean isPersistent() {
        return isCacheable();
    }

    public int getFailCount() {
        return failCount;
    }

    public int getResultCode() {
        return resultCode;
    }

    // The ads this loader holds in cache.
    public java.util.List<Object> getCache() {
        java.util.List<Object> cache = new java.util.ArrayList<>();
        if (hasCachedAd()) {
            cache.add(getAdObject());
        }
        return cache;
    }

    // the position loader that checks this loader
    public AdPositionLoader2 getFallbackLoader() {
        return getPositionLoader();
    }

    public void markUsed() {
        markUsed(true);
    }

    public void markUsed(boolean used) {
        this.used = used;
        if (used) {
            useCount++;
        }
    }

    public boolean isUsed() {
        return used;
    }

    // taken out of a pool to be shown
    public void consume() {
        markUsed(true);
    }

    public String getUnitId() {
        return unitId;
    }

    // What the dispatcher sets on a loader it built: its load timeout, position and position type.
    public void setTimeoutMs(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void markCached() {
        cached = true;
    }

    public boolean isReadyToShow() {
        return isReady();
    }

    // whether a preloaded ad may be shown, and whether its load counts toward the position's loads
    public void setShowable(boolean showable) {
        this.showable = showable;
    }

    public void setCountable(boolean countable) {
        this.countable = countable;
    }

    public int getUseCount() {
        return useCount;
    }

    // the platform group the pools log it under
    public String getGroupName() {
        return getPlatform();
    }

    public Article getStatInfo() {
        return getStatistics();
    }

    // Set by the pool the loader was taken from.
    public void setFromHighEcpmPool(boolean fromHighEcpmPool) {
        this.fromHighEcpmPool = fromHighEcpmPool;
    }

    public boolean isFromHighEcpmPool() {
        return fromHighEcpmPool;
    }

    public void setFromGroupPool(boolean fromGroupPool) {
        this.fromGroupPool = fromGroupPool;
    }

    public boolean isFromGroupPool() {
        return fromGroupPool;
    }

    // What the position loader and the dispatcher call on a loader.
    private PositionConfigBean positionConfig;
    private unnamed.AdConfigProvider configProvider;

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    // the position config and the request's config source the loader was built under
    public void setConfig(PositionConfigBean positionConfig) {
        this.positionConfig = positionConfig;
    }

    public void setConfigProvider(unnamed.AdConfigProvider configProvider) {
        this.configProvider = configProvider;
    }

    // the position loader that built it, for a scene
    public void bind(unnamed.AdLoader2 positionLoader, String sceneId) {
        setPositionLoader(positionLoader);
    }
}
