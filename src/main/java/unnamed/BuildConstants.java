/*
 * Compile-time build constants: debugging off, a release build type, and a library package name.
 */
package unnamed;

public final class BuildConstants {

  public static final boolean debug = false;

  public static final String libraryPackageName = "com.mikhaellopez.circularprogressbar";

  public static final String buildType = "release";
}
