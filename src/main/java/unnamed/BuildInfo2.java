/*
 * Holds fixed build constants for the library: its name, build type, debug flag, version name and
 * code, build number and SDK version.
 */
package unnamed;

/**
 * detail: 编译配置信息类
 */
public final class BuildInfo2 {

    public static final String LIBRARY_NAME = "dev.utils";

    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;

    public static final String VERSION_NAME = "1.3.5";

    public static final int VERSION_CODE = 228;

    public static final int BUILD_NUMBER = 135;

    public static final String SDK_VERSION_NAME = "2.2.8";
}
