// Stand-in for CameraX's androidx.camera.core.Preview (CameraX is not served here; the camera is a device the host
// does not have): only the surface-provider type that the picker's camera preview hands on.
package androidx.camera.core

class Preview private constructor() {
    /** Where the camera's preview frames are drawn. */
    interface SurfaceProvider
}
