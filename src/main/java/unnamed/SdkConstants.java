/*
 * Groups fixed build and protocol values. As compile-time constants they are inlined into callers,
 * so changing one requires recompiling those callers.
 */
package unnamed;

public final class SdkConstants {

    public static final String BUILD_TYPE = "release";

    public static final String SDK_VERSION = "1.0";

    public static final int PROTOCOL_VERSION = 1;

    public static final String DEFAULT_EMPTY = "";

    public static final boolean IS_DEBUG = false;

    public static final String MIUI_DEVICE_ID_KEY = "com.miui.deviceid";

}
