/*
 * Build-time constants for this ad source module: release type, version name and code, debug off,
 * and a package identifier.
 */
package unnamed;

public final class SourceBuildInfo {
    public static final String buildType = "release";
    public static final String versionName = "3.2.0.0";
    public static final int versionCode = 30200;
    public static final boolean debug = false;
    public static final String adSourcePackage = "com.yao.guang.adsource.csjsource";
}
