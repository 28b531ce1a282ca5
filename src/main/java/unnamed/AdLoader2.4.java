package unnamed;
import android.os.SystemClock;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdLoader2 {
    private final AdDispatcher cacheManager;

    private AdChainNode chainHead;
    public String positionId;

    private AdLoader adLoader;
    private final String positionId2;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private long lastLoadTime;
    private long fetchStartTime;
    private boolean adLoadFailed = false;
    private boolean cancelled;

    private AdLoader currentLoader = null;
    private int retryCount;
    private LoadListener listener;

    private AdEventCallback adListener;
    private AdEventListener adPositionListener;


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
        AdShowResult resultCache = getSourceByKey(loaderPosition);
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
}
