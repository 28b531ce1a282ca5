/*
 * Maps an ad loader to a broad ad format (feed, banner, splash, reward video and so on) through a
 * static two-level table: an outer key for the ad source, then the loader's integer ad type. The
 * table is filled once in the static initializer and is then read by getSourceType. A miss at
 * either level, or request params that are absent or a DefaultAdParams instance, yields OTHER, so
 * callers never receive null.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取广告来源（信息流广告、横幅广告。。。。。）
 */
public class AdSourceTypes {

    /**
     * The outer key is matched against the request's getSourceId(), and the inner key against the
     * loader's getAdType(). The map is public and mutable, so entries changed elsewhere alter the
     * lookups for every caller.
     */
    public final static Map<String, Map<Integer, AdSourceType>> sourceTypeMap = new HashMap<>();

    static {
        // Each inner map is stored in sourceTypeMap before it is filled, and the outer map holds
        // the reference, so the puts that follow still reach it. The local variable is then
        // rebound to a fresh HashMap for the next source, which leaves the earlier tables
        // untouched.
        Map<Integer, AdSourceType> map = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), map);
        // Several ad types can share one format, as 3, 5 and 7 all give FEED here.
        map.put(3, AdSourceType.FEED);
        map.put(5, AdSourceType.FEED);
        map.put(6, AdSourceType.REWARD_VIDEO);
        map.put(7, AdSourceType.FEED);
        map.put(8, AdSourceType.SPLASH);
        map.put(9, AdSourceType.INTERACTION);
        map.put(10, AdSourceType.BANNER);
        map.put(11, AdSourceType.INTERACTION);
        map.put(12, AdSourceType.FULL_VIDEO);

        map = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), map);
        // Numbering is per source: 6 means REWARD_VIDEO in the previous table but INTERACTION in
        // this one, so an ad type only has meaning together with its source.
        map.put(1, AdSourceType.INTERACTION);
        map.put(2, AdSourceType.REWARD_VIDEO);
        map.put(4, AdSourceType.FEED);
        map.put(5, AdSourceType.FULL_VIDEO);
        map.put(6, AdSourceType.INTERACTION);
        map.put(7, AdSourceType.SPLASH);
        map.put(8, AdSourceType.FEED);
        map.put(12, AdSourceType.INTERACTION);
        map.put(15, AdSourceType.INTERACTION);
        map.put(16, AdSourceType.FEED);
        map.put(17, AdSourceType.FEED);
        map.put(20, AdSourceType.BANNER);
        map.put(21, AdSourceType.BANNER);
        map.put(23, AdSourceType.BANNER);

        map = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), map);
        map.put(2, AdSourceType.SPLASH);
        map.put(3, AdSourceType.FEED);
        map.put(9, AdSourceType.FEED);
        map.put(4, AdSourceType.FEED);
        map.put(5, AdSourceType.FEED);
        map.put(6, AdSourceType.REWARD_VIDEO);
        map.put(7, AdSourceType.BANNER);
        map.put(8, AdSourceType.INTERACTION);
        map.put(10, AdSourceType.INTERACTION);

        map = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), map);
        map.put(1, AdSourceType.REWARD_VIDEO);
        map.put(2, AdSourceType.FEED);
        map.put(3, AdSourceType.INTERACTION);
        map.put(4, AdSourceType.BANNER);
        map.put(5, AdSourceType.FULL_VIDEO);
        map.put(6, AdSourceType.SPLASH);
        map.put(7, AdSourceType.INTERACTION);

        map = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), map);
        map.put(1, AdSourceType.FEED);

        map = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), map);
        map.put(1, AdSourceType.FEED);
        map.put(2, AdSourceType.INTERACTION);
        map.put(3, AdSourceType.FEED);
        map.put(4, AdSourceType.SPLASH);
        map.put(5, AdSourceType.REWARD_VIDEO);
        map.put(6, AdSourceType.FULL_VIDEO);

        map = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), map);
        map.put(1, AdSourceType.REWARD_VIDEO);
        map.put(2, AdSourceType.FULL_VIDEO);
        map.put(3, AdSourceType.FEED);
        map.put(4, AdSourceType.FEED);
        map.put(5, AdSourceType.FEED);
        map.put(6, AdSourceType.OTHER);
        map.put(7, AdSourceType.SPLASH);

        map = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), map);
        map.put(1, AdSourceType.REWARD_VIDEO);
        map.put(2, AdSourceType.INTERACTION);
        map.put(3, AdSourceType.FEED);
        map.put(4, AdSourceType.INTERACTION);

        map = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), map);
        map.put(1, AdSourceType.SPLASH);
        map.put(2, AdSourceType.REWARD_VIDEO);
        map.put(3, AdSourceType.FULL_VIDEO);
        map.put(5, AdSourceType.INTERACTION);

        map = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), map);
        map.put(1, AdSourceType.SPLASH);
        map.put(2, AdSourceType.REWARD_VIDEO);
        map.put(3, AdSourceType.FULL_VIDEO);
        map.put(4, AdSourceType.INTERACTION);
        map.put(5, AdSourceType.BANNER);
        map.put(6, AdSourceType.FEED);
        map.put(7, AdSourceType.INTERACTION);

        map = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), map);
        map.put(1, AdSourceType.SPLASH);
        map.put(2, AdSourceType.REWARD_VIDEO);
        map.put(4, AdSourceType.INTERACTION);
        map.put(5, AdSourceType.BANNER);
        map.put(8, AdSourceType.FEED);

        map = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), map);
        map.put(6, AdSourceType.REWARD_VIDEO);
        map.put(4, AdSourceType.FULL_VIDEO);
        map.put(3, AdSourceType.INTERACTION);
        map.put(5, AdSourceType.SPLASH);
        map.put(1, AdSourceType.FEED);
        map.put(8, AdSourceType.FEED);

        // This last table gets no entries, so every ad type looked up under its key falls through
        // to OTHER.
        map = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), map);
    }

    /**
     * 广告来源
     *
     * @param loader 广告加载器
     * @return 广告来源
     */
    public static AdSourceType getSourceType(AdLoader loader) {
        long debugStart = System.currentTimeMillis();
        AdSourceType sourceType = null;
        AdRequest request = loader.getParams();
        // A null request or a DefaultAdParams instance skips the table lookup entirely and ends as
        // OTHER.
        if (request != null && !(request instanceof DefaultAdParams)) {
            Map<Integer, AdSourceType> map = sourceTypeMap.get(loader.getParams().getSourceId());
            if (map != null) {
                // For example, if the source id selects the table that holds 10 → BANNER and 12 →
                // FULL_VIDEO, ad type 10 returns BANNER, while ad type 4 has no entry there and
                // stays null.
                sourceType = map.get(loader.getAdType());
            }
        }
        // This covers a missing source table, a missing ad type and a skipped lookup alike.
        if (sourceType == null) {
            sourceType = AdSourceType.OTHER;
        }
        // The elapsed time is printed only when it exceeds the fixed threshold, and the returned
        // value does not depend on it.
        long debugEnd = System.currentTimeMillis();
        if (debugEnd - debugStart > 1737538006806L) {
            System.out.println((debugEnd - debugStart) + "");
        }
        return sourceType;
    }
}
