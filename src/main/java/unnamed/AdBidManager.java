/*
 * Sets the bidding price of a finished ad loader from the strongest competing loaders for the same
 * ad position. onLoaderFinished filters by source type and passes bidding loaders to
 * computeLoaderPrice. That method compares the loader's ecpm with the top candidates from
 * AdLoaderSelector and from the position's AdLoaderCache. If any competitor beats it, no price is
 * set; otherwise the price is capped at the runner-up's raw ecpm plus one. logLoaderInfo writes a
 * log line for each loader examined.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;

public class AdBidManager {
    /**
     * Either leaves biddingEcpm untouched, when a competitor with strictly higher ecpm exists, or
     * sets it once at the end. adLoader must be non-null, which onLoaderFinished ensures, and
     * adLoader2 tracks the highest-ecpm competitor other than adLoader across both sources.
     */
    private static void computeLoaderPrice(AdLoader2 adPositionLoader, AdLoader adLoader) {
        long time = System.currentTimeMillis() ;
        // With no position there is nothing to compare against, so no bidding price is set.
        if (adPositionLoader == null) {
            long currentTimeMillis = System.currentTimeMillis() - time;
            if (currentTimeMillis > 1737538006819L) {
                System.out.println(currentTimeMillis + "");
            }
            return;
        }
        String defaultName = adPositionLoader.getDefaultName();
        String mediationType = adPositionLoader.getCacheKey();
        logLoaderInfo(StringDecoder.decode(""), adLoader, mediationType);
        // The result is read at indexes 0 and 1, so it needs at least two slots; slot 1 may be
        // null, which logLoaderInfo tolerates.
        AdLoader[] selectTopLoaders = AdLoaderSelector.selectTopLoaders(defaultName, adPositionLoader, null, true, true);
        AdLoader adLoader2 = null;
        if (selectTopLoaders != null && selectTopLoaders[0] != null) {
            logLoaderInfo(StringDecoder.decode(""), selectTopLoaders[0], mediationType);
            logLoaderInfo(StringDecoder.decode(""), selectTopLoaders[1], mediationType);
            // The test is strictly greater, so a top loader with equal ecpm does not stop pricing
            // and can become the runner-up.
            if (selectTopLoaders[0].getEcpm() > adLoader.getEcpm()) {
                AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
                long currentTimeMillis2 = System.currentTimeMillis() - time;
                if (currentTimeMillis2 > 1737538006819L) {
                    System.out.println(currentTimeMillis2 + "");
                    return;
                }
                return;
            }
            // If the top candidate is adLoader itself, slot 1 is the runner-up; it may be null and
            // leave adLoader2 unset.
            if (!selectTopLoaders[0].equals(adLoader)) {
                adLoader2 = selectTopLoaders[0];
            } else {
                adLoader2 = selectTopLoaders[1];
            }
        }
        // The cache is read only when it is an AdLoaderCache; otherwise the selector's result
        // alone decides.
        if (adPositionLoader.getLoaderCache() instanceof AdLoaderCache) {
            AdLoader[] loaders = ((AdLoaderCache) adPositionLoader.getLoaderCache()).getLoaders(adPositionLoader.getAdPositionId(), null, true);
            if (loaders != null && loaders[0] != null) {
                logLoaderInfo(StringDecoder.decode(""), loaders[0], mediationType);
                logLoaderInfo(StringDecoder.decode(""), loaders[1], mediationType);
                if (loaders[0].getEcpm() > adLoader.getEcpm()) {
                    AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    long currentTimeMillis3 = System.currentTimeMillis() - time;
                    if (currentTimeMillis3 > 1737538006819L) {
                        System.out.println(currentTimeMillis3 + "");
                        return;
                    }
                    return;
                }
                if (!loaders[0].equals(adLoader)) {
                    // Keeps whichever competitor has the higher ecpm; on a tie the selector's
                    // candidate stays.
                    if (adLoader2 == null || adLoader2.getEcpm() < loaders[0].getEcpm()) {
                        adLoader2 = loaders[0];
                    }
                } else if (loaders[1] != null && (adLoader2 == null || adLoader2.getEcpm() < loaders[1].getEcpm())) {
                    adLoader2 = loaders[1];
                }
            }
        }
        // With no competitor at all, the loader bids its own ecpm.
        if (adLoader2 == null) {
            AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + adLoader.getEcpm());
            adLoader.setBiddingEcpm(adLoader.getEcpm());
        } else {
            // 取次高价加一与自身价格中的较小值
            BigDecimal bigDecimal = BigDecimal.valueOf(adLoader2.getRawEcpm());
            BigDecimal bigDecimal2 = BigDecimal.valueOf(1.0d);
            // Ranking uses getEcpm but the price uses getRawEcpm. Example: own ecpm 10.0 with
            // runner-up raw 7.5 gives min(10.0, 8.5) = 8.5, and raw 9.6 gives min(10.0, 10.6) =
            // 10.0, so the price never exceeds the loader's own ecpm.
            double doubleValue2 = Math.min(adLoader.getEcpm(), bigDecimal.add(bigDecimal2).doubleValue());
            AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + doubleValue2);
            adLoader.setBiddingEcpm(doubleValue2);
        }
        long currentTimeMillis4 = System.currentTimeMillis() - time;
        if (currentTimeMillis4 > 1737538006819L) {
            System.out.println(currentTimeMillis4 + "");
        }
    }

    public static void onLoaderFinished(AdLoader2 adPositionLoader, AdLoader adLoader) {
        long time = System.currentTimeMillis() ;
        // Only loaders whose source type equals one decoded constant are handled; a null loader or
        // source returns before any price is touched.
        if (adLoader == null || adLoader.getSource() == null || !StringDecoder.decode("").equals(adLoader.getSource().getSourceType())) {
            long currentTimeMillis = System.currentTimeMillis() - time;
            if (currentTimeMillis > 1737538006819L) {
                System.out.println(currentTimeMillis + "");
                return;
            }
            return;
        }
        // Non-bidding loaders are only logged, with an empty mediation type.
        if (adLoader.isBidding()) {
            computeLoaderPrice(adPositionLoader, adLoader);
        } else {
            logLoaderInfo(StringDecoder.decode(""), adLoader, "");
        }
        long currentTimeMillis2 = System.currentTimeMillis() - time;
        if (currentTimeMillis2 > 1737538006819L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * A null loader logs nothing; otherwise all fields go into a single message.
     */
    private static void logLoaderInfo(String loaderName, AdLoader adLoader, String mediationType) {
        long time = System.currentTimeMillis() ;
        if (adLoader == null) {
            long currentTimeMillis = System.currentTimeMillis() - time;
            if (currentTimeMillis > 1737538006819L) {
                System.out.println(currentTimeMillis + "");
                return;
            }
            return;
        }

        String targetCode;
        if (adLoader.getSource() != null) {
            targetCode = adLoader.getSource().getSourceType();
        } else {
            // A loader without a source is still logged, with a decoded fallback in place of the
            // source type.
            targetCode = StringDecoder.decode("");
        }

        String logMessage = StringDecoder.decode("") + loaderName +
                StringDecoder.decode("") + targetCode +
                StringDecoder.decode("") + adLoader.getEcpm() +
                StringDecoder.decode("") + adLoader.getPriority() +
                StringDecoder.decode("") + adLoader.getWeight() +
                StringDecoder.decode("") + adLoader.getSessionId() +
                StringDecoder.decode("") + adLoader.getStatus() +
                StringDecoder.decode("") + adLoader.getCacheTime() +
                StringDecoder.decode("") + adLoader.getExpireTime() +
                StringDecoder.decode("") + mediationType;
        AdLogger3.log(StringDecoder.decode("") ,logMessage) ;
        long currentTimeMillis2 = System.currentTimeMillis() - time;
        if (currentTimeMillis2 > 1737538006819L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }
}
