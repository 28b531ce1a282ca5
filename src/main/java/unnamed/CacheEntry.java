/*
 * Holds one pending-install record whose expiry is judged from when the object was created.
 */
package unnamed;

/**
 * PendingAppCache 存下的一条待安装记录：包名、附加信息、广告记录的 JSON 与存入时间，过一天即过期
 */
public class CacheEntry {

    private static final long EXPIRE_MILLIS = 24 * 60 * 60 * 1000L;

    private String packageName;

    private String extra;

    private String payload;

    /**
     * Set when the object is created and never changed here, so age counts from construction.
     */
    private long savedTime = System.currentTimeMillis();

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public boolean isExpired() {
        // The comparison is strictly greater: exactly 86,400,000 ms after saving the entry is
        // still valid, and one ms later it is expired.
        return System.currentTimeMillis() - savedTime > EXPIRE_MILLIS;
    }

    @Override
    public String toString() {
        return packageName + ":" + extra;
    }
}
