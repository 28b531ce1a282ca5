/*
 * Holds one ad loader's bid and creative data as string fields that are set one at a time, plus a
 * cached extra-data string and a start time. Only two values are read back. getToken returns the
 * token. getDefault returns id, or legacyId when id is null. store and save both write the same
 * cached slot, so the last call made through either method is the value kept.
 */
package unnamed;

/**
 * 一个广告加载器的竞价与素材信息：竞价 token、价格、素材的应用/标题/描述等，以及缓存的扩展数据
 */
public class AdBidInfo {
    private String id;
    private String legacyId;
    private String adapterName;
    private String appId;
    private String token;
    private String price;
    private String expiry;
    private String source;
    private String pluginVersion;
    private String sdkVersion;
    private String appName;
    private String corporationName;
    private String packageName;
    private String title;
    private String description;
    private String adId;
    private String creativeId;
    private String extra;
    private String slotId;
    private String requestId;
    private String sourceId;
    private String bidToken;
    /**
     * This single slot is written by both store and save, and each call replaces the previous
     * value, null included.
     */
    private String cached;
    /**
     * Stays 0 until setStartTime is called. It is kept as a raw long with no unit conversion.
     */
    private long startTime;

    public void setId(String id) {
        this.id = id;
    }

    public void setLegacyId(String legacyId) {
        this.legacyId = legacyId;
    }

    public void setAdapterName(String adapterName) {
        this.adapterName = adapterName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    // 没有 token 时用的默认值：竞价回传的 id，其次是旧 id
    public String getDefault() {
        // Example: id "a" with legacyId "b" gives "a". id null with legacyId "b" gives "b". If
        // both are null, the result is null.
        return id != null ? id : legacyId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPluginVersion(String pluginVersion) {
        this.pluginVersion = pluginVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCorporationName(String corporationName) {
        this.corporationName = corporationName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setBidToken(String bidToken) {
        this.bidToken = bidToken;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    // 缓存一段扩展数据（上报参数、素材信息的 JSON）
    public void store(String data) {
        // Overwrites without merging. Storing twice keeps only the second string.
        this.cached = data;
    }

    public void save(String data) {
        // Delegates to store, so the two names have the same effect on the object.
        store(data);
    }
}
