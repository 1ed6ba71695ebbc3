/*
 * Final static helper whose single hook takes an audio sink and a metrics session.
 */
package unnamed;

import com.google.android.exoplayer2.audio.AudioSink;

public final class AudioSinkHelper {
    /**
     * Does nothing.
     */
    public static void applyConfig(AudioSink sink, MetricsSession session) {
    }
}
