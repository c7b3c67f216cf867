package stubs.device;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowEGL14;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the part of the device's EGL library that Robolectric's ShadowEGL14 leaves out.
 * ShadowEGL14 answers the EGL calls with a display, config, context and surfaces of its own; on a
 * device, loading EGL14 also sets its "no display", "no context" and "no surface" handles (handle
 * 0, in _nativeClassInit), which stay null without it. This shadow sets them as the library does,
 * so code that compares with or passes EGL14.EGL_NO_CONTEXT runs. As on a device, a thread's
 * current context and display are those that the thread last made current (eglMakeCurrent), and
 * EGL_NO_CONTEXT / EGL_NO_DISPLAY on a thread that made none current (ShadowEGL14 gives every
 * thread a context, and no display). Registered in
 * robolectric.properties.
 */
@Implements(EGL14.class)
public class ShadowEglHandles extends ShadowEGL14 {
    private static final ThreadLocal<EGLContext> current = new ThreadLocal<>();
    private static final ThreadLocal<EGLDisplay> currentDisplay = new ThreadLocal<>();

    @Implementation
    protected static void _nativeClassInit() {
        EGL14.EGL_NO_CONTEXT = handle(EGLContext.class);
        EGL14.EGL_NO_DISPLAY = handle(EGLDisplay.class);
        EGL14.EGL_NO_SURFACE = handle(EGLSurface.class);
    }

    @Implementation
    protected static boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
        boolean none = context == null || context.getNativeHandle() == 0L;
        current.set(none ? null : context);
        currentDisplay.set(none ? null : display);
        return true;
    }

    @Implementation
    protected static EGLContext eglGetCurrentContext() {
        EGLContext context = current.get();
        return context != null ? context : EGL14.EGL_NO_CONTEXT;
    }

    @Implementation
    protected static EGLDisplay eglGetCurrentDisplay() {
        EGLDisplay display = currentDisplay.get();
        return display != null ? display : EGL14.EGL_NO_DISPLAY;
    }

    /** Between tests the main thread has no current context again. */
    @Resetter
    public static void reset() {
        current.remove();
        currentDisplay.remove();
    }

    private static <T> T handle(Class<T> type) {
        return ReflectionHelpers.callConstructor(type, ClassParameter.from(long.class, 0L));
    }
}
