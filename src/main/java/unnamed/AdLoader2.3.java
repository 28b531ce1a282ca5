package unnamed;

import android.app.Activity;
import android.content.Context;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 管理单个广告位的加载状态与广告加载器
 */
public class AdLoader2 {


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
        this.sharedHelper.doLoad(this);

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
            loaderList.add(AdCacheManager.getPrimaryFactory().findLoader(format, keepCurrentLoader));
        }
        loaderList.add(AdCacheManager.getLoaderHelper().findLoaderInSlot(source, this.getDefaultName(), this.getConfigKey(), keepCurrentLoader));
        loaderList.add(AdCacheManager.getSecondaryFactory().findLoaderForChannel(dspChannel, keepCurrentLoader));
        PositionConfigBean config = PositionConfigManager.getPositionConfig(this.positionId2);
        if (AdStrategyManager.getInstance().isAllowedForPosition(this.positionId2, config)) {
            loaderList.add(AdCacheManager.getTertiaryFactory().findLoaderByKey(keyWithPrefix));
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

    public AdShowResult getSourceByKey(String key) {
        AdShowResult result;
        if (this.adRequestMap.containsKey(key)) {
            result = this.adRequestMap.get(key);
        } else {
            result = new AdShowResult();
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
    private static final int FLAG_32 = 32;
    private static final int FLAG_ENABLED = 1;
    private final String positionId2;
    private String vAdPosId;
    private final AtomicBoolean loadingFlag;
    private final AtomicBoolean loading = new AtomicBoolean();
    private Context context;
    private AdCallback2 callback;
    private String cacheKey;
    private String logTag;
    private int flagBits = 0;
    private final Map<String, AdShowResult> adRequestMap = new ConcurrentHashMap();
    private int retryCount;
    private boolean released;
    private boolean adLoadFailed = false;
    private SlotManager cachedStrategy;
    private AdCallback loadListener;

    private AdLoader adLoader;

    @Deprecated
    public static final String EMPTY_STRING = StringDecoder.decode("");
    private AdChainNode chainHead;

    public String positionId;
    private final AdDispatcher sharedHelper;
    private AdEventCallback adListener;

    private AdEventListener adPositionListener;
    private static final int FLAG_2 = 2;
    private static final int FLAG_4 = 4;


}
