/*
 * Holds fixed build constants: a library package name, debug turned off, and the release build
 * type.
 */
package unnamed;

public final class BuildInfo {

  public static final String LIBRARY_PACKAGE = "com.google.android.exoplayer2.common";

  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";
}
