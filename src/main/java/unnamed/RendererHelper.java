/*
 * Offers a static speed and pitch setter for an ExoPlayer renderer that leaves the renderer
 * untouched.
 */
package unnamed;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Renderer;

public final class RendererHelper {
    // No-op.
    public static void setRendererSpeed(Renderer renderer, float speed, float pitch) throws ExoPlaybackException {
    }
}
