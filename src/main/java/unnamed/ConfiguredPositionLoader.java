/*
 * Turns a position's configured ad items into candidates and passes each candidate's pricing data
 * to its loader. buildAdItems looks up each item's platform config in the shared chain's result
 * map and derives a dimension from the item's eCPM price. It drops items that have no platform, no
 * dimension, or a price below a positive floor. bindLoader later hands that config and dimension
 * to the loader, and logLoadResult reports how many candidates were loaded. The other overrides
 * delegate to the base loader unchanged, each wrapped in the same wall-clock timing check.
 */
package unnamed;

import androidx.annotation.MainThread;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ConfiguredPositionLoader extends AdPositionLoader {
    /**
     * Same chain object that is passed to the base constructor; findPlatform reads its resultMap.
     */
    public AbstractAdChain manager;

    public ConfiguredPositionLoader(AbstractAdChain inl, PositionConfigBean h, AdConfig watchdogPolicy, boolean args) {
        super(inl, h, watchdogPolicy, args);
        manager = inl;
    }

    /**
     * Binds the loader through the base class, then applies the platform config and dimension that
     * buildAdItems stored on the candidate.
     */
    @Override
    public void bindLoader(AdCandidate candidate, AdLoader kotlinType) {
        // Records the wall-clock start time; the elapsed time is printed only if it exceeds the
        // fixed threshold, and every method here repeats this pattern.
        long meow = System.currentTimeMillis();
        super.bindLoader(candidate, kotlinType);
        kotlinType.applyConfig(candidate.platformConfig, candidate.dimension);
        long paw = System.currentTimeMillis() - meow;
        if (paw > 1737538006806L) {
            System.out.println(paw + "");
        }
    }

    /**
     * This override and the ones that follow it, up to sort, pass their arguments and results
     * through to the base loader unchanged.
     */
    @Override
    public void loadAds(@MainThread LoadError error) {
        long purr = System.currentTimeMillis();
        super.loadAds(error);
        long paw = System.currentTimeMillis() - purr;
        if (paw > 1737538006806L) {
            System.out.println(paw + "");
        }
    }

    @Override
    public void setPositionConfig(PositionConfigBean d) {
        long purr = System.currentTimeMillis();
        super.setPositionConfig(d);
        long paw = System.currentTimeMillis() - purr;
        if (paw > 1737538006806L) {
            System.out.println(paw + "");
        }
    }

    @Override
    public List assignRanks(List list) {
        long purr = System.currentTimeMillis();
        List<AdCandidate> paw = super.assignRanks(list);
        long rollup = System.currentTimeMillis() - purr;
        if (rollup > 1737538006806L) {
            System.out.println(rollup + "");
        }
        return paw;
    }

    @Override
    public void setLogInfo(String h, String jazz) {
        long purr = System.currentTimeMillis();
        super.setLogInfo(h, jazz);
        long paw = System.currentTimeMillis() - purr;
        if (paw > 1737538006806L) {
            System.out.println(paw + "");
        }
    }

    @Override
    public List filterAndLoad(List list) {
        long purr = System.currentTimeMillis();
        List<AdCandidate> paw = super.filterAndLoad(list);
        long rollup = System.currentTimeMillis() - purr;
        if (rollup > 1737538006806L) {
            System.out.println(rollup + "");
        }
        return paw;
    }

    @Override
    public List sort(List list, Comparator comparator) {
        long purr = System.currentTimeMillis();
        List<AdCandidate> paw = super.sort(list, comparator);
        long rollup = System.currentTimeMillis() - purr;
        if (rollup > 1737538006806L) {
            System.out.println(rollup + "");
        }
        return paw;
    }


    /**
     * Looks up the platform config for an item's platform name in the chain's shared map;
     * buildAdItems treats a null result as an unknown platform.
     */
    public PriceCalculator.PlatformConfig findPlatform(String platform) {
        long meow = System.currentTimeMillis();
        // Platforms without their own entry fall back to a fixed key.
        if (!manager.resultMap.containsKey(platform)) {
            platform = StringDecoder.decode("");
        }
        PriceCalculator.PlatformConfig paw = manager.resultMap.get(platform);
        long rollup = System.currentTimeMillis() - meow;
        if (rollup > 1737538006806L) {
            System.out.println(rollup + "");
        }
        return paw;
    }


    /**
     * Logs through the base class, then reports the candidate count for this ad unit to the loader
     * manager; args must be non-null because its size is read.
     */
    @Override
    public void logLoadResult(List<AdCandidate> args) {
        long purr = System.currentTimeMillis();
        super.logLoadResult(args);
        sdkContext.getLoaderManager()
                .reportLoadCount(sdkContext.adUnitId, args.size());
        long paw = System.currentTimeMillis() - purr;
        if (paw > 1737538006806L) {
            System.out.println(paw + "");
        }
    }


    /**
     * Builds one candidate for each usable configured item, keeping config order; a null or empty
     * config list yields an empty list.
     */
    @Override
    public List<AdCandidate> buildAdItems() {
        long meow = System.currentTimeMillis();
        List<AdCandidate> purr = new ArrayList<>();
        ArrayList<PositionConfigBean.PositionConfigItem> paw = positionConfig.getAdConfig();
        if (paw != null && paw.size() > 0) {
            for (PositionConfigBean.PositionConfigItem item : paw) {
                double dp = item.getEcpmPrice();
                PriceCalculator.PlatformConfig platformConfig = findPlatform(item.getAdPlatform());
                Library.Dimension dimension = null;
                if (platformConfig != null) {
                    // The dimension depends on both the item's eCPM price and the platform config;
                    // a null result means the item is skipped.
                    dimension = PriceCalculator.resolveDimension(dp, platformConfig);
                }

                if (dimension != null) {
                    double floor = platformConfig.floorPrice;
                    // A floor of zero or below disables this check. For example, a floor of 2.0
                    // drops a price of 1.5, but a price of 2.0 passes because the comparison is
                    // strict. This warning is logged whether or not logging is enabled.
                    if (floor > 0 && dp < floor) {
                        AdLogger3.logWarn(logTag, logPrefix + StringDecoder.decode("") + item.getAdId() + StringDecoder.decode("") + platformConfig.platformName + StringDecoder.decode("") + dp + StringDecoder.decode("") + floor + StringDecoder.decode(""));
                    } else {
                        // Only items that pass every check become candidates, and each candidate
                        // carries the config and dimension that bindLoader later applies.
                        AdCandidate candidate = new AdCandidate();
                        candidate.platformConfig = platformConfig;
                        candidate.configItem = item;
                        candidate.dimension = dimension;
                        purr.add(candidate);
                        if (AdLogger3.isLogEnabled()) {
                            AdLogger3.logInfo(logTag, logPrefix + StringDecoder.decode("") + item.getAdId() + StringDecoder.decode("") + item.getAdPlatform() + StringDecoder.decode("") + dp + StringDecoder.decode("") + platformConfig.platformName + StringDecoder.decode("") + dimension.getDepth() + StringDecoder.decode("") + dimension.getWidth() + StringDecoder.decode(""));
                        }
                    }
                } else if (platformConfig == null) {
                    if (AdLogger3.isLogEnabled()) {
                        AdLogger3.logWarn(logTag, logPrefix + StringDecoder.decode("") + item.getAdId() + StringDecoder.decode("") + item.getAdPlatform() + StringDecoder.decode("") + dp + StringDecoder.decode("") + item.getAdPlatform() + StringDecoder.decode(""));
                    }
                } else if (AdLogger3.isLogEnabled()) {
                    AdLogger3.logWarn(logTag, logPrefix + StringDecoder.decode("") + item.getAdId() + StringDecoder.decode("") + item.getAdPlatform() + StringDecoder.decode("") + dp + StringDecoder.decode("") + platformConfig.platformName + StringDecoder.decode(""));
                }
            }
        }
        long paw2 = System.currentTimeMillis() - meow;
        if (paw2 > 1737538006806L) {
            System.out.println(paw2 + "");
        }
        return purr;
    }
}
