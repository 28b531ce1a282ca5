/*
 * Build constants for a release build with debug output turned off.
 */
package unnamed;

public final class BuildConfig4 {
  public static final boolean DEBUG_ENABLED = false;
  public static final String PACKAGE_NAME = "com.zhpan.indicator";
  public static final String BUILD_TYPE = "release";
}
