/*
 * Fixed build constants for a release build with debugging turned off.
 */
package unnamed;

public final class BuildConfig3 {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.nice.nature";
    public static final String BUILD_TYPE = "release";
}
