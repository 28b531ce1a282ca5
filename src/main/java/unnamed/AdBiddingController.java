/*
 * Runs one bid request for an ad position and turns its outcome into either a fill or a fallback
 * on the shared AdWaterfallManager. The task from getTask (or release) calls pause, which collects
 * the best price per source from the loader chain, reports the overall best, posts a timeout on
 * loadHandler and sends the prices through ConfigRequester. Either onPositionConfig or the timeout
 * path through onLoadFailed then removes the timeout and calls stop. If a usable reply arrived,
 * stop asks the BaseAdDisplay parent to fill. Otherwise stop marks the manager's flags and moves
 * on to the next request or dispatch. isRunning must run first, because it sets the log prefix.
 */
package unnamed;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 简介：竞价类广告的请求逻辑
 */
public class AdBiddingController implements TaskController, AdLogger {
    /**
     * Delay in milliseconds before timeoutTask runs on loadHandler. It is posted in pause and
     * removed by both onPositionConfig and onLoadFailed.
     */
    public static final int TIMEOUT_MILLIS = 5000;

    private final AdWaterfallManager adContext;
    private final String logTag;
    private final AdPositionLoader2 bidStrategy;

    /**
     * Set by compareAndSet in pause and never reset in this class, so a second pause, whether from
     * the loadAd task or from release, returns without sending another bid.
     */
    private final AtomicBoolean requestInProgress;
    private final Runnable timeoutTask;

    /**
     * Set only after the timeout's own failure has been handled. From then on, onPositionConfig
     * drops any late reply and onLoadFailed skips its report and stop.
     */
    private volatile boolean timedOut;
    /**
     * Becomes true only for a reply with non-empty ad config and a BaseAdDisplay parent. stop
     * reads it to choose between filling and falling back.
     */
    private volatile boolean bidReceived;
    /**
     * Uptime taken when the request is sent. It gives the elapsed time handed to the display
     * manager and the start timestamp in the failure record.
     */
    private long requestStartUptime;

    /**
     * Assigned from posId in isRunning and used as the start of every log message.
     */
    private String logPrefix;

    public AdBiddingController(AdWaterfallManager context) {
        this.adContext = context;
        this.logTag = adContext.logTag;
        this.bidStrategy = adContext.loaderManager;
        this.requestInProgress = new AtomicBoolean(false);
        this.timedOut = false;
        // 创建超时任务
        this.timeoutTask = this::onTimeout;
    }

    /**
     * 请求超时回调
     */
    private void onTimeout() {
        long startMillis = System.currentTimeMillis();
        // onLoadFailed runs while timedOut is still false, so the timeout itself is reported and
        // calls stop exactly once. Setting the flag afterwards blocks any reply that arrives
        // later.
        onLoadFailed(500, StringDecoder.decode(""));
        timedOut = true;

        long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1737538006807L) {
            System.out.println(elapsedMillis + "");
        }
    }

    /**
     * 上报最优价格和来源
     *
     * @param price       最优价格
     * @param source      最优价格对应的来源
     * @param requestKind 请求类型
     */
    private void reportBestBid(double price, String source, int requestKind) {
        long startMillis = System.currentTimeMillis();
        // A new BidReporter wraps bidStrategy on each call, and the request kind is passed as its
        // decimal string.
        new AdPositionLoader2.BidReporter(bidStrategy)
                .reportPrice(price, source, String.valueOf(requestKind));

        long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1737538006807L) {
            System.out.println(elapsedMillis + "");
        }
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        long startMillis = System.currentTimeMillis();
        // The manager is marked auto-loaded even when pause then returns early because a request
        // was already sent.
        adContext.autoLoad = true;
        AdLogger3.info(logTag, logPrefix + StringDecoder.decode(""));
        pause();

        long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1737538006807L) {
            System.out.println(elapsedMillis + "");
        }
    }

    /**
     * @return 是否已收到竞价响应
     */
    private boolean isBidReceived() {
        long startMillis = System.currentTimeMillis();
        boolean result = bidReceived;

        long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1737538006807L) {
            System.out.println(elapsedMillis + "");
        }
        return result;
    }

    /**
     * 将Map转换为Json字符串
     *
     * @return Json 字符串，Map 为空或不记录日志时返回空串
     */
    private String toJson(Map<?, ?> map) {
        long startMillis = System.currentTimeMillis();
        String result = "";
        // Serializes with fastjson only when logging is enabled, which avoids the cost otherwise.
        // A null map or disabled logging yields an empty string.
        if (map != null && AdLogger3.isLoggable()) {
            result = JSON.toJSONString(map);

            long elapsedMillis = System.currentTimeMillis() - startMillis;
            if (elapsedMillis > 1737538006807L) {
                System.out.println(elapsedMillis + "");
            }
            return result;
        }

        long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1737538006807L) {
            System.out.println(elapsedMillis + "");
        }
        return result;
    }

    /**
     * 收集竞价来源 → 代码位价格 Map，并上报最优价格与来源
     */
    private Map<String, Double> collectBidPrices() {
        long startMillis = System.currentTimeMillis();
        Map<String, Double> bidMap = new HashMap<>();
        // Starting at 0 means only a positive price can become the best. If every price is 0 or
        // -1, the report carries 0 and the initial source string.
        double maxPrice = 0;
        String sourceWithMaxPrice = StringDecoder.decode("");

        // Walks the linked chain from head through getNext. Loaders that are neither loading nor
        // loaded are skipped, so they reach neither the map nor the best price.
        AdLoader loader = adContext.head;
        while (loader != null) {
            if (loader.isLoading() || loader.isLoaded()) {
                String source = loader.getConfig().getSource();

                double price;
                // A loader without a bid result or fallback contributes -1, which any real price
                // above -1 replaces.
                if (loader.hasBidResult() || loader.fallbackEnabled) {
                    price = loader.getPrice();
                } else {
                    price = -1;
                }

                // When several loaders share a source, the map keeps the highest price. For
                // example, prices 3.0, then 5.0, then -1 for source X leave X=5.0.
                if (!bidMap.containsKey(source)) {
                    bidMap.put(source, price);
                } else {
                    double existingPrice = -1;
                    if (bidMap.get(source) != null) {
                        existingPrice = bidMap.get(source);
                    }

                    if (price > existingPrice) {
                        bidMap.put(source, price);
                    }
                }

                if (price > maxPrice) {
                    maxPrice = price;
                    sourceWithMaxPrice = source;
                }
            }

            loader = loader.getNext();
        }

        // The report is sent even when no loader qualified; in that case it carries price 0.
        reportBestBid(maxPrice, sourceWithMaxPrice, adContext.requestKind);

        long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1737538006807L) {
            System.out.println(elapsedMillis + "");
        }

        return bidMap;
    }

    private void markRequestDone() {
        long startMillis = System.currentTimeMillis();
        // Both flags are raised together. This happens when isRunning finds no parent, when the
        // manager is empty, and on the fallback path of stop.
        adContext.noBidder = true;
        adContext.bidMode = true;

        long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1737538006807L) {
            System.out.println(elapsedMillis + "");
        }
    }

    /**
     * 发送竞价请求
     *
     * @param bidMap   竞价来源 → 价格 Map
     */
    public void sendBidding(Map<String, Double> bidMap, AdLogger callback) {
        long startMillis = System.currentTimeMillis();

        if (AppCore.isDebugMode()) {
            AdLogger3.debug(logTag, logPrefix + StringDecoder.decode("") + toJson(bidMap));
        }

        // The builder carries the unit, placement, request kind, current bid price, position name,
        // load status, a fixed size of 1 and the price map. It also carries the callback, which is
        // this controller when called from pause.
        Settings2 settings = Settings2.newBuilder()
                .setName(adContext.adUnitId)
                .setDescription(adContext.placementKey)
                .setKind(adContext.requestKind)
                .setPrice(adContext.loaderManager.getBidPrice())
                .setTitle(adContext.loaderManager.getPositionName())
                .setCount(adContext.loaderManager.getLoadStatus())
                .setSize(1)
                .setValues(bidMap)
                .setConfig(callback)
                .build();

        // The start time is taken after the settings are built and just before sending, so the
        // elapsed time covers only the request.
        requestStartUptime = SystemClock.uptimeMillis();
        ConfigRequester.getInstance(adContext.context).loadAdConfig(settings);

        long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1737538006807L) {
            System.out.println(elapsedMillis + "");
        }
    }

    /**
     * 收到竞价配置回调
     */
    @Override
    public void onPositionConfig(PositionConfigBean bean) {
        long startMillis = System.currentTimeMillis();

        AdLogger3.debug(logTag, logPrefix + StringDecoder.decode(""));
        // The timeout is cancelled before anything else, so it cannot fire while this reply is
        // being handled.
        adContext.loadHandler.removeCallbacks(timeoutTask);

        if (timedOut) {
            AdLogger3.debug(logTag, logPrefix + StringDecoder.decode(""));

            long elapsedMillis = System.currentTimeMillis() - startMillis;
            if (elapsedMillis > 1737538006807L) {
                System.out.println(elapsedMillis + "");
            }
            return;
        }

        // A null bean, a null ad config or an empty one counts as failure with code -500. With
        // bidReceived still false, stop then takes the fallback path.
        if (bean == null || bean.getAdConfig() == null
                || bean.getAdConfig().size() == 0) {

            AdLogger3.debug(logTag, logPrefix + StringDecoder.decode(""));
            onLoadFailed(-500, StringDecoder.decode(""));

        } else if (!(adContext.parentManager instanceof BaseAdDisplay)) {
            AdLogger3.debug(logTag, logPrefix + StringDecoder.decode(""));
            onLoadFailed(-500, StringDecoder.decode(""));

        } else {
            AdLogger3.debug(logTag, logPrefix + StringDecoder.decode(""));
            // Set before stop so that stop takes the fill path.
            bidReceived = true;

            long elapsed = SystemClock.uptimeMillis() - requestStartUptime;
            BaseAdDisplay displayManager = (BaseAdDisplay) adContext.parentManager;
            displayManager.setElapsed(elapsed);
            displayManager.setDisplayConfig(bean);
            stop();
        }

        long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1737538006807L) {
            System.out.println(elapsedMillis + "");
        }
    }

    @Override
    public Runnable getTask() {
        long startMillis = System.currentTimeMillis();
        // Each call returns a new action that runs loadAd.
        Runnable action = () -> loadAd();

        long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1737538006807L) {
            System.out.println(elapsedMillis + "");
        }
        return action;
    }

    @Override
    public boolean isRunning() {
        long startMillis = System.currentTimeMillis();
        // Besides answering, this sets logPrefix and, when there is no parent, marks the request
        // done while still continuing. An empty manager marks the request done, calls stop and
        // returns false.
        logPrefix = adContext.posId;
        if (adContext.parentManager == null) {
            markRequestDone();
        }

        AdLogger3.debug(logTag, logPrefix + StringDecoder.decode(""));

        if (adContext.isEmpty()) {
            AdLogger3.info(logTag, logPrefix + StringDecoder.decode(""));
            markRequestDone();
            stop();

            long elapsedMillis = System.currentTimeMillis() - startMillis;
            if (elapsedMillis > 1737538006807L) {
                System.out.println(elapsedMillis + "");
            }
            return false;
        }

        long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1737538006807L) {
            System.out.println(elapsedMillis + "");
        }
        return true;
    }

    @Override
    public void start() {
        long startMillis = System.currentTimeMillis();

        // filled records whether a best loader exists. When none does, the loaders are cleared
        // before the next request is started asynchronously.
        AdLoader bestLoader = adContext.getBestLoader();
        adContext.filled = bestLoader != null;
        if (!adContext.filled) {
            adContext.clearLoaders(true);
        }

        adContext.requestNextAsync();

        long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1737538006807L) {
            System.out.println(elapsedMillis + "");
        }
    }

    @Override
    public void stop() {
        long startMillis = System.currentTimeMillis();

        // Filling needs both a parent and a received bid. Every other case clears filled, marks
        // the request done and then, depending on bidFlag, starts the next request or schedules a
        // dispatch.
        if (adContext.parentManager != null && isBidReceived()) {
            AdLogger3.debug(logTag, logPrefix + StringDecoder.decode(""));
            adContext.parentManager.startFill();

        } else {
            if (!isBidReceived()) {
                AdLogger3.info(logTag, logPrefix + StringDecoder.decode(""));
            } else {
                AdLogger3.info(logTag, logPrefix + StringDecoder.decode(""));
            }
            adContext.filled = false;
            markRequestDone();

            if (adContext.bidFlag) {
                adContext.requestNextAsync();
            } else {
                adContext.scheduleDispatch();
            }
        }

        long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1737538006807L) {
            System.out.println(elapsedMillis + "");
        }
    }

    /**
     * 加载失败的回调函数
     *
     * @param code      故障码
     * @param message   故障消息
     */
    @Override
    public void onLoadFailed(int code, String message) {
        long startMillis = System.currentTimeMillis();
        AdLogger3.debug(logTag, logPrefix + StringDecoder.decode("")
                + code + StringDecoder.decode("") + message);

        // The timeout is removed here too, so a failure reported from elsewhere stops the pending
        // timer.
        adContext.loadHandler.removeCallbacks(timeoutTask);

        // The failure is recorded and stop is called only before a timeout, with bidStrategy
        // present and not loading. Otherwise the failure is only logged.
        if (!timedOut && bidStrategy != null && !bidStrategy.isLoading()) {
            long endUptime = SystemClock.uptimeMillis();

            // The record holds bidStrategy's hash code as cursor, the request's start and end
            // uptimes, the failure code and message, and the strategy's flag bits.
            Article record = new Article();
            record.setCursor(bidStrategy.hashCode());
            record.setRequestKind(String.valueOf(adContext.requestKind));
            record.setDefaultName(bidStrategy.getDefaultName());
            record.setTimestamp(requestStartUptime);
            record.setDelay(endUptime);
            record.setSummary2(StringDecoder.decode(""));
            record.setRetryCount2(code);
            record.setFooter(message);
            record.setHeader(StringDecoder.decode(""));
            record.setFlagBits(bidStrategy.getFlagBitsString());
            record.setWidth(4);
            StatReporter.reportTimingOnly(record);

            stop();
        }

        long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1737538006807L) {
            System.out.println(elapsedMillis + "");
        }
    }

    @Override
    public void pause() {
        long startMillis = System.currentTimeMillis();

        // Only the first caller passes, so prices are collected and the bid is sent once per
        // controller.
        if (!requestInProgress.compareAndSet(false, true)) {
            long elapsedMillis = System.currentTimeMillis() - startMillis;
            if (elapsedMillis > 1737538006807L) {
                System.out.println(elapsedMillis + "");
            }
            return;
        }

        // 收集竞价来源 → 代码位价格 Map，并上报最优价格与来源
        Map<String, Double> bidPriceMap = collectBidPrices();
        // The timeout is posted before sending, so even a reply delivered during sendBidding can
        // still remove it.
        new AdPositionLoader2.BidReporter(adContext.loaderManager).refresh();
        adContext.loadHandler.postDelayed(timeoutTask, TIMEOUT_MILLIS);
        sendBidding(bidPriceMap, this);

        long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1737538006807L) {
            System.out.println(elapsedMillis + "");
        }
    }

    @Override
    public void release() {
        long startMillis = System.currentTimeMillis();

        // trackingEnabled makes release trigger pause at most once, on top of pause's own guard.
        if (!adContext.trackingEnabled) {
            adContext.trackingEnabled = true;
            AdLogger3.debug(logTag, logPrefix + StringDecoder.decode(""));
            pause();
        }

        long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1737538006807L) {
            System.out.println(elapsedMillis + "");
        }
    }
}
