/*
 * Build-time constants marking a release, non-debug build of the named library package.
 */
package unnamed;

public final class BuildConfig4 {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "razerdp.library";
  public static final String BUILD_TYPE = "release";
}
