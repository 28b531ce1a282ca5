/*
 * Constants recording a non-debug release build of the circle image view library. The deprecated
 * application id holds the same value as the library package name. VERSION_CODE is set to -1.
 */
package unnamed;

public final class CircleImageViewBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "de.hdodenhof.circleimageview";
  public static final String BUILD_TYPE = "release";
  public static final String EMPTY_STRING_TWO = "";
  public static final String EMPTY_STRING_ONE = "";
  @Deprecated
  public static final String APPLICATION_ID = "de.hdodenhof.circleimageview";
  public static final int VERSION_CODE = -1;
}
