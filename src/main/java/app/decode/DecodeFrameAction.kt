/*
 * Runs as a GL-thread task and picks one of two jobs by stopped.element. When it is false, it
 * makes the decoder's output-surface context current, clears it, stamps a presentation time and
 * swaps buffers. When it is true, it waits for the decoder's SurfaceTexture to signal a frame,
 * latches it, and draws it with the external-texture program into a framebuffer whose color
 * attachment is textureId. It then reads the result back as RGBA bytes into decoder.pixelBuffer.
 * The framebuffer is created on first use and stored on the decoder, and VideoFrameDecoder.release
 * deletes it later on the GL thread.
 */
package app.decode

import ai.cyvevia.video.album.ui.EglErrorClearer
import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.Matrix
import android.util.Size
import app.gl.VideoCodecFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.nio.ByteBuffer
import kotlin.jvm.internal.Ref
import log.AppLogger

/**
 * The invoke parameters are not read, and all EGL state comes from decoder.outputSurface. A
 * textureId of -1 turns the read-back branch into a no-op, and a non-null videoSize sets the
 * viewport for the draw.
 */
class DecodeFrameAction (
    val stopped: Ref.BooleanRef,
    val decoder: VideoFrameDecoder,
    val presentationTimeSec: Float,
    val textureId: Int,
    val videoSize: Size?
) : (EGLContext, EGLDisplay) -> Unit {
    override fun invoke(
        eglContext: EGLContext,
        eglDisplay: EGLDisplay,
    ) {
        val thread = this
        if (!thread.stopped.element) {
            val outputSurface = thread.decoder.outputSurface
            val presTime = thread.presentationTimeSec
            VideoCodecFactory.checkEglError("before makeSurfaceCurrent")
            val ctx: EGLContext = outputSurface.eglContext
            // eglMakeCurrent is given the output surface's own display and context. A false return
            // goes to the else branch, which throws.
            if (EGL14.eglMakeCurrent(outputSurface.eglDisplay, null, null, ctx)) {
                GLES20.glClearColor(0f, 0f, 0f, 1.0f)
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
                // seconds to nanoseconds, computed in float
                val scale = 1000f
                // The float product is truncated to a Long: 1.5 s becomes 1.5 × 1000 × 1000 × 1000
                // = 1500000000.
                EGLExt.eglPresentationTimeANDROID(
                    outputSurface.eglDisplay,
                    null,
                    (presTime * scale * scale * scale).toLong()
                )
                VideoCodecFactory.checkEglError("eglPresentationTimeANDROID")
                EGL14.eglSwapBuffers(outputSurface.eglDisplay, null)
                VideoCodecFactory.checkEglError("eglSwapBuffers")
            } else {
                FirebaseCrashlytics.getInstance()
                throw NullPointerException()
            }
        } else {
            val frameDecoder = thread.decoder
            val textureId = thread.textureId
            // Nothing is drawn or read when the decoder is already released or no target texture
            // was given. released is checked again before each GL stage because release() on
            // another thread can set it at any time.
            if (!frameDecoder.released && textureId != -1) {
                val holder = frameDecoder.outputSurface
                if (!frameDecoder.released) {
                    val texHolder = holder
                    val lock = texHolder.frameLock
                    // Blocks until another thread sets frameAvailable and notifies frameLock. The
                    // flag is cleared inside the lock, so each signalled frame feeds one
                    // updateTexImage, and the next call waits for a new signal. An interrupt is
                    // rethrown as an unchecked exception.
                    synchronized(lock) {
                        while (!texHolder.frameAvailable) {
                            try {
                                (texHolder.frameLock as Object).wait()
                            } catch (e: InterruptedException) {
                                throw RuntimeException(e)
                            }
                        }
                        texHolder.frameAvailable = false
                    }
                    VideoCodecFactory.checkGlError("before updateTexImage")
                    // updateTexImage latches the newest decoded image into the SurfaceTexture's
                    // texture, so it must follow the wait above.
                    texHolder.surfaceTexture.updateTexImage()
                }
                var buffer = frameDecoder.frameBuffer
                // The framebuffer is created once per decoder and reused by later calls. Its id
                // lives in the errorCode field of the EglErrorClearer stored as
                // decoder.frameBuffer, which stays -1 until glGenFramebuffers returns.
                if (buffer == null) {
                    buffer = EglErrorClearer()
                    buffer.errorCode = -1  // Initial value to specify the buffer is not created
                    val frameBuffer = IntArray(1)
                    GLES20.glGenFramebuffers(1, frameBuffer, 0)
                    EglErrorClearer.clearErrors()
                    buffer.errorCode = frameBuffer[0]
                    val frameBufferId = buffer.errorCode
                    AppLogger.crashlytics().log("DecodeFBO.init glGenFramebuffers mFrameBuffer = $frameBufferId")
                    frameDecoder.frameBuffer = buffer

                }
                if (!frameDecoder.released) {
                    val fboTarget = 36160
                    val texTarget = 3553
                    val frameBufferId = buffer.errorCode
                    AppLogger.crashlytics().log("DecodeFBO.begin glBindFramebuffer mFrameBuffer = $frameBufferId")
                    GLES20.glBindFramebuffer(fboTarget, frameBufferId);
                    EglErrorClearer.clearErrors()

                    AppLogger.crashlytics().log("DecodeFBO.begin glFramebufferTexture2D mFrameBuffer = $frameBufferId")
                    // Attaching textureId as color attachment 0 makes the draw below land in that
                    // texture rather than on the window surface.
                    GLES20.glFramebufferTexture2D(fboTarget, GLES20.GL_COLOR_ATTACHMENT0, texTarget, textureId, 0)
                    EglErrorClearer.clearErrors()

                    GLES20.glCheckFramebufferStatus(fboTarget);

                    val drawHolder = frameDecoder.outputSurface
                    val texHolder = drawHolder.textureState

                    val mvpMatrix = texHolder.mvpMatrix
                    val vertexBuffer = texHolder.vertexBuffer
                    val stMatrix = texHolder.stMatrix

                    VideoCodecFactory.checkGlError("onDrawFrame start")

                    // The transform matrix is refreshed for the frame just latched and sent
                    // through stHandle, while the MVP matrix is reset to identity before upload.
                    drawHolder.surfaceTexture.getTransformMatrix(stMatrix)
                    GLES20.glClearColor(0f, 0f, 0f, 1f)
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
                    if (videoSize != null) {
                        GLES20.glViewport(0, 0, videoSize!!.getWidth(), videoSize!!.getHeight())
                    }
                    GLES20.glUseProgram(texHolder.program)
                    VideoCodecFactory.checkGlError("glUseProgram")
                    vertexBuffer.position(0)
                    // Vertices are interleaved with a 20-byte stride, five floats each: three
                    // position components from offset 0, then two texture coordinates starting at
                    // position 3.
                    GLES20.glVertexAttribPointer(
                        texHolder.positionHandle,
                        3,
                        GLES20.GL_FLOAT,
                        false,
                        20,
                        vertexBuffer
                    )
                    VideoCodecFactory.checkGlError("glVertexAttribPointer maPosition")
                    GLES20.glEnableVertexAttribArray(texHolder.positionHandle)
                    VideoCodecFactory.checkGlError("glEnableVertexAttribArray maPositionHandle")
                    vertexBuffer.position(3)
                    GLES20.glVertexAttribPointer(
                        texHolder.textureHandle,
                        2,
                        GLES20.GL_FLOAT,
                        false,
                        20,
                        vertexBuffer
                    )
                    VideoCodecFactory.checkGlError("glVertexAttribPointer maTextureHandle")
                    GLES20.glEnableVertexAttribArray(texHolder.textureHandle)
                    VideoCodecFactory.checkGlError("glEnableVertexAttribArray maTextureHandle")
                    Matrix.setIdentityM(mvpMatrix, 0)
                    GLES20.glUniformMatrix4fv(texHolder.mvpHandle, 1, false, mvpMatrix, 0)
                    GLES20.glUniformMatrix4fv(texHolder.stHandle, 1, false, stMatrix, 0)
                    // Sampler uniforms are looked up by name on every draw. sTexture reads unit 0,
                    // where the external texture is bound next, and sTextureMask is pointed at
                    // unit 1.
                    GLES20.glUniform1i(
                        GLES20.glGetUniformLocation(
                            texHolder.program,
                            "sTexture"
                        ), 0
                    )
                    GLES20.glUniform1i(
                        GLES20.glGetUniformLocation(
                            texHolder.program,
                            "sTextureMask"
                        ), 1
                    )
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                    GLES20.glBindTexture(
                        GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                        texHolder.texture
                    )
                    GLES20.glUniform1i(
                        GLES20.glGetUniformLocation(
                            texHolder.program,
                            "flagRenderMask"
                        ), 0
                    )
                    VideoCodecFactory.checkGlError("glUniform1i flagRenderMask 2")
                    // The four vertices form one quad as a triangle strip. glFinish waits until it
                    // is fully rendered, so glReadPixels sees the finished image.
                    GLES20.glDrawArrays(
                        GLES20.GL_TRIANGLE_STRIP,
                        0,
                        4
                    )
                    VideoCodecFactory.checkGlError("glDrawArrays")
                    GLES20.glFinish()

                    // The read-back size comes from the decoder's video dimensions, not from
                    // videoSize. The buffer needs four bytes per RGBA pixel, so 1920x1080 needs
                    // 8,294,400 bytes.
                    val width = frameDecoder.decoder.getVideoWidth()
                    val height = frameDecoder.decoder.getVideoHeight()

                    // save the current GL_TEXTURE_BINDING_2D to restore it after reading
                    val currentTexture = intArrayOf(0);
                    GLES20.glGetIntegerv(GLES20.GL_TEXTURE_BINDING_2D, currentTexture, 0)
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
                    val pixelBuffer = ByteBuffer.allocate(width * height * 4)
                    // glReadPixels reads from the bound framebuffer, which holds the frame drawn
                    // into the attached texture. The buffer is rewound and stored in the volatile
                    // decoder.pixelBuffer.
                    GLES20.glReadPixels(
                        0,
                        0,
                        width,
                        height,
                        GLES20.GL_RGBA,
                        GLES20.GL_UNSIGNED_BYTE,
                        pixelBuffer
                    )
                    pixelBuffer.rewind()
                    frameDecoder.pixelBuffer = pixelBuffer
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, currentTexture[0])

                    AppLogger.crashlytics().log("DecodeFBO.end glFramebufferTexture2D 0 mFrameBuffer = $frameBufferId")
                    // Detaching the texture and binding framebuffer 0 restores the default target,
                    // so later GL work on this thread does not draw into textureId.
                    GLES20.glFramebufferTexture2D(fboTarget, GLES20.GL_COLOR_ATTACHMENT0, texTarget, 0, 0)

                    AppLogger.crashlytics().log("DecodeFBO.end glBindFramebuffer 0 mFrameBuffer = $frameBufferId")
                    EglErrorClearer.clearErrors()
                    GLES20.glBindFramebuffer(fboTarget, 0);
                    EglErrorClearer.clearErrors()
                }
            }
        }
    }

}
