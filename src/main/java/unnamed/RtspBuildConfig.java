/*
 * Holds fixed build-time values for the RTSP module.
 */
package unnamed;

public final class RtspBuildConfig {
    /**
     * A compile-time constant that callers inline.
     */
    public static final boolean FLAG_ENABLED = false;

    public static final String RTSP_PACKAGE = "com.google.android.exoplayer2.source.rtsp";

    public static final String BUILD_VARIANT = "release";
}
