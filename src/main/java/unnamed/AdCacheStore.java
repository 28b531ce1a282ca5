/*
 * A single shared instance tracks, for each cache key, which source tags have been recorded, with
 * one target tag per pair. put creates the inner map on first use. contains checks for one pair.
 * size counts pairs across all keys. refresh removes every key at once.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 记录已缓存的广告：加载器 key 与来源对应的目标
 */
public class AdCacheStore {
    private static final AdCacheStore INSTANCE = new AdCacheStore();

    private final Map<String, Map<String, String>> records = new ConcurrentHashMap<>();

    public static AdCacheStore getInstance() {
        return INSTANCE;
    }

    /**
     * cacheKey and sourceTag must be non-null, because ConcurrentHashMap throws on null keys.
     */
    public void put(String cacheKey, String sourceTag, String targetTag) {
        Map<String, String> bySource = records.computeIfAbsent(cacheKey, k -> new ConcurrentHashMap<>());
        // A null target is stored as an empty string because ConcurrentHashMap rejects null
        // values. The pair still counts for contains and size.
        bySource.put(sourceTag, targetTag == null ? "" : targetTag);
    }

    public boolean contains(String cacheKey, String sourceTag) {
        Map<String, String> bySource = records.get(cacheKey);
        return bySource != null && bySource.containsKey(sourceTag);
    }

    /** 开始新一轮预加载：清空已有的记录 */
    public void refresh() {
        records.clear();
    }

    public int size() {
        // Example: key A with two sources and key B with one source gives 3. Puts that happen
        // during the loop may or may not be counted.
        int count = 0;
        for (Map<String, String> bySource : records.values()) {
            count += bySource.size();
        }
        return count;
    }
}
