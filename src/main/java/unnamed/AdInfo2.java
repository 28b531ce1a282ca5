/*
 * The position ID is fixed at construction and is not null-checked. Source and ad network can be
 * changed and stay null until their setters run.
 */
package unnamed;

/**
 * 一次广告请求：广告位编号
 */
public class AdInfo2 implements AdConfigProvider {
    private final String positionId;
    private String source;
    private String adNetwork;

    public AdInfo2(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public void setAdNetwork(String adNetwork) {
        this.adNetwork = adNetwork;
    }
}
