package unnamed;

import android.hardware.Camera;

import java.util.List;

/** What the device's cameras support: any camera at all, focus modes, auto focus, torch. */
public final class CameraHelper {
    private static final CameraHelper INSTANCE = new CameraHelper();

    private CameraHelper() {
    }

    public static CameraHelper getInstance() {
        return INSTANCE;
    }

    public static boolean isSupported() {
        return Camera.getNumberOfCameras() > 0;
    }

    /** True when the camera offers more than one focus mode to choose from. */
    public boolean supportsFocusMode(Camera camera) {
        List<String> modes = focusModes(camera);
        return modes != null && modes.size() > 1;
    }

    public boolean hasAutoFocus(Camera camera) {
        List<String> modes = focusModes(camera);
        return modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
    }

    public boolean hasTorch(Camera camera) {
        if (camera == null) {
            return false;
        }
        List<String> modes = camera.getParameters().getSupportedFlashModes();
        return modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH);
    }

    private static List<String> focusModes(Camera camera) {
        return camera == null ? null : camera.getParameters().getSupportedFocusModes();
    }
}
