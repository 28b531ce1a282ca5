package unnamed;

/**
 * 一个广告加载器的展示统计：广告源、是否命中缓存、是否选中、曝光标记等，随展示/点击/关闭上报
 */
public class AdStatistics {
    private String sourceId;
    private boolean flag;
    private boolean selected;
    private boolean cached;
    private boolean enabled;
    private boolean visible;
    private String eventMark;
    private String configValue;

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public void setEnabled2(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setEventMark(String eventMark) {
        this.eventMark = eventMark;
    }

    // 用来比对的配置值：广告源
    public String getConfigValue() {
        return configValue != null ? configValue : sourceId;
    }
}
