/*
 * Build constants; as compile-time constants they are inlined into callers, so edits take effect
 * only after recompiling the code that reads them.
 */
package unnamed;

public final class BuildConfig5 {

    /** 编译 构建类型 */
    public static final String BUILD_TYPE = "release";

    /** 编译 BuildConfig包名 */
    public static final String LIBRARY_PACKAGE = "com.zui.opendeviceidlibrary";

    public static final String DEFAULT_TAG = "";

    public static final int PLATFORM_ID = 1;

    /** 版本名 */
    public static final String VERSION_NAME = "1.0";

    /** 是否是调试版本 */
    public static final boolean DEBUG_ENABLED = false;
}
