/*
 * One shared instance looks up a show count by its record key.
 */
package unnamed;

/**
 * 按展示计数键读取广告的当前展示次数（本地缓存的各广告位展示次数）
 */
public class AdShowCounter {
    private static final AdShowCounter INSTANCE = new AdShowCounter();

    public static AdShowCounter getInstance() {
        return INSTANCE;
    }

    public int getShowCount(String recordKey) {
        AdConfigCache2.PositionShowCount counts = AdConfigCache2.loadPositionShowCountData();
        // The cached count map is reloaded on every call, and a key with no entry counts as 0.
        Integer count = counts.adPositionShowCountMap.get(recordKey);
        return count == null ? 0 : count;
    }
}
