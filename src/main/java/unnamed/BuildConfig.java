package unnamed;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String VERSION_NAME = "3.1.0.0";
  public static final int VERSION_CODE = 30100;

  public static final String BUILD_TYPE = "release";
  public static final String AD_SOURCE_PACKAGE = "com.example.ads.adsource.baidusource";
}
