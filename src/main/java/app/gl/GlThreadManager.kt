package app.gl

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.opengl.EGLSurface
import android.opengl.GLES20
import android.os.ConditionVariable
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface

/**
 * One GL thread with its own EGL context, shared with a root context (Unity's, or none). Decoders,
 * frame providers and the preview renderer post their GL work here with [runOnGlThread]; the
 * create calls block until the GL thread has done the work.
 */
class GlThreadManager {

    private var thread: HandlerThread? = null
    private var handler: Handler? = null

    @Volatile
    // Nullable: the EGL14 constants are null where EGL has no native side (the JVM tests).
    private var display: EGLDisplay? = EGL14.EGL_NO_DISPLAY

    @Volatile
    private var context: EGLContext? = EGL14.EGL_NO_CONTEXT

    @Volatile
    private var config: EGLConfig? = null

    fun startThread() {
        if (thread != null) return
        val t = HandlerThread("DecoderGLThread")
        t.start()
        thread = t
        handler = Handler(t.looper)
    }

    fun stopThread() {
        val t = thread ?: return
        thread = null
        handler = null
        t.quitSafely()
    }

    /** Posts [action] to the GL thread; it runs later, after the work posted before it. */
    fun runOnGlThread(action: Runnable) {
        handler?.post(action)
    }

    /** Runs [action] on the GL thread and waits for it, so what it made can be read on return. */
    fun runOnGlThread(action: () -> Unit) {
        runAndWait(Unit) { action() }
    }

    /** Runs [block] on the GL thread with its context and display and waits; [fallback] if it cannot. */
    fun <T> callOnGlThread(fallback: T, block: (EGLContext, EGLDisplay) -> T): T =
        runAndWait(fallback) { block(context!!, display!!) }

    /** Runs [action] with this thread's context and display on the GL thread, and waits for it. */
    fun runOnGlThread(action: (EGLContext, EGLDisplay) -> Unit) {
        runAndWait(Unit) { action(context!!, display!!) }
    }

    /** As [runOnGlThread]: the frame providers' GL steps (allocate, render a frame, release). */
    fun runOnGl(action: (EGLContext, EGLDisplay) -> Any?) {
        runAndWait(Unit) { action(context!!, display!!) }
    }

    /**
     * Runs [action] with this thread's context and display on the GL thread, and waits for it: a
     * decoder's caller reads back what the step made (VideoTransformer's frame, MultiActionFunction
     * kind 6) as soon as the post returns.
     */
    fun post(action: (EGLContext, EGLDisplay) -> Any?) {
        runAndWait(Unit) { action(context!!, display!!) }
    }

    /**
     * Creates this thread's context, sharing GL objects with [rootContext], and makes it current
     * without surfaces. Returns whether the context was made current.
     */
    fun initContext(rootContext: EGLContext): Boolean {
        return runAndWait(false) {
            val current = EGL14.eglGetCurrentContext()
            if (current != EGL14.EGL_NO_CONTEXT && current.nativeHandle != 0L) {
                return@runAndWait true
            }
            val eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
            if (eglDisplay == EGL14.EGL_NO_DISPLAY) throw RuntimeException("unable to eglGetDisplay")
            val version = IntArray(2)
            if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
                throw RuntimeException("unable to initialize EGL14")
            }
            val eglConfig = chooseConfig(eglDisplay, EGL14.EGL_PBUFFER_BIT or EGL14.EGL_WINDOW_BIT)
            val created = EGL14.eglCreateContext(
                eglDisplay, eglConfig, rootContext,
                intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 3, EGL14.EGL_NONE), 0
            )
            checkEglError("eglCreateContext")
            if (created == null || created == EGL14.EGL_NO_CONTEXT) throw RuntimeException("eglCreateContext failed")
            display = eglDisplay
            config = eglConfig
            context = created
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, created)
        }
    }

    /** A window surface on [surface] for this thread's display, or null when it cannot be made. */
    fun createEglSurface(surface: Surface): EGLSurface? {
        return runAndWait(null) {
            val eglDisplay = display
            if (eglDisplay == null || eglDisplay == EGL14.EGL_NO_DISPLAY) return@runAndWait null
            val eglSurface = EGL14.eglCreateWindowSurface(
                eglDisplay, config ?: chooseConfig(eglDisplay, EGL14.EGL_WINDOW_BIT), surface,
                intArrayOf(EGL14.EGL_NONE), 0
            )
            checkEglError("eglCreateWindowSurface")
            if (eglSurface == null || eglSurface == EGL14.EGL_NO_SURFACE) null else eglSurface
        }
    }

    /** An RGBA texture of [width] x [height] made on the GL thread, or null when GL gave none. */
    fun createTexture(width: Int, height: Int): Int? {
        return runAndWait(null) {
            val ids = IntArray(1)
            GLES20.glGenTextures(1, ids, 0)
            if (ids[0] == 0) return@runAndWait null
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0])
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glTexImage2D(
                GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null
            )
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
            ids[0]
        }
    }

    /** Releases the context on the GL thread if it still runs, else on the caller's thread. */
    fun destroyContext() {
        val release = Runnable {
            val eglDisplay = display
            if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
                EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
                if (context != EGL14.EGL_NO_CONTEXT) EGL14.eglDestroyContext(eglDisplay, context)
            }
            context = EGL14.EGL_NO_CONTEXT
            display = EGL14.EGL_NO_DISPLAY
        }
        if (handler == null) release.run() else runAndWait(Unit) { release.run() }
    }

    fun checkEglError(msg: String) = Companion.checkEglError(msg)

    private fun chooseConfig(eglDisplay: EGLDisplay, surfaceType: Int): EGLConfig? {
        val configs = arrayOfNulls<EGLConfig>(1)
        val num = IntArray(1)
        if (!EGL14.eglChooseConfig(
                eglDisplay, intArrayOf(
                    EGL14.EGL_BUFFER_SIZE, 32,
                    EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                    EGL14.EGL_SURFACE_TYPE, surfaceType,
                    EGL14.EGL_RENDERABLE_TYPE, EGLExt.EGL_OPENGL_ES3_BIT_KHR,
                    EGLExt.EGL_RECORDABLE_ANDROID, 1,
                    EGL14.EGL_NONE
                ), 0, configs, 0, 1, num, 0
            )
        ) {
            throw RuntimeException("unable to find RGBA8888 ES3 EGL config")
        }
        return configs[0]
    }

    /** Runs [block] on the GL thread and waits for it; [fallback] when no thread runs or it throws. */
    private fun <T> runAndWait(fallback: T, block: () -> T): T {
        val h = handler ?: return fallback
        if (Thread.currentThread() == h.looper.thread) {
            return runCatching(block).getOrDefault(fallback)
        }
        val done = ConditionVariable()
        var result = fallback
        if (!h.post {
                try {
                    result = block()
                } catch (e: RuntimeException) {
                    result = fallback
                } finally {
                    done.open()
                }
            }) return fallback
        done.block()
        return result
    }

    companion object {
        fun checkEglError(msg: String) {
            val error = EGL14.eglGetError()
            if (error != EGL14.EGL_SUCCESS) {
                throw RuntimeException(msg + ": EGL error: 0x" + Integer.toHexString(error))
            }
        }
    }

    private var frameListener: (() -> Unit)? = null

    /** [listener] runs on each frame the engine has drawn into a texture of this thread ([notifyFrameAvailable]); the single-layer export takes its frames so. */
    fun setOnFrameAvailable(listener: () -> Unit) {
        frameListener = listener
    }

    fun notifyFrameAvailable() {
        frameListener?.invoke()
    }
}
