/*
 * Compile-time build flags: release build type with debugging off, plus a database package name.
 */
package unnamed;

public final class ReportConstants {
    public static final String DATABASE_PACKAGE = "com.google.android.exoplayer2.database";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
}
