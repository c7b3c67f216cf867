/*
 * Draws a source texture into a target texture as a four-vertex triangle strip, using the shared
 * GlProgramHolder program and framebuffer of the owner. The holder is created lazily on the first
 * render and kept on the owner, so later renders reuse it. An incomplete framebuffer or a GL error
 * raises RuntimeException.
 */
package app.render2

import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.GLES20
import app.gl.VideoCodecFactory
import tls.GlProgramHolder

internal class FrameRenderer(
    val owner: VideoFrameProvider,
    val textureId: Int,
    val sourceTextureId: Int,
    val width: Int,
    val height: Int,
) : Function2<EGLContext, EGLDisplay, Unit> {
    override fun invoke(context: EGLContext, display: EGLDisplay) {
        // Skips all work after release or when no target texture is set (-1).
        if (owner.released || textureId == -1) return
        if (owner.textureHelper == null) {
            owner.textureHelper = GlProgramHolder()
        }
        owner.textureHelper?.let { renderer ->
            // 写入目标纹理（带 FBO）
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, renderer.fboId)
            // Attaching the target on every call lets the one shared framebuffer write into
            // whichever texture this call names.
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0)
            val status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
            if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
                throw RuntimeException("Framebuffer is not complete: ${Integer.toHexString(status)}")
            }

            // The viewport matches the target size, and clearing first removes whatever the reused
            // texture held before.
            GLES20.glViewport(0, 0, width, height)
            GLES20.glClearColor(0f, 0f, 0f, 1f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

            // 每次使用前重新启用着色器程序
            GLES20.glUseProgram(renderer.program)

            // 绑定源纹理
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sourceTextureId)
            // Uniform value 0 matches texture unit 0, selected just above.
            GLES20.glUniform1i(renderer.textureLocation, 0)

            // 绑定顶点缓冲
            GLES20.glEnableVertexAttribArray(renderer.positionLocation)
            // Each position is three floats and each texture coordinate two; a stride of 0 means
            // the data is tightly packed.
            GLES20.glVertexAttribPointer(
                renderer.positionLocation, 3, GLES20.GL_FLOAT, false, 0, renderer.vertexBuffer
            )

            GLES20.glEnableVertexAttribArray(renderer.texCoordLocation)
            GLES20.glVertexAttribPointer(
                renderer.texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, renderer.texCoordBuffer
            )

            // 渲染
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

            GLES20.glFlush()

            // 清理
            GLES20.glDisableVertexAttribArray(renderer.positionLocation)
            GLES20.glDisableVertexAttribArray(renderer.texCoordLocation)
            // Attributes are disabled and the default framebuffer is rebound so that later GL work
            // on this context does not draw into the target.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

            // 检查GL错误
            val error = GLES20.glGetError()
            if (error != GLES20.GL_NO_ERROR) {
                throw RuntimeException("renderToTexture2d: glError $error")
            }

        }
        VideoCodecFactory.checkGlError("renderFrameToTarget")
    }
}
