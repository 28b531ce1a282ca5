/*
 * Wraps one AdLoader as the only entry of an AdWaterfall, with head and tail pointing at the same
 * loader, and drives its fill, its ready callbacks and its display. createAndLoad builds the
 * holder and binds the loader. startFill hands notifyLoaderReady to TaskExecutor, which sends head
 * through onLoaderRemoved to onLoaderReady; that sets the shared filled flag and posts onAdLoaded
 * or onAdFailed to the callback. fetchLoader, canRequest and showAd read filled and head, and may
 * swap head for a replacement loader before retrying by recursion. Methods other than the
 * constructor time themselves and print the elapsed milliseconds only above a fixed threshold.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 单Loader广告持有者
 *
 * <p>绑定单个AdLoader的广告容器，负责广告展示流程以及广告返回成功与失败的回调。
 */
public class LoaderAdHolder extends AdWaterfall {

    /**
     * 创建加载器广告持有者并绑定加载器
     *
     * @param config 广告配置
     * @param fLoader 广告加载器
     * @return 广告持有者
     */
    public static LoaderAdHolder createAndLoad(AdConfig config, AdLoader fLoader) {
        // The constructor builds posId and bindLoader makes the given loader the single entry. No
        // fill starts here: the returned holder reports readiness only after startFill is called
        // on it.
        long _startTime = System.currentTimeMillis();
        LoaderAdHolder fLoader2 = new LoaderAdHolder(config);
        fLoader2.bindLoader(fLoader);
        long _elapsed = System.currentTimeMillis() - _startTime;
        // Prints the elapsed time only when it exceeds the fixed threshold; the same timing
        // pattern wraps the other methods and never changes their results.
        if (_elapsed > 1737538006793L) {
            System.out.println(_elapsed + "");
        }
        return fLoader2;
    }

    /**
     * 广告加载器广告持有者
     *
     * <p>构造时拼接日志前缀</p>
     */
    public LoaderAdHolder(AdConfig config) {
        // The superclass constructor must run first, because the lines below read the inherited
        // loaderManager, adType and maxLoaders fields.
        super(config);
        String sPrefix = StringDecoder.decode("");
        // The prefix keeps its default value unless loaderManager reports hasBit8, so
        // loaderManager must already be set by super(config).
        if (loaderManager.hasBit8()) {
            sPrefix = StringDecoder.decode("");
        }
        // posId joins the ad type, the config cache key, maxLoaders and the prefix; every log line
        // in this class starts with it, so changing it changes all log output.
        this.posId = StringDecoder.decode("") + adType + StringDecoder.decode("")
                + config.getCacheKey() + StringDecoder.decode("")
                + maxLoaders + StringDecoder.decode("")
                + sPrefix + StringDecoder.decode("");
    }

    /**
     * Sets head and tail to the same loader, so the waterfall holds exactly one entry.
     */
    private void bindLoader(AdLoader loader) {
        long _startTime = System.currentTimeMillis();
        head = loader;
        tail = loader;
        // A loader whose owner is null or is not a LoaderAdHolder is passed to discardLoader and
        // then claimed with setOwner(this); a loader already owned by any LoaderAdHolder keeps its
        // owner. Head and tail are assigned again after discardLoader, so the single-entry state
        // holds whatever discardLoader does to them.
        if (loader.getOwner() == null || !(loader.getOwner() instanceof LoaderAdHolder)) {
            // 加载器不属于本容器时重新绑定
            logBuffer.append(StringDecoder.decode(""));
            discardLoader(loader);
            head = loader;
            tail = loader;
            loader.setOwner(this);
        }
        long _elapsed = System.currentTimeMillis() - _startTime;
        if (_elapsed > 1737538006793L) {
            System.out.println(_elapsed + "");
        }
    }

    /**
     * Does nothing when the waterfall is empty. Otherwise it logs the head key and hands
     * notifyLoaderReady to TaskExecutor.executeWithFlag with false, so the ready callback is not
     * called directly inside startFill.
     */
    @Override
    public void startFill() {
        long _startTime = System.currentTimeMillis();
        if (isEmpty()) {
            long _elapsed = System.currentTimeMillis() - _startTime;
            if (_elapsed > 1737538006793L) {
                System.out.println(_elapsed + "");
            }
            return;
        }
        AdLogger3.logInfo(logTag, posId + StringDecoder.decode("") + head.getLoaderKey());
        TaskExecutor.executeWithFlag(()->notifyLoaderReady(), false);
        long _elapsed = System.currentTimeMillis() - _startTime;
        if (_elapsed > 1737538006793L) {
            System.out.println(_elapsed + "");
        }
    }

    private void notifyLoaderReady() {
        long _startTime = System.currentTimeMillis();
        // Routes head through onLoaderRemoved, whose null check covers a head that is null by the
        // time the task runs; onLoaderRemoved then hands a non-null head to onLoaderReady.
        onLoaderRemoved(head);
        long _elapsed = System.currentTimeMillis() - _startTime;
        if (_elapsed > 1737538006794L) {
            System.out.println(_elapsed + "");
        }
    }

    /**
     * Returns a loader only when filled is true. A non-null head is returned as is. If head is
     * null and useSlave is true, getLoader(false) supplies a replacement, which is prepended and
     * returned through getReadyLoader. In every other case, for example filled true, head null and
     * useSlave false, the result is null.
     */
    @Override
    public AdLoader fetchLoader(boolean useSlave) {
        long _startTime = System.currentTimeMillis();
        if (filled) {
            if (head != null) {
                AdLoader ready = head;
                long _elapsed = System.currentTimeMillis() - _startTime;
                if (_elapsed > 1737538006793L) {
                    System.out.println(_elapsed + "");
                }
                return ready;
            } else {
                if (useSlave) {
                    AdLoader loader = getLoader(false);
                    if (loader != null) {
                        AdLogger.log(logTag, posId + StringDecoder.decode("") + loader.getLoaderKey(), debug);
                        prependLoader(loader);
                        AdLoader result = getReadyLoader();
                        long _elapsed = System.currentTimeMillis() - _startTime;
                        if (_elapsed > 1737538006793L) {
                            System.out.println(_elapsed + "");
                        }
                        return result;
                    }
                }
            }
        }
        long _elapsed = System.currentTimeMillis() - _startTime;
        if (_elapsed > 1737538006793L) {
            System.out.println(_elapsed + "");
        }
        return null;
    }

    /**
     * A null ready loader gives false. A loader that is persistent, loading or locked, and that
     * isAvailable or LoaderHolder reports available, is replaced: getLoader(isLocked) supplies the
     * next one, the old one is discarded, the new one is prepended, and the check repeats by
     * recursion. If getLoader finds none the answer is false. Example: a loader that is not
     * persistent, loading or locked gives true whatever its availability; a persistent, available
     * loader with no replacement gives false.
     */
    @Override
    public boolean canRequest() {
        long _startTime = System.currentTimeMillis();
        AdLoader loader = getReadyLoader();
        if (loader != null) {
            if (loader.isPersistent() || loader.isLoading() || loader.isLocked()) {
                if (loader.isAvailable() || LoaderHolder.isLoaderAvailable(loader)) {
                    AdLoader _loader = getLoader(loader.isLocked());
                    if (_loader != null) {
                        AdLogger.log(logTag, posId + StringDecoder.decode("") + _loader.getLoaderKey(), debug);
                        logBuffer.append(StringDecoder.decode(""));
                        discardLoader(loader);
                        prependLoader(_loader);
                        boolean result = canRequest();
                        long _elapsed = System.currentTimeMillis() - _startTime;
                        if (_elapsed > 1737538006793L) {
                            System.out.println(_elapsed + "");
                        }
                        return result;
                    }
                    long _elapsed = System.currentTimeMillis() - _startTime;
                    if (_elapsed > 1737538006793L) {
                        System.out.println(_elapsed + "");
                    }
                    return false;
                }
            }
            long _elapsed = System.currentTimeMillis() - _startTime;
            if (_elapsed > 1737538006793L) {
                System.out.println(_elapsed + "");
            }
            return true;
        }
        long _elapsed = System.currentTimeMillis() - _startTime;
        if (_elapsed > 1737538006793L) {
            System.out.println(_elapsed + "");
        }
        return false;
    }

    @Override
    public void showAd(Activity activity, int type) {
        long _startTime = System.currentTimeMillis();
        AdLogger.log(logTag, posId + StringDecoder.decode(""), debug);
        // Without filled, control drops to the final else, which dispatches error -500.
        if (filled) {
            final AdLoader loader = getReadyLoader();
            if (loader != null) {
                // Claims the ready loader for this holder before it is checked or shown.
                loader.setOwner(this);
                AdLogger.log(logTag, posId + StringDecoder.decode(""), debug);
                boolean available = loader.isAvailable();
                boolean holderAvailable = LoaderHolder.isLoaderAvailable(loader);
                // When both checks are false, the preload cache is checked with the source tag,
                // the priority and whether failCount is zero; a valid cache that also passes
                // validateLoader sets available to true.
                if (!available && !holderAvailable) {
                    String key = loader.getSourceTag();
                    int index = loader.getPriority();
                    boolean isFirstRequest = loader.getFailCount() == 0;
                    boolean hasValidCache = AdPreloadManager2.hasValidCache(key, index, isFirstRequest);
                    if (hasValidCache) {
                        if (validateLoader(loader)) {
                            available = true;
                        }
                    }
                }
                // A true available or holderAvailable flag sends this loader down the replacement
                // path instead of showing it.
                if (available || holderAvailable) {
                    AdError2 error = createError(loader, available, holderAvailable);
                    AdLogger.log(logTag, posId + error.getMessage() + StringDecoder.decode("") + loader.getLoaderKey(), debug);
                    discardLoader(loader);
                    // pollLoader may return the same loader; the equality test below turns that
                    // into null, which stops showAd from recursing on the same loader forever.
                    AdLoader nextLoader = pollLoader(loader.isLocked(), true);
                    if (nextLoader == loader) {
                        nextLoader = null;
                    }
                    // With a different next loader, the old one is removed, the next one is
                    // prepended and showAd runs again on it. Otherwise the failure is reported to
                    // the manager as code plus message and dispatched.
                    if (nextLoader != null) {
                        AdLogger.log(logTag, posId + StringDecoder.decode("") + nextLoader.getLoaderKey(), debug);
                        logBuffer.append(StringDecoder.decode(""));
                        removeLoader(loader, false);
                        prependLoader(nextLoader);
                        showAd(activity, type);
                    } else {
                        AdLogger.log(logTag, posId + StringDecoder.decode(""), debug);
                        String errCode = error.getCode() + StringDecoder.decode("") + error.getMessage();
                        loader.reportFailure(getLoaderManager(), errCode);
                        dispatchError(error);
                    }
                    long _elapsed = System.currentTimeMillis() - _startTime;
                    if (_elapsed > 1737538006794L) {
                        System.out.println(_elapsed + "");
                    }
                    return;
                }
                AdLogger3.logDebug(logTag, posId + StringDecoder.decode("") + loader.getLoaderKey());
                // The bidding flag from AdLoaderUtil is passed to loader selection in both
                // branches below.
                boolean syncBidding = AdLoaderUtil.isBidding(loader);
                AdLoader loader2;
                AdLoader loader3;

                // Without cacheEnabled, selectLoader looks for one alternative. When one is found,
                // the current loader is discarded and the alternative is prepended; a
                // non-persistent old loader is also reported and its ad unit removed from the
                // manager.
                if (!cacheEnabled) {
                    loader2 = selectLoader(loader, syncBidding);
                    if (loader2 != null) {
                        logBuffer.append(StringDecoder.decode(""));
                        discardLoader(loader);
                        prependLoader(loader2);
                        if (!loader.isPersistent()) {
                            reportError(loader);
                            getLoaderManager().removeAdUnit(adUnitId);
                        }
                        AdLogger3.logDebug(logTag, posId + StringDecoder.decode("") + loader2.getDisplayName()
                                + StringDecoder.decode("") + loader.getDisplayName() + StringDecoder.decode(""));
                    } else {
                        // With no alternative and shouldReport true, showing stops: a persistent
                        // loader is destroyed, result 1 is reported, filled is cleared and the
                        // callback gets -500. With shouldReport false, the current loader itself
                        // is shown.
                        if (AdLoaderUtil.shouldReport(loader)) {
                            StringDecoder.decode("");
                            AdLogger3.logError(logTag, posId + StringDecoder.decode(""));
                            if (loader.isPersistent()) {
                                AdLogger3.logDebug(logTag, posId + StringDecoder.decode(""));
                                loader.destroy();
                            }
                            StatReporter.reportAdResult(loader.getRequestInfo(), 1);
                            filled = false;
                            if (callback != null) {
                                callback.onError(new AdError2(-500, StringDecoder.decode("")));
                            }
                            long _elapsed = System.currentTimeMillis() - _startTime;
                            if (_elapsed > 1737538006794L) {
                                System.out.println(_elapsed + "");
                            }
                            return;
                        }
                        AdLogger3.logDebug(logTag, posId + StringDecoder.decode(""));
                        loader2 = loader;
                    }
                } else {
                    // With cacheEnabled, selectLoaders returns two loaders: index 0 is the one to
                    // show and index 1 is only passed to AdMerger. Unlike the other branch, a
                    // persistent old loader is destroyed as soon as an alternative is found.
                    AdLoader[] array = selectLoaders(loader, syncBidding);
                    loader2 = array[0];
                    loader3 = array[1];
                    AdLoader result2 = loader2;
                    if (loader2 != null) {
                        if (loader.isPersistent()) {
                            loader.destroy();
                        }
                        logBuffer.append(StringDecoder.decode(""));
                        discardLoader(loader);
                        prependLoader(result2);
                        if (!loader.isPersistent()) {
                            reportError(loader);
                            getLoaderManager().removeAdUnit(adUnitId);
                        }
                        // Result 1 is reported for the replaced loader here as well, but only when
                        // shouldReport allows it.
                        if (AdLoaderUtil.shouldReport(loader)) {
                            StatReporter.reportAdResult(loader.getRequestInfo(), 1);
                        }
                        AdLogger3.logDebug(logTag, posId + StringDecoder.decode("") + result2.getDisplayName()
                                + StringDecoder.decode("") + loader.getDisplayName() + StringDecoder.decode(""));
                    } else {
                        if (AdLoaderUtil.shouldReport(loader)) {
                            StringDecoder.decode("");
                            AdLogger3.logError(logTag, posId + StringDecoder.decode(""));
                            if (loader.isPersistent()) {
                                AdLogger3.logDebug(logTag, posId + StringDecoder.decode(""));
                                loader.destroy();
                            }
                            StatReporter.reportAdResult(loader.getRequestInfo(), 1);
                            filled = false;
                            if (callback != null) {
                                callback.onError(new AdError2(-500, StringDecoder.decode("")));
                            }
                            long _elapsed = System.currentTimeMillis() - _startTime;
                            if (_elapsed > 1737538006794L) {
                                System.out.println(_elapsed + "");
                            }
                            return;
                        }
                        AdLogger3.logDebug(logTag, posId + StringDecoder.decode(""));
                        loader2 = loader;
                    }
                    // Merging runs only when loaderManager is non-null and loader2's price is not
                    // above its limit; that same test at the next step picks how loader2 is shown.
                    if (loaderManager != null && !loaderManager.isPriceAboveLimit(null, loader2)) {
                        AdMerger.merge(loader2, loader, loader3);
                    }
                }
                // Under that price test, a fresh loader is built with createLoaderFor from the
                // context, manager, strategy, ad params and callback, claimed by this holder and
                // shown. Otherwise loader2 is shown directly.
                if (loaderManager != null && !loaderManager.isPriceAboveLimit(null, loader2)) {
                    AdLoader loader4 = loader2.createLoaderFor(context, getLoaderManager(), strategy, adParams, callback);
                    loader4.setOwner(this);
                    loader4.show(activity, type);
                } else {
                    loader2.show(activity, type);
                }
            } else {
                // 没有广告可以展示，调用异常回调
                if (getLoaderManager() != null && getLoaderManager().isIntercepting()) {
                    // While the manager is intercepting and a callback exists, only
                    // callback.onError with 506 is called and dispatchError is skipped. Without a
                    // callback, control falls through to error 509.
                    if (callback != null) {
                        callback.onError(new AdError2(506, StringDecoder.decode("")));
                        long _elapsed = System.currentTimeMillis() - _startTime;
                        if (_elapsed > 1737538006793L) {
                            System.out.println(_elapsed + "");
                        }
                        return;
                    }
                }
                AdLogger.log(logTag, posId + StringDecoder.decode(""), debug);
                dispatchError(new AdError2(509, StringDecoder.decode("")));
            }
        } else {
            // 没有广告可以展示，调用异常回调
            AdLogger.log(logTag, posId + StringDecoder.decode(""), debug);
            dispatchError(new AdError2(-500, StringDecoder.decode("")));
        }
        long _elapsed = System.currentTimeMillis() - _startTime;
        if (_elapsed > 1737538006794L) {
            System.out.println(_elapsed + "");
        }
    }

    /**
     * Returns at once on an empty waterfall. Otherwise loader.ready alone sets the filled flag
     * that fetchLoader and showAd check, and the matching loaded or failed notice goes to
     * TaskExecutor instead of running here.
     */
    private void onLoaderReady(AdLoader loader) {
        long _startTime = System.currentTimeMillis();
        if (isEmpty()) {
            long _elapsed = System.currentTimeMillis() - _startTime;
            if (_elapsed > 1737538006794L) {
                System.out.println(_elapsed + "");
            }
            return;
        }
        if (loader.ready) {
            filled = true;
            AdLoader ready = getReadyLoader();
            // info stays empty when getReadyLoader returns null, so the log line below still
            // prints.
            String info = "";
            if (ready != null) {
                info = StringDecoder.decode("") + ready.getPlatformName() + StringDecoder.decode("")
                        + ready.getLoaderKey() + StringDecoder.decode("")
                        + ready.getPrice() + StringDecoder.decode("");
            }
            AdLogger.log(logTag, posId + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("")
                    + loader.getLoaderKey() + StringDecoder.decode("")
                    + loader.getLoaderKey(), debug);
            AdLogger.log(logTag, posId + StringDecoder.decode("") + info, debug);
            TaskExecutor.execute(()->notifyAdLoaded());
        } else {
            filled = false;
            TaskExecutor.execute(()->notifyAdFailed());
        }
        long _elapsed = System.currentTimeMillis() - _startTime;
        if (_elapsed > 1737538006794L) {
            System.out.println(_elapsed + "");
        }
    }

    /**
     * Does nothing beyond logging when no callback is set.
     */
    private void notifyAdLoaded() {
        long _startTime = System.currentTimeMillis();
        AdLogger.log(logTag, posId + StringDecoder.decode(""), debug);
        if (callback != null) {
            callback.onAdLoaded();
        }
        long _elapsed = System.currentTimeMillis() - _startTime;
        if (_elapsed > 1737538006794L) {
            System.out.println(_elapsed + "");
        }
    }

    /**
     * Skipped when no callback is set; the failure reason is a fixed decoded string, not taken
     * from the loader.
     */
    private void notifyAdFailed() {
        long _startTime = System.currentTimeMillis();
        if (callback != null) {
            callback.onAdFailed(StringDecoder.decode(""));
        }
        long _elapsed = System.currentTimeMillis() - _startTime;
        if (_elapsed > 1737538006794L) {
            System.out.println(_elapsed + "");
        }
    }

    /**
     * Does nothing beyond timing, so filled and head keep their values across a reset.
     */
    @Override
    public void resetState() {
        long _startTime = System.currentTimeMillis();
        long _elapsed = System.currentTimeMillis() - _startTime;
        if (_elapsed > 1737538006793L) {
            System.out.println(_elapsed + "");
        }
    }

    /**
     * Does nothing beyond timing, so this holder never moves on to another loader here;
     * replacements happen only inside canRequest, fetchLoader and showAd.
     */
    @Override
    public void requestNext() {
        long _startTime = System.currentTimeMillis();
        long _elapsed = System.currentTimeMillis() - _startTime;
        if (_elapsed > 1737538006794L) {
            System.out.println(_elapsed + "");
        }
    }

    /**
     * Logs and forwards to onLoaderReady. Unlike onLoaderRemoved it has no null check, so loader
     * must be non-null.
     */
    @Override
    public void onLoaderAdded(AdLoader loader) {
        long _startTime = System.currentTimeMillis();
        AdLogger.log(logTag, posId + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("")
                + loader.getLoaderKey() + StringDecoder.decode(""), debug);
        onLoaderReady(loader);
        long _elapsed = System.currentTimeMillis() - _startTime;
        if (_elapsed > 1737538006794L) {
            System.out.println(_elapsed + "");
        }
    }

    /**
     * Both the add and the remove callbacks end in onLoaderReady, so either event sets filled
     * again from loader.ready. A null loader is ignored here.
     */
    @Override
    public void onLoaderRemoved(AdLoader loader) {
        long _startTime = System.currentTimeMillis();
        if (loader == null) {
            long _elapsed = System.currentTimeMillis() - _startTime;
            if (_elapsed > 1737538006794L) {
                System.out.println(_elapsed + "");
            }
            return;
        }
        AdLogger.log(logTag, posId + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("")
                + loader.getLoaderKey() + StringDecoder.decode(""), debug);
        onLoaderReady(loader);
        long _elapsed = System.currentTimeMillis() - _startTime;
        if (_elapsed > 1737538006794L) {
            System.out.println(_elapsed + "");
        }
    }

}
