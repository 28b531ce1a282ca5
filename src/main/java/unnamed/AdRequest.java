package unnamed;

/**
 * 一次广告请求的参数
 */
public class AdRequest {
    private String sourceId;

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}
