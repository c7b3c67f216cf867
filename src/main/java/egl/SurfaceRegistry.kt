package egl

import android.opengl.EGLSurface

/**
 * The EGL window surfaces that are created and not yet destroyed, keyed by their native handle.
 * Their count goes to Crashlytics as "WindowSurfaceCount".
 */
object SurfaceRegistry {
    val windowSurfaces = HashMap<String, EGLSurface>()
}
