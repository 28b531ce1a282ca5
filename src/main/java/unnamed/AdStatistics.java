/*
 * Adds an event mark and a flag to the AdResult2 record, and getConfigValue returns the inherited
 * getSourceId() value unchanged.
 */
package unnamed;

/**
 * 一个广告加载器的展示统计（即它的 AdResult2 记录）：另记曝光标记，用来比对的配置值是广告源
 */
public class AdStatistics extends AdResult2 {
    private String eventMark;
    private boolean flag;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setEventMark(String eventMark) {
        this.eventMark = eventMark;
    }

    public String getConfigValue() {
        return getSourceId();
    }
}
