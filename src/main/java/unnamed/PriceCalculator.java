/*
 * Builds a PlatformConfig from one bid price and reads it back as a Library.Dimension.
 * calculatePrice sets both the maximum and the average to the bid itself, so its factor is 1 for
 * any positive price and 0 for zero. resolveDimension copies the section's number, level and total
 * and takes the ratio of a given price to that maximum.
 */
package unnamed;

/**
 * 竞价后按平台出价算出的价格配置：最高价、平均价、最高出价平台，以及出价落在的档位
 */
public class PriceCalculator {

    public static PlatformConfig calculatePrice(int maxCache, String extraKey, int level, double price, String platformKey) {
        // A negative price yields null; zero passes and gets factor 0 because maxPrice is then 0.
        if (price < 0.0) {
            return null;
        }
        PlatformConfig config = PlatformConfig.create(extraKey, price, price, platformKey);
        config.platformName = platformKey;
        config.subtitle = platformKey;
        config.hint = extraKey;
        config.rate = price;
        config.factor = config.maxPrice > 0.0 ? price / config.maxPrice : 0.0;
        config.floorPrice = price;
        // The second argument caps level at maxCache; for example, level 5 with maxCache 3 gives
        // Section(5, 3, 3).
        config.section = new AdSectionData.Section(level, Math.min(level, maxCache), maxCache);
        return config;
    }

    // 出价在该平台落到的档位：档号、层级、总档数，以及占最高价的比例
    public static Library.Dimension resolveDimension(double price, PlatformConfig config) {
        // Without a config or its section there is nothing to map, so the method returns null.
        if (config == null || config.section == null) {
            return null;
        }
        Library.Dimension dimension = new Library.Dimension();
        dimension.setWidth(config.section.getNumber());
        dimension.setDepth(config.section.getLevel());
        dimension.setHeight(config.section.getTotal());
        // A price of 2.0 against a maxPrice of 8.0 gives weight 0.25; a maximum that is not
        // positive gives 0 and avoids dividing by it.
        dimension.setWeight(config.maxPrice > 0.0 ? price / config.maxPrice : 0.0);
        return dimension;
    }

    public static class PlatformConfig {

        public String keyword;

        public String subtitle;

        public String hint;

        public String platformName;

        public double rate;

        public double factor;

        public double floorPrice;

        public double maxPrice;

        public double avgPrice;

        public String topKey;

        public String bidKey;

        public AdSectionData.Section section;

        /**
         * Sets only keyword, maxPrice, avgPrice and topKey; bidKey and the other fields keep their
         * defaults until the caller fills them.
         */
        public static PlatformConfig create(String extraKey, double maxPrice, double avgPrice, String topKey) {
            PlatformConfig config = new PlatformConfig();
            config.keyword = extraKey;
            config.maxPrice = maxPrice;
            config.avgPrice = avgPrice;
            config.topKey = topKey;
            return config;
        }

        public String describe() {
            return platformName + " " + keyword + " " + rate + " " + maxPrice + " " + avgPrice + " " + topKey + " " + bidKey;
        }
    }
}
