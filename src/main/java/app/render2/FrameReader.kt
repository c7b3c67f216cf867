/*
 * Copies a texture's pixels into a ByteBuffer on the GL thread. It attaches the texture to a
 * temporary framebuffer and reads it back, then deletes that framebuffer and restores the previous
 * 2D texture binding.
 */
package app.render2

import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.GLES20
import java.nio.ByteBuffer

internal class FrameReader(
    val textureId: Int,
    val buffer: ByteBuffer,
    val width: Int,
    val height: Int,
) : Function2<EGLContext, EGLDisplay, Unit> {
    override fun invoke(context: EGLContext, display: EGLDisplay) {
        val previousTexture = IntArray(1)
        GLES20.glGetIntegerv(GLES20.GL_TEXTURE_BINDING_2D, previousTexture, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)

        val fboId = IntArray(1)
        GLES20.glGenFramebuffers(1, fboId, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboId[0])
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0)

        // The buffer needs width*height*4 bytes, e.g. 8,294,400 for 1920x1080, and it is rewound
        // so reading starts at offset zero.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)
        buffer.rewind()

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glDeleteFramebuffers(1, fboId, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, previousTexture[0])
    }
}
