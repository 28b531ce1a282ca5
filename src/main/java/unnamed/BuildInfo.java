/*
 * Compile-time build constants: a build type, a version name and code, an empty string, a false
 * flag and a package name.
 */
package unnamed;

public final class BuildInfo {
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.0";
    public static final int VERSION_CODE = 1;
    public static final String EMPTY_STRING = "";
    public static final boolean FLAG_OFF = false;
    public static final String COMPRESSOR_PACKAGE = "top.zibin.luban";
}
