package app.gl

import android.opengl.EGL14
import android.opengl.EGLSurface
import android.util.Size
import android.view.Surface
import app.gl2.MvpRenderer

/**
 * The hardware encoder's input surface as an EGL window surface of the encoding GL thread, with the
 * renderer that draws a frame's texture into it. Made and used on that thread only.
 */
class CodecInputSurface(private val surface: Surface, size: Size) {

    private val eglSurface: EGLSurface
    private val renderer: MvpRenderer

    init {
        val display = EGL14.eglGetCurrentDisplay()
        val config = EncodingSession.eglConfig
            ?: throw IllegalStateException("no EGL config for the encoder surface")
        eglSurface = EGL14.eglCreateWindowSurface(display, config, surface, intArrayOf(EGL14.EGL_NONE), 0)
        EncodingSession.checkEglError("eglCreateWindowSurface")
        EGL14.eglMakeCurrent(display, eglSurface, eglSurface, EGL14.eglGetCurrentContext())
        renderer = MvpRenderer(eglSurface, size, null, false)
    }

    /** Draws [textureId] into the encoder's surface stamped [timeUs] and hands it to the encoder. */
    fun drawFrame(textureId: Int, timeUs: Long) {
        renderer.drawFrame(timeUs / 1_000_000f, null, textureId)
    }

    fun release() {
        val display = EGL14.eglGetCurrentDisplay()
        if (display != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.eglGetCurrentContext())
            EGL14.eglDestroySurface(display, eglSurface)
        }
        surface.release()
    }
}
