package unnamed;

/**
 * 构建配置常量
 */
public final class BuildConfig2 {
    /** 是否为调试版本 */
    public static final boolean DEBUG = false;

    /** 包名 */
    public static final String APPLICATION_ID = "com.dalritro.pipi.wallpaper.network";

    /** 构建类型 */
    public static final String BUILD_TYPE = "release";
}
