/*
 * Plain holder: the package name and extra are reached through accessors and the ad record through
 * the public field data, and none of them is set at construction.
 */
package unnamed;

/**
 * 一个等待安装的下载类广告应用：包名、附加信息和它的广告记录
 */
public class PendingApp {

    public Article data;

    private String packageName;

    private String extra;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
