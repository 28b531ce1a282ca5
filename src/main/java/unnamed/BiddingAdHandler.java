/*
 * Bidding variant of AdWaterfallManager that filters ad loaders by eCPM against a floor price
 * taken from AdThreshold. isPriceAllowed decides per loader whether its price is blocked by the
 * active floor mode. selectWinner, cacheLoader and removeFromManager consult it to drop a blocked
 * winner, keep a blocked loader out of the parent's cache, or skip the parent's removal. posId
 * records the mode seen at construction, while the price checks re-read AdThreshold on every call,
 * so the two can differ if the mode changes later.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * @Description: BiddingAdHandler 竞价广告处理器
 */
public class BiddingAdHandler extends AdWaterfallManager {

    /**
     * Builds posId, the prefix of every log line here, from the inherited adType and maxLoaders,
     * the config id and a mode segment. Modes are tested in the order primary, inclusive floor,
     * secondary, exclusive floor, and the first true one wins. Only exclusive floor also swaps the
     * prefix; with no mode set the segment stays empty.
     */
    public BiddingAdHandler(AdConfig config) {
        super(config);
        String prefix = StringDecoder.decode("");
        String ws = "";
        if (AdThreshold.isPrimaryMode()) {
            ws = StringDecoder.decode("");
        } else if (AdThreshold.isInclusiveFloorMode()) {
            ws = StringDecoder.decode("");
        } else if (AdThreshold.isSecondaryMode()) {
            ws = StringDecoder.decode("");
        } else if (AdThreshold.isExclusiveFloorMode()) {
            ws = StringDecoder.decode("");
            prefix = StringDecoder.decode("");
        }
        posId = prefix  + StringDecoder.decode("") + adType  + StringDecoder.decode("") + config.getConfigId()
                + StringDecoder.decode("") + maxLoaders + StringDecoder.decode("") + ws
                + StringDecoder.decode("");
    }

    /**
     * True for a non-null loader that is ready or holds a cached ad. Rejecting null here lets
     * callers put this check before isPriceAllowed, which dereferences its argument.
     */
    private boolean isLoaderUsable2(AdLoader winner) {
        long start = System.currentTimeMillis();
        boolean result = winner != null && (winner.isReady() || winner.hasCachedAd());
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006792L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 返回 true 表示价格未超过当前模式的阈值，需要拦截
     */
    private boolean isPriceAllowed(AdLoader loader) {
        long start = System.currentTimeMillis();
        double p = loader.getEcpm();
        AdLogger3.logInfo(logTag, posId + StringDecoder.decode("") + p);
        // Inclusive floor blocks prices at or below the floor, and a null floor counts as 0, so an
        // eCPM of 0 is blocked even without a floor; with floor 5.0, a price of 5.0 is blocked and
        // 5.01 passes. This mode is tested first, so it wins if both floor modes report true.
        if (AdThreshold.isInclusiveFloorMode()) {
            double t = AdThreshold.getInclusiveFloorPrice() != null ? AdThreshold.getInclusiveFloorPrice() : 0;
            AdLogger3.logInfo(logTag, posId + StringDecoder.decode("") + t);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538006792L) {
                System.out.println(elapsed + "");
            }
            return p <= t;
        } else if (AdThreshold.isExclusiveFloorMode()) {
            Double gt = AdThreshold.getExclusiveFloorPrice();
            AdLogger3.logInfo(logTag, posId + StringDecoder.decode("") + gt);
            // Exclusive floor blocks only prices strictly below it, and a null floor blocks
            // nothing: with floor 5.0, a price of 5.0 passes and 4.99 is blocked.
            if (gt != null && p < gt) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1737538006792L) {
                    System.out.println(elapsed + "");
                }
                return true;
            } else {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1737538006792L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
        }
        // Any other mode never blocks, so the guards in the callers let every loader through.
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006792L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    /**
     * Returns false in every case, so this handler never reports that it can start a request.
     */
    @Override
    public boolean canRequest() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006792L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    /**
     * Does nothing for any activity or index.
     */
    @Override
    public void showAd(Activity activity, int index) {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006792L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * A null winner is ignored. isPriceAllowed returns true only in the two floor modes, so when a
     * winner is blocked the inner branch always matches one of them.
     */
    @Override
    public void selectWinner(AdLoader winner, AdLoader failedLoader) {
        long start = System.currentTimeMillis();
        if (winner != null) {
            double p = winner.getEcpm();
            AdLogger3.logInfo(logTag, posId + StringDecoder.decode(""));
            if (isPriceAllowed(winner)) {
                if (AdThreshold.isInclusiveFloorMode()) {
                    logBuffer.append(StringDecoder.decode(""));
                    AdLogger3.logInfo(logTag, posId + StringDecoder.decode(""));
                } else if (AdThreshold.isExclusiveFloorMode()) {
                    logBuffer.append(StringDecoder.decode(""));
                    AdLogger3.logInfo(logTag, posId + StringDecoder.decode("") + winner.getSourceName() + StringDecoder.decode("") + p +
                            StringDecoder.decode(""));
                }
                discardLoader(winner);
            } else {
                // A winner that clears the floor is discarded and then re-added. cacheLoader runs
                // the override below, which passes it on to the parent cache because it is not
                // blocked, and prependLoader then places it at the front.
                logBuffer.append(StringDecoder.decode(""));
                discardLoader(winner);
                cacheLoader(adUnitId, winner);
                prependLoader(winner);
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006792L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Loaders that are usable but blocked by the floor are logged and kept out of the parent's
     * cache. Everything else, including null or unusable loaders, goes to super.cacheLoader.
     */
    @Override
    public void cacheLoader(String key, AdLoader loader) {
        long start = System.currentTimeMillis();
        AdLogger3.logDebug(logTag, posId + StringDecoder.decode(""));
        // Order of the && operands matters: isLoaderUsable2 rejects null before isPriceAllowed
        // calls getEcpm.
        if (isLoaderUsable2(loader) && isPriceAllowed(loader)) {
            AdLogger3.logWarn(logTag, posId + StringDecoder.decode("") + loader.getSourceName() +
                    StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getEcpm()
                    + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538006792L) {
                System.out.println(elapsed + "");
            }
            return;
        } else {
            super.cacheLoader(key, loader);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538006792L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Returns false for any loader.
     */
    @Override
    public boolean tryFillLoader(AdLoader loader) {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006792L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    /**
     * Uses the same guard as cacheLoader: a usable loader blocked by the floor is logged and not
     * passed to the parent's removal, while all others go to super.removeFromManager.
     */
    @Override
    public void removeFromManager(AdLoader loader) {
        long start = System.currentTimeMillis();
        AdLogger3.logDebug(logTag, posId + StringDecoder.decode(""));
        if (isLoaderUsable2(loader) && isPriceAllowed(loader)) {
            AdLogger3.logWarn(logTag, posId + StringDecoder.decode("") + loader.getSourceName() +
                    StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getEcpm()
                    + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538006792L) {
                System.out.println(elapsed + "");
            }
            return;
        } else {
            super.removeFromManager(loader);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538006792L) {
                System.out.println(elapsed + "");
            }
        }
    }

}
