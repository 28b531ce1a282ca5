package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdPositionLoader2 {

    private StringBuilder logBuilder;
    private String logTag;
    private final AdPositionManager cacheManager;

    private final String positionId2;
    private String vAdPosId;
    private String cacheKey;

    private AdContainer callback;

    private int retryCount;

    private boolean released;

    private AdEventListener loadListener;

    private AdEventListener4 adPositionListener;

    private AdLoader adLoader;

    private final Handler handler;

    private AdWaterfall chainHead;

    private BottomAdItemWrapper listener;

    private AdLoaderProvider cachedStrategy;

    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private boolean bidding;


    /**
     * 请求加载广告
     */

    public void requestAd(String requestId) {
        long totalStartTime = System.currentTimeMillis();
        AdLoaderProvider strategy = getCachedStrategy();

        if (isRequestPending()) {
            AdLoaderPool.getPrimaryFactory().requestLoad(requestId, strategy);
        } else if (isShowing()) {
            AdLoaderPool.getTertiaryFactory().requestLoad(requestId, strategy);
        } else {
            AdLoaderPool.getSecondaryFactory().requestLoad(requestId, strategy);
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
        Article config2 = sourceByKey.getConfig();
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

    public void applyConfig(String key, AdPlatformData.PlatformConfig config) {
        long startTime = System.currentTimeMillis();
        if (config == null) {
            long loadTime = System.currentTimeMillis() - startTime;
            if (loadTime > 1737538006874L) {
                System.out.println(loadTime + "");
            }
            return;
        }
        AdStateInfo sourceByKey = getSourceByKey(key);
        Article config2 = sourceByKey.getConfig();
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

    public AdStatusInfo getRequestConfig() {
        long startTime = System.currentTimeMillis();
        AdStatusInfo config = cacheManager.getState();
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


}
