/*
 * Chooses an AdChannel for an AdLoader by matching the strategy id in the loader's config against
 * decoded constants. The matching kind of channel is built the first time it is chosen, and the
 * cached one is returned afterwards. Each nested strategy shares BaseStrategy.createStrategy,
 * which builds a ChannelAdapter, asks the subclass's computeWeight for a weight and applies it
 * through setMaxSize. Each computeWeight reads one weight field from the StrategyConfig returned
 * by getSharedConfig and falls back to DEFAULT_WEIGHT when none is loaded. The caches are plain
 * instance fields, so each resolver keeps its own set and nothing is locked.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class StrategyResolver {
    /**
     * Filled by the fourth branch with a DefaultStrategy channel.
     */
    private AdChannel cachedConfigStrategy;

    /**
     * Filled by the final else branch with a RankedStrategy channel that every unmatched id
     * shares.
     */
    private AdChannel cachedFallbackStrategy;

    /**
     * Filled by the third branch with a BiddingStrategy channel.
     */
    private AdChannel cachedDefaultStrategy;

    private AdChannel cachedCeilingStrategy;

    private AdChannel cachedFloorStrategy;

    // Each strategy is built lazily on first use and cached afterwards.
    public AdChannel resolveStrategy(AdLoader adLoader) {
        long enter = System.currentTimeMillis();
        // The id from the loader's config selects the branch and, in the matched branches, is also
        // passed on to createStrategy.
        String strategyId = adLoader.getConfig().getStgId();

        // Branches are tested in order and the first equal decoded constant wins. The cache is
        // checked only inside the chosen branch, so kinds that are never chosen are never built.
        if (StringDecoder.decode("").equals(strategyId)) {
            // A null cache means the channel is not built yet. With no locking, two threads
            // arriving together may each build one, and the later write is kept.
            if (cachedCeilingStrategy == null) {
                CeilingStrategy ceilingStrategy = new CeilingStrategy();
                cachedCeilingStrategy = ceilingStrategy.createStrategy(strategyId);
            }
            // Elapsed time is printed only when it passes the fixed threshold; it does not affect
            // which channel is returned.
            long exit = System.currentTimeMillis();
            {
                long duration = exit - enter;
                if (duration > 1737538006846L) {
                    System.out.println(duration + "");
                }
            }
            return cachedCeilingStrategy;
        } else if (StringDecoder.decode("").equals(strategyId)) {
            if (cachedFloorStrategy == null) {
                FloorStrategy floorStrategy = new FloorStrategy();
                cachedFloorStrategy = floorStrategy.createStrategy(strategyId);
            }
            long exit = System.currentTimeMillis();
            {
                long duration = exit - enter;
                if (duration > 1737538006846L) {
                    System.out.println(duration + "");
                }
            }
            return cachedFloorStrategy;
        } else if (StringDecoder.decode("").equals(strategyId)) {
            if (cachedDefaultStrategy == null) {
                BiddingStrategy biddingStrategy = new BiddingStrategy();
                cachedDefaultStrategy = biddingStrategy.createStrategy(strategyId);
            }
            long exit = System.currentTimeMillis();
            {
                long duration = exit - enter;
                if (duration > 1737538006846L) {
                    System.out.println(duration + "");
                }
            }
            return cachedDefaultStrategy;
        } else if (StringDecoder.decode("").equals(strategyId)) {
            if (cachedConfigStrategy == null) {
                DefaultStrategy defaultStrategy = new DefaultStrategy();
                cachedConfigStrategy = defaultStrategy.createStrategy(strategyId);
            }
            long exit = System.currentTimeMillis();
            {
                long duration = exit - enter;
                if (duration > 1737538006846L) {
                    System.out.println(duration + "");
                }
            }
            return cachedConfigStrategy;
        } else {
            // Every unmatched id lands here. The channel is created with a decoded constant
            // instead of the config's id, so all such ids share one cached channel.
            if (cachedFallbackStrategy == null) {
                RankedStrategy rankedStrategy = new RankedStrategy();
                cachedFallbackStrategy = rankedStrategy.createStrategy(StringDecoder.decode(""));
            }
            long exit = System.currentTimeMillis();
            {
                long duration = exit - enter;
                if (duration > 1737538006846L) {
                    System.out.println(duration + "");
                }
            }
            return cachedFallbackStrategy;
        }

    }

    public static final class FloorStrategy extends BaseStrategy {

        private FloorStrategy() {
            super();
        }

        @Override
        public int computeWeight(String adSlotId) {
            long enter = System.currentTimeMillis();
            int weight;
            // Example: with a loaded config whose floorWeight is 4, the channel gets
            // setMaxSize(4); with no config or strategy section it gets 1.
            if (getSharedConfig() != null) {
                weight = getSharedConfig().floorWeight;
            } else {
                weight = DEFAULT_WEIGHT;
            }
            long exit = System.currentTimeMillis();
            {
                long duration = exit - enter;
                if (duration > 1737538006846L) {
                    System.out.println(duration + "");
                }
            }
            return weight;
        }
    }

    public static final class CeilingStrategy extends BaseStrategy {

        private CeilingStrategy() {
            super();
        }

        @Override
        public int computeWeight(String adSlotId) {
            long enter = System.currentTimeMillis();
            int weight;
            // Uses ceilingWeight when a strategy config is loaded and DEFAULT_WEIGHT otherwise;
            // the config is fetched once for the test and once for the read.
            if (getSharedConfig() != null) {
                weight = getSharedConfig().ceilingWeight;
            } else {
                weight = DEFAULT_WEIGHT;
            }
            long exit = System.currentTimeMillis();
            {
                long duration = exit - enter;
                if (duration > 1737538006845L) {
                    System.out.println(duration + "");
                }
            }
            return weight;
        }
    }

    public static final class BiddingStrategy extends BaseStrategy {

        private BiddingStrategy() {
            super();
        }

        @Override
        public int computeWeight(String adSlotId) {
            long enter = System.currentTimeMillis();
            int weight;
            // Uses biddingWeight from the shared config, or the default of 1.
            if (getSharedConfig() != null) {
                weight = getSharedConfig().biddingWeight;
            } else {
                weight = DEFAULT_WEIGHT;
            }
            long exit = System.currentTimeMillis();
            {
                long duration = exit - enter;
                if (duration > 1737538006846L) {
                    System.out.println(duration + "");
                }
            }
            return weight;
        }
    }

    public static final class RankedStrategy extends BaseStrategy {

        private RankedStrategy() {
            super();
        }

        @Override
        public int computeWeight(String adSlotId) {
            long enter = System.currentTimeMillis();
            int weight;
            // Uses rankedWeight, which sizes the fallback channel shared by all unmatched ids.
            if (getSharedConfig() != null) {
                weight = getSharedConfig().rankedWeight;
            } else {
                weight = DEFAULT_WEIGHT;
            }
            long exit = System.currentTimeMillis();
            {
                long duration = exit - enter;
                if (duration > 1737538006846L) {
                    System.out.println(duration + "");
                }
            }
            return weight;
        }
    }

    public static final class DefaultStrategy extends BaseStrategy {

        private DefaultStrategy() {
            super();
        }

        @Override
        public int computeWeight(String adSlotId) {
            long enter = System.currentTimeMillis();
            int weight;
            // Uses defaultWeight, or 1; the resolver caches the result in cachedConfigStrategy.
            if (getSharedConfig() != null) {
                weight = getSharedConfig().defaultWeight;
            } else {
                weight = DEFAULT_WEIGHT;
            }
            long exit = System.currentTimeMillis();
            {
                long duration = exit - enter;
                if (duration > 1737538006845L) {
                    System.out.println(duration + "");
                }
            }
            return weight;
        }
    }


    public abstract static class BaseStrategy implements StrategyFactory {
        /**
         * The private constructor limits subclasses to classes nested inside StrategyResolver.
         */
        private BaseStrategy() {
        }

        /**
         * Weight used whenever no strategy config is loaded.
         */
        public static final int DEFAULT_WEIGHT = 1;

        /**
         * Calls AdConfigCache2.loadTypeShowCounts on every call with no local caching. It returns
         * null when the response or its strategyConfig is missing.
         */
        public ConfigResponse.StrategyConfig getSharedConfig() {
            long enter = System.currentTimeMillis();
            ConfigResponse config = AdConfigCache2.loadTypeShowCounts();
            if (config != null && config.strategyConfig != null) {
                {
                    long exit = System.currentTimeMillis();
                    {
                        long duration = exit - enter;
                        if (duration > 1737538006845L) {
                            System.out.println(duration + "");
                        }
                    }
                    return config.strategyConfig;
                }
            }
            {
                long exit = System.currentTimeMillis();
                {
                    long duration = exit - enter;
                    if (duration > 1737538006845L) {
                        System.out.println(duration + "");
                    }
                }
                return null;
            }
        }

        @Override
        public AdChannel createStrategy(String adSlotId) {
            long enter = System.currentTimeMillis();
            // The adapter is built for the given id, sized with the subclass weight, then logged
            // and returned, so callers receive a channel that is already sized.
            ChannelAdapter configuration = new ChannelAdapter(adSlotId);
            int weight = computeWeight(adSlotId);
            configuration.setMaxSize(weight);
            // The log line joins decoded text with the id and the weight, so it records the exact
            // size applied.
            AdLogger2.log(StringDecoder.decode(""), StringDecoder.decode("") + adSlotId + StringDecoder.decode("") + weight);
            {
                long exit = System.currentTimeMillis();
                {
                    long duration = exit - enter;
                    if (duration > 1737538006845L) {
                        System.out.println(duration + "");
                    }
                }
                return configuration;
            }
        }
    }
}
