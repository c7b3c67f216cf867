/*
 * Runs on the GL thread and either tears down or sets up the GL resources of a VideoFrameProvider,
 * chosen by kind. Kind 0 releases; any other value allocates, and decodeLoop passes 1. Allocation
 * fills frameCache.reuseTextures with capacity textures, each attached to its own framebuffer.
 * Release deletes those textures and framebuffers together with the surfaces and programs.
 */
package app.render2

import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.GLES20

internal class ResourceLambda(val owner: VideoFrameProvider, val kind: Int) : Function2<EGLContext, EGLDisplay, Unit> {
    override fun invoke(context: EGLContext, display: EGLDisplay) {
        if (kind == 0) {
            // Release the reusable textures, the output surface and the GL programs
            val frameCache = owner.frameCache
            // compareAndSet lets only the first release tear down the cache; a repeated call skips
            // straight to the surfaces.
            if (frameCache.released.compareAndSet(false, true)) {
                frameCache.requestChannel.close(null)
                frameCache.pendingIndices.clear()
                for (texture in frameCache.reuseTextures) {
                    GLES20.glDeleteTextures(1, intArrayOf(texture.textureId), 0)
                    GLES20.glDeleteFramebuffers(1, intArrayOf(texture.fboId), 0)
                }
                frameCache.backwardCache.clear()
            }
            val outputSurface = owner.outputSurface
            // Each surface object is set to null after release, so a repeated release skips it.
            outputSurface.surfaceTexture?.let {
                it.release()
                outputSurface.surfaceTexture = null
            }
            outputSurface.textureContext?.let {
                it.release()
                outputSurface.textureContext = null
            }
            outputSurface.offScreenSurface?.let {
                it.release()
                outputSurface.offScreenSurface = null
            }
            owner.textureHelper?.let {
                GLES20.glDeleteProgram(it.program)
                GLES20.glDeleteFramebuffers(1, intArrayOf(it.fboId), 0)
            }
            owner.glContext?.let {
                GLES20.glDeleteProgram(it.program)
            }
        }
        else {
            // Allocate the reusable textures, each attached to its own frame buffer
            val frameCache = owner.frameCache
            // Each texture gets RGBA storage at the cache's width and height with no initial data,
            // e.g. capacity 4 at 1280x720 reserves four 3,686,400-byte images.
            frameCache.reuseTextures = Array(frameCache.capacity) {
                val textureIds = IntArray(1)
                GLES20.glGenTextures(1, textureIds, 0)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0])
                GLES20.glTexImage2D(
                    GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, frameCache.width, frameCache.height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null
                )
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
                val textureId = textureIds[0]
                val fboIds = IntArray(1)
                GLES20.glGenFramebuffers(1, fboIds, 0)
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds[0])
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0)
                // Pairs each texture with its framebuffer so that decodeLoop can take both as one
                // slot.
                TextureCacheEntry(textureId, fboIds[0])
            }
        }
    }
}
