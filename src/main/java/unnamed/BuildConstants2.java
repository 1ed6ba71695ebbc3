/*
 * Compile-time constants: a release build type, logging switched off, and an extractor package
 * name.
 */
package unnamed;

public final class BuildConstants2 {
  public static final String BUILD_TYPE = "release";
  public static final boolean LOGGING_ENABLED = false;
  public static final String EXTRACTOR_PACKAGE = "com.google.android.exoplayer2.extractor";
}
