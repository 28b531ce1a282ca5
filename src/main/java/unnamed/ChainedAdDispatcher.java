package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Iterator;
import java.util.List;

public class ChainedAdDispatcher extends AdWaterfallManager {

    public ChainedAdDispatcher(AdConfigSource config) {
        super(config);
        StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
        sb.append(adConfig);
        sb.append(StringDecoder.decode(""));
        sb.append(config.getPosId());
        sb.append(StringDecoder.decode(""));
        sb.append(logSuffix);
        sb.append(StringDecoder.decode(""));
        logTag3 = sb.toString();
    }

    private AdLoader pollValidLoader() {
long startTime = System.currentTimeMillis();
            List<AdLoader> pool = loaderPool;
            if (pool == null || loaderPool.size() == 0) {
            long now = System.currentTimeMillis();
long elapsed = now - startTime;
if (elapsed > 1737538006791L){
System.out.println(elapsed+"");
}
return null;
            }
            Iterator<AdLoader> itr = loaderPool.iterator();
            try {
                while (itr.hasNext()) {
                    AdLoader item = itr.next();
                    if (item.isExpired() || LoaderHolder.isLoaderAvailable(item)) {
                        itr.remove();
                        continue;
                    }
                    long now = System.currentTimeMillis();
                    long elapsed = now - startTime;
                    if (elapsed > 1737538006791L) {
                        System.out.println(elapsed + "");
                    }
                    return item;
                }
            } catch (Exception e) {
                // a failing pool is treated as having no usable loader
            }
            long now = System.currentTimeMillis();
            long elapsed = now - startTime;
            if (elapsed > 1737538006791L) {
                System.out.println(elapsed + "");
            }
            return null;
    }

    @Override
    public boolean scheduleTryShow() {
long startTime = System.currentTimeMillis();
        AdLoader loader = getReadyLoader();
        if (loader != null) {
            if (loader.isCached() || loader.isLoaded() || loader.isPriority()) {
                if (!loader.isExpired() && !LoaderHolder.isLoaderAvailable(loader)) {
                    long now = System.currentTimeMillis();
                    long elapsed = now - startTime;
                    if (elapsed > 1737538006791L) {
                        System.out.println(elapsed + "");
                    }
                    return true;
                }
                AdLoader nextLoader = getLoader(loader.isPriority());
                if (nextLoader != null) {
                    StringBuilder sb = new StringBuilder(logTag3);
                    sb.append(StringDecoder.decode(""));
                    sb.append(nextLoader.getSourceTag());
                    AdLogger2.logEvent(logger, sb.toString(), logLevel);
                    trace.append(StringDecoder.decode(""));
                    discardLoader(loader);
                    prependLoader(nextLoader);
                    boolean result = scheduleTryShow();
long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1737538006791L) {
System.out.println(elapsed+"");
}
return result;
                }
                long now = System.currentTimeMillis();
long elapsed = now - startTime;
if (elapsed > 1737538006791L) {
System.out.println(elapsed+"");
}
return false;
            } else {
                long now = System.currentTimeMillis();
long elapsed = now - startTime;
if (elapsed > 1737538006791L) {
System.out.println(elapsed+"");
}
return true;
            }
        }
        long now = System.currentTimeMillis();
long elapsed = now - startTime;
if (elapsed > 1737538006791L) {
System.out.println(elapsed+"");
}
return false;
    }

    @Override
    public void showAd(Activity activity, int count) {
long startTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(logTag3);
        sb.append(StringDecoder.decode(""));
        AdLogger2.logEvent(logger, sb.toString(), logLevel);
        AdLoader oldLoader = getReadyLoader();
        AdLoader newLoader = null;
        if (oldLoader == null) {
            AdLoader[] loaders = AdLoaderSelector.selectTopLoaders(adConfig, listener, null, true, false);
            if (loaders.length > 0) {
                oldLoader = loaders[0];
            }
            if (oldLoader != null) {
                isLoading = true;
                prependLoader(oldLoader);
            } else {
                StringBuilder sb1 = new StringBuilder(logTag3);
                sb1.append(StringDecoder.decode(""));
                AdLogger2.logError(logger, sb1.toString());
            }
        }

        newLoader = pollValidLoader();
        if (oldLoader != null) {
            oldLoader.setOwner(this);
            StringBuilder sb2 = new StringBuilder(logTag3);
            sb2.append(StringDecoder.decode(""));
            AdLogger2.logEvent(logger, sb2.toString(), logLevel);
            boolean isSupplyValid = oldLoader.isExpired();
            boolean isAvailable = LoaderHolder.isLoaderAvailable(oldLoader);
            if (!isSupplyValid && !isAvailable) {
                boolean hasCache = CacheCleaner.hasValidCache(oldLoader.getSourceInfo().getSourceKey(), oldLoader.getPositionId(), oldLoader.getLoadMode() == 0);
                if (hasCache && validateLoader(oldLoader)) {
                    isSupplyValid = true;
                }
            }
            if (isSupplyValid || isAvailable) {
                AdError2 error = createError(oldLoader, isSupplyValid, isAvailable);
                StringBuilder sb3 = new StringBuilder(logTag3);
                sb3.append(error.getMessage());
                sb3.append(StringDecoder.decode(""));
                sb3.append(oldLoader.getSourceTag());
                AdLogger2.logEvent(logger, sb3.toString(), logLevel);
                if (newLoader != null) {
                    StringBuilder logBuilder = new StringBuilder(logTag3);
                    logBuilder.append(StringDecoder.decode(""));
                    logBuilder.append(newLoader.getSourceTag());
                    AdLogger2.logEvent(logger, logBuilder.toString(), logLevel);
                } else {
                    discardLoader(oldLoader);
                    newLoader = pollLoader(oldLoader.isPriority(), true);
                    if (newLoader == oldLoader) {
                        newLoader = null;
                    }
                    if (newLoader != null) {
                        StringBuilder logBuilder2 = new StringBuilder(logTag3);
                        logBuilder2.append(StringDecoder.decode(""));
                        logBuilder2.append(newLoader.getSourceTag());
                        AdLogger2.logEvent(logger, logBuilder2.toString(), logLevel);
                    }
                }
                if (newLoader != null) {
                    trace.append(StringDecoder.decode(""));
                    removeLoader(oldLoader, false);
                    prependLoader(newLoader);
                    showAd(activity, count);
                } else {
                    StringBuilder logBuilder3 = new StringBuilder(logTag3);
                    logBuilder3.append(StringDecoder.decode(""));
                    AdLogger2.logEvent(logger, logBuilder3.toString(), logLevel);
                    String errInfo = error.getCode() + StringDecoder.decode("") + error.getMessage();
                    oldLoader.reportFailure(getLoaderManager(), errInfo);
                    dispatchError(new AdError2(503, error.getMessage()));
                }
long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1737538006791L) {
System.out.println(elapsed+"");
}
return;
            }
            StringBuilder sb4 = new StringBuilder(logTag3);
            sb4.append(StringDecoder.decode(""));
            sb4.append(oldLoader.getSourceTag());
            AdLogger2.logInfo(logger, sb4.toString());
            boolean isRendering = AdLoaderUtils.isRendering(oldLoader);
            AdLoader winner = null;
            if (!pairedSelection) {
                int place = compareLoaders(oldLoader, newLoader);
                if (place < 0) {
                    trace.append(StringDecoder.decode(""));
                    discardLoader(newLoader);
                    prependLoader(newLoader);
                    oldLoader = newLoader;
                }
                winner = selectLoader(oldLoader, isRendering);
                if (winner != null) {
                    trace.append(StringDecoder.decode(""));
                    discardLoader(oldLoader);
                    prependLoader(winner);
                    if (!oldLoader.isCached()) {
                        cacheLoader(adKey, oldLoader);
                        getLoaderManager().notifyCached(adKey);
                    }
                    StringBuilder sb5 = new StringBuilder(logTag3);
                    sb5.append(StringDecoder.decode(""));
                    sb5.append(winner.getEcpm());
                    sb5.append(StringDecoder.decode(""));
                    sb5.append(oldLoader.getEcpm());
                    sb5.append(StringDecoder.decode(""));
                    AdLogger2.logInfo(logger, sb5.toString());
                } else {
                    if (AdLoaderUtils.shouldAbort(oldLoader)) {
                        StringDecoder.decode("");
                        StringBuilder sbw = new StringBuilder(logTag3);
                        sbw.append(StringDecoder.decode(""));
                        AdLogger2.logWarning(logger, sbw.toString());
                        isLoading = false;
                        ReportSender.reportAdResult(oldLoader.getAdInfo(), 1);
                        if (!oldLoader.isCached()) {
                            cacheLoader(adKey, oldLoader);
                            getLoaderManager().notifyCached(adKey);
                        } else {
                            StringBuilder sb6 = new StringBuilder(logTag3);
                            sb6.append(StringDecoder.decode(""));
                            AdLogger2.logInfo(logger, sb6.toString());
                            oldLoader.destroy();
                        }
                        if (callback != null) {
                            callback.onError(new AdError2(-500, StringDecoder.decode("")));
                        }
long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1737538006791L) {
System.out.println(elapsed+"");
}
return;
                    } else {
                        StringBuilder sb7 = new StringBuilder(logTag3);
                        sb7.append(StringDecoder.decode(""));
                        AdLogger2.logInfo(logger, sb7.toString());
                        winner = oldLoader;
                    }
                }
            } else {
                AdLoader[] newNextLoader = selectLoaders(oldLoader, isRendering);
                winner = newNextLoader[0];
                newLoader = newNextLoader[1];
                if (winner == null) {
                    if (AdLoaderUtils.shouldAbort(oldLoader)) {
                        StringDecoder.decode("");
                        StringBuilder sbw = new StringBuilder(logTag3);
                        sbw.append(StringDecoder.decode(""));
                        AdLogger2.logWarning(logger, sbw.toString());
                        isLoading = false;
                        ReportSender.reportAdResult(oldLoader.getAdInfo(), 1);
                        if (!oldLoader.isCached()) {
                            cacheLoader(adKey, oldLoader);
                            getLoaderManager().notifyCached(adKey);
                        } else {
                            StringBuilder sb8 = new StringBuilder(logTag3);
                            sb8.append(StringDecoder.decode(""));
                            AdLogger2.logInfo(logger, sb8.toString());
                            oldLoader.destroy();
                        }
                        if (callback != null) {
                            callback.onError(new AdError2(-500, StringDecoder.decode("")));
                        }
long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1737538006791L) {
System.out.println(elapsed+"");
}
return;
                    } else {
                        StringBuilder sb9 = new StringBuilder(logTag3);
                        sb9.append(StringDecoder.decode(""));
                        AdLogger2.logInfo(logger, sb9.toString());
                        winner = oldLoader;
                    }
                } else {
                    if (oldLoader.isCached()) {
                        oldLoader.destroy();
                    }
                    trace.append(StringDecoder.decode(""));
                    discardLoader(oldLoader);
                    prependLoader(winner);
                    if (!oldLoader.isCached()) {
                        cacheLoader(adKey, oldLoader);
                        getLoaderManager().notifyCached(adKey);
                    }
                    if (AdLoaderUtils.shouldAbort(oldLoader)) {
                        ReportSender.reportAdResult(oldLoader.getAdInfo(), 1);
                    }
                    StringBuilder sbc = new StringBuilder(logTag3);
                    sbc.append(StringDecoder.decode(""));
                    sbc.append(winner.getEcpm());
                    sbc.append(StringDecoder.decode(""));
                    sbc.append(oldLoader.getEcpm());
                    sbc.append(StringDecoder.decode(""));
                    AdLogger2.logInfo(logger, sbc.toString());
                }
                if (listener != null && !listener.shouldSkip(null, winner)) {
                    AdLoaderHelper.merge(winner, oldLoader, newLoader);
                }
            }
            if (listener != null && !listener.shouldSkip(null, winner)) {
                AdLoader cacheLoader = winner.duplicate(appContext, getLoaderManager(), requestParams, adParams2, callback);
                cacheLoader.setOwner(this);
                cacheLoader.show(activity, count);
            } else {
                dispatchFailureAsync(winner);
            }
        } else {
            StringBuilder sb10 = new StringBuilder(logTag3);
            sb10.append(StringDecoder.decode(""));
            AdLogger2.logEvent(logger, sb10.toString(), logLevel);
            isLoading = false;
            int errCode = 500;
            String errMsg = StringDecoder.decode("");
            if (getLoaderManager().isRestricted(adParams2)) {
                errCode = 509;
                errMsg = StringDecoder.decode("");
            }
            dispatchError(new AdError2(errCode, errMsg));
        }
long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1737538006791L) {
System.out.println(elapsed+"");
}
    }

    @Override
    public void selectWinner(AdLoader loader, AdLoader replaced) {
long startTime = System.currentTimeMillis();
        if (replaced != null) {
            if (replaced.getOwner() != null) {
                trace.append(StringDecoder.decode(""));
                replaced.getOwner().discardLoader(replaced);
            }
            if (!replaced.isCached()) {
                cacheLoader(adKey, replaced);
            }
        }
        if (!loader.isCached()) {
            trace.append(StringDecoder.decode(""));
            discardLoader(loader);
            cacheLoader(adKey, loader);
            prependLoader(loader);
        }
long elapsed = System.currentTimeMillis() - startTime;
if (elapsed > 1737538006790L) {
System.out.println(elapsed+"");
}
    }
}
