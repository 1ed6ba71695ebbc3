package unnamed;

import android.opengl.EGLContext;

/** Helper to read the native handle of an {@link EGLContext}. */
public final class EglHandles {

  /** Retrieve the native handle of the given {@link EGLContext} instance. */
  public static long getEglNativeHandle(Object eglContext) {
    return ((EGLContext) eglContext).getNativeHandle();
  }
}
