/*
 * Compile-time SDK constants: debugging switched off, the release build type, version code 13 and
 * a jar file name.
 */
package unnamed;

public final class SdkConstants2 {
  public static final boolean IS_DEBUG = false;

  public static final String VIVO_IDENTIFIER_PACKAGE = "com.vivo.identifier";

  public static final String DEFAULT_TEXT = "";

  public static final int SDK_VERSION_CODE = 13;

  public static final String BUILD_TYPE = "release";

  public static final String SDK_FILE_NAME = "1.0.0.12.jar";
}
