// Stand-in for CameraX's androidx.camera.view.PreviewView (not served here): a plain view that shows no frames, as no
// camera is bound to it on the host, and gives the surface provider a camera would draw into.
package androidx.camera.view

import android.content.Context
import android.widget.FrameLayout
import androidx.camera.core.Preview

class PreviewView(context: Context) : FrameLayout(context) {
    val surfaceProvider: Preview.SurfaceProvider = object : Preview.SurfaceProvider {}
}
