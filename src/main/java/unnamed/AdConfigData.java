/*
 * Plain public-field record of a platform module's name, version code and version name.
 */
package unnamed;

/**
 * 一个广告平台模块登记的版本：平台名、版本号与版本名
 */
public class AdConfigData {
    public String name;
    public int targetCode;
    public String targetName;
}
