/*
 * Wraps one Camera and returns its current picture size, or null if the camera or its parameters
 * are absent.
 */
package unnamed;

import android.hardware.Camera;

/** Reads the camera parameters the preview asks for. */
public final class ConfigHelper {
    private final Camera camera;

    public ConfigHelper(Camera camera) {
        this.camera = camera;
    }

    public Camera.Size getPictureSize() {
        if (camera == null) {
            return null;
        }
        Camera.Parameters parameters = camera.getParameters();
        return parameters == null ? null : parameters.getPictureSize();
    }
}
