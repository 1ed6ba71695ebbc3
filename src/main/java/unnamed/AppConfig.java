package unnamed;

/**
 * Build-time configuration parameters for the module.
 */
public final class AppConfig {

  /**
   * The build type of the module.
   */
  public static final String BUILD_TYPE = "release";

  /**
   * Whether this is a debug build.
   */
  public static final boolean DEBUG = false;

  /**
   * The package name of the module.
   */
  public static final String PACKAGE_NAME = "com.google.android.exoplayer2";

}
