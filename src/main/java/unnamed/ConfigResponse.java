/*
 * Plain data holder filled from the server's JSON config. Its fields are public and mutable, and
 * nested static types cover switches, loader weights, per-scene caches, price floors, source rules
 * and per-type request parameters. Nothing here validates or copies anything: readers see whatever
 * the parser set, and unset fields keep the Java defaults of 0, false and null.
 */
package unnamed;

import java.util.List;

/**
 * 服务端下发的广告全局配置（JSON 解析而来）：开关、白名单、竞价价格、缓存与广告池规则、各广告类型的请求参数
 */
public class ConfigResponse {
    public String requestId;
    public String traceId;
    public String version;
    public List<String> allowList;
    /**
     * A boxed Integer, unlike the int fields, so it can be null; unboxing a null throws
     * NullPointerException, so check it before use.
     */
    public Integer threshold;
    public String priceRatioText;
    public String minPriceText;
    public String sourceIdsJson;
    public int retryCount;
    public int step;
    public int showLimit;
    public StrategyConfig strategyConfig;
    public CacheConfig settings;
    public CacheConfig cacheConfig;
    public AdExtraConfig extraConfig;
    public List<BuiltAdRequest> products;
    public List<PositionRule> positionRules;
    public List<String> positionIds;

    /**
     * 开关与缓存配置
     */
    public static class CacheConfig {
        public boolean forceEnabled;
        public boolean adEnabled;
        public boolean bidEnabled;
        public List<String> whitelist;
        public boolean whitelistEnabled;
        public int eventType;
        public int eventCode;
        public int eventLevel;
        public List<String> eventArgs;
        /**
         * A boxed Double that can be null, so arithmetic on it must check for null first.
         */
        public Double bidPrice;
        public int status;
        public int expireMinutes;
        public List<CacheEntry> entries;
        public List<PriceRule> priceRules;
        public boolean preloadEnabled;
        public int maxPoolSize;
        public List<String> splitGroups;
        public int enabledFlag;
    }

    /**
     * 各类加载器在分流时的权重
     */
    public static class StrategyConfig {
        public int floorWeight;
        public int ceilingWeight;
        public int biddingWeight;
        public int rankedWeight;
        public int defaultWeight;
    }

    /**
     * 一个场景的缓存：场景名、广告类型
     */
    public static class CacheEntry {
        public String name;
        public List<Integer> typeIds;
        public boolean enabled;
    }

    /**
     * 某个加载器的最低 ecpm
     */
    public static class PriceRule {
        public int loaderId;
        public double minEcpm;
    }

    /**
     * 某个广告位类型只允许的广告源
     */
    public static class PositionRule {
        public int adPositionType;
        public List<String> sourceIds;
    }

    /**
     * 额外配置：异常参数检测的 ecpm 门槛
     */
    public static class AdExtraConfig {
        public double threshold;
    }

    /**
     * 一种广告类型的请求参数
     */
    public static class BuiltAdRequest {
        /**
         * One shared instance for every getInstance caller. Its fields are public and mutable, so
         * writing to it changes what all callers see, and its ints stay 0 until set.
         */
        private static final BuiltAdRequest DEFAULT = new BuiltAdRequest();

        public int positionId;
        public int adType;
        public int level;

        public static BuiltAdRequest getInstance() {
            return DEFAULT;
        }
    }
}
