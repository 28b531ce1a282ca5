/*
 * Keeps one shared registry of cached ads: each cache key maps to a list of strings, and the last
 * key registered is kept apart. putEntry and its aliases add or replace an entry, removeEntry and
 * consumeCacheKey drop it, and the check methods look a key up and test its list with contains.
 * The map is concurrent and the mark volatile, but a check followed by a remove is not one atomic
 * step.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 激励视频等缓存广告的登记处：缓存 key 与它带的 key 列表（展示或过期时取走），以及最近登记的 key
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    /**
     * ConcurrentHashMap rejects null keys and values, so putEntry with a null cacheKey or list
     * throws NullPointerException; the reading methods guard a null key themselves.
     */
    private final Map<String, List<String>> entries = new ConcurrentHashMap<>();
    /**
     * Last key given to putEntry; removing that entry leaves the mark set.
     */
    private volatile String currentMark;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void putEntry(String cacheKey, List<String> keys) {
        entries.put(cacheKey, keys);
        currentMark = cacheKey;
    }

    public void registerCacheKeys(String cacheKey, List<String> keys) {
        putEntry(cacheKey, keys);
    }

    // 取走缓存 key：原先登记过时为 true
    public boolean removeEntry(String cacheKey) {
        // False for a null key, an unknown key, or a second removal of the same key.
        return cacheKey != null && entries.remove(cacheKey) != null;
    }

    public boolean consumeCacheKey(String cacheKey) {
        return removeEntry(cacheKey);
    }

    // 某个缓存 key 是否带着这个值
    public boolean checkFlag(String cacheKey, String value) {
        List<String> keys = cacheKey != null ? entries.get(cacheKey) : null;
        return keys != null && keys.contains(value);
    }

    public boolean matchesConfig(String cacheKey, String value) {
        return checkFlag(cacheKey, value);
    }

    public boolean checkPermission(String cacheKey, String value) {
        return checkFlag(cacheKey, value);
    }

    public boolean checkSlot(String cacheKey) {
        return cacheKey != null && entries.containsKey(cacheKey);
    }

    // 广告位加载器的缓存 key 是否登记着
    public boolean contains(AdLoader2 positionLoader) {
        return checkSlot(positionLoader.getCacheKey());
    }

    // 广告位加载器的缓存 key 是否带着这个值
    public boolean checkAllowed(String value, AdLoader2 positionLoader) {
        return checkFlag(positionLoader.getCacheKey(), value);
    }

    public void recordShow(String cacheKey, List<String> keys) {
        putEntry(cacheKey, keys);
    }

    // 最近登记的缓存 key
    public String getCurrentMark() {
        return currentMark;
    }

    // 是否还有登记着的缓存广告
    public boolean isSelected() {
        return !entries.isEmpty();
    }

    public boolean getSelectionFlag() {
        return isSelected();
    }
}
