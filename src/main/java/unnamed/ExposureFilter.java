/*
 * Contract for ad exposure checks: reporting events, deciding interception as an int, and updating
 * exposure records.
 */
package unnamed;

/**
 * 广告曝光过滤
 */
public interface ExposureFilter {
    void reportEvent(String id, String bid, String info);

    int shouldIntercept(String id, String type, String source, boolean forced, boolean cached);

    void updateRecord(String id, String sourceId, String type, int event, String key);
}
