/*
 * Manages an android.hardware.Camera for live preview. setCamera attaches the camera and builds a
 * ConfigHelper for it, setPreviewDisplay binds a SurfaceHolder, and startPreview starts preview
 * plus an AutoFocusManager at the configured interval. stopPreview and release undo this, with
 * release also freeing the camera. The previewing flag makes repeated start or stop calls no-ops,
 * so the listener fires once per transition. Starting, stopping, releasing and setting the display
 * are synchronized on the instance, and setPreviewDisplay and getPictureSize require a camera to
 * be set first.
 */
package unnamed;

import android.hardware.Camera;
import android.view.SurfaceHolder;

public final class CameraPreview {

	private static final String TAG = "ma3";

	private AutoFocusManager autoFocusManager;
	/**
	 * Default 2000, handed to each new AutoFocusManager; a change takes effect at the next
	 * startPreview.
	 */
	private long autoFocusInterval = 2000;

	private Camera camera;
	private ConfigHelper mConfigHelper;
	private boolean previewing;
	/**
	 * Caches the picture size from ConfigHelper on first request; setCamera does not clear it.
	 */
	private Camera.Size previewSize = null;

	public interface PreviewListener {
		void onPreviewStarted();
		void onPreviewStopped();
	}

	private PreviewListener previewListener;

	public CameraPreview() {
	}

	public CameraPreview(final Camera camera) {
		setCamera(camera);
	}

	public CameraPreview(final Camera camera, final long autoFocusInterval) {
		this.autoFocusInterval = autoFocusInterval;
		setCamera(camera);
	}

	public static boolean isCameraSupported() {
		return CameraHelper.isSupported();
	}

	/**
	 * Callback is cleared before stopping, then lock precedes release; any exception is logged and
	 * the finally block nulls camera so later calls see no camera.
	 */
	private void releaseCamera() {
		try {
			if (camera != null) {
				camera.setPreviewCallback(null);
				camera.stopPreview();
				camera.lock();
				camera.release();
			}
		} catch (Exception e) {
			ExceptionLogger.log(TAG, e, "freeCameraResource");
		} finally {
			camera = null;
		}
	}

	public CameraPreview setCamera(final Camera camera) {
		this.camera = camera;
		mConfigHelper = new ConfigHelper(this.camera);
		return this;
	}

	public CameraPreview setAutoFocusInterval(final long autoFocusInterval) {
		this.autoFocusInterval = autoFocusInterval;
		return this;
	}

	public synchronized void stopPreview() {
		// Autofocus stops first and even when not previewing, so no focus request outlives the
		// preview.
		if (autoFocusManager != null) {
			autoFocusManager.stop();
			autoFocusManager = null;
		}
		if (camera != null && previewing) {
			camera.stopPreview();
			previewing = false;
			if (previewListener != null) {
				previewListener.onPreviewStopped();
			}
		}
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
			// A fresh AutoFocusManager is made on every start, since stopPreview discards the old
			// one.
			autoFocusManager = new AutoFocusManager(camera, autoFocusInterval);
			if (previewListener != null) {
				previewListener.onPreviewStarted();
			}
		}
	}

	public Camera getCamera() {
		return camera;
	}

	public Camera.Size getCurrentPreviewSize() {
		if (camera != null) {
			if (camera.getParameters() == null) {
				return null;
			} else {
				return camera.getParameters().getPreviewSize();
			}
		} else {
			return null;
		}
	}

	public ConfigHelper getConfigHelper() {
		return mConfigHelper;
	}

	public Camera.Size getPictureSize() {
		if (previewSize == null) {
			previewSize = mConfigHelper.getPictureSize();
		}
		return previewSize;
	}	

	public boolean isFocusModeSupported() {
		return CameraHelper.getInstance().supportsFocusMode(camera);
	}

	/**
	 * Only affects a running manager; before startPreview this call does nothing.
	 */
	public CameraPreview setAutoFocus(final boolean enabled) {
		if (autoFocusManager != null) {
			autoFocusManager.setAutoFocus(enabled);
		}
		return this;
	}

	public synchronized void release() {
		// Stopping first ends autofocus and notifies the listener before the camera is released.
		stopPreview();
		releaseCamera();
	}

	public synchronized CameraPreview setPreviewDisplay(final SurfaceHolder holder) throws Exception {
		camera.setPreviewDisplay(holder);
		return this;
	}

	public CameraPreview setPreviewListener(final PreviewListener previewNotify) {
		this.previewListener = previewNotify;

		return this;
	}

	public boolean isPreviewing() {
		return this.previewing;
	}

	public boolean supportsTorch() {
		return CameraHelper.getInstance().hasTorch(camera);
	}

	public boolean supportsAutoFocus() {
		return CameraHelper.getInstance().hasAutoFocus(camera);
	}
}
