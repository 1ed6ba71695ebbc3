/*
 * Holds compile-time build constants for a release library build, with debugging turned off.
 */
package unnamed;

public final class SdkBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "jp.wasabeef.glide.transformations";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 201;
  public static final String VERSION_NAME = "3.3.0";
}
