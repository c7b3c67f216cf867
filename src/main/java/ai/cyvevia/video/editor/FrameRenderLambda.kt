/*
 * Draws the playhead's frame to the player's GL output. When the playhead still matches frameCount
 * and no export has started, it either fetches frame data or uploads through an existing renderer
 * on the GL thread, or clears the track surface past the last frame. Every path ends by calling
 * onFrameRendered(start, frameCount).
 */
package ai.cyvevia.video.editor

import android.opengl.EGL14
import android.opengl.EGLExt
import android.opengl.GLES20
import kotlinx.coroutines.runBlocking
import app.render2.VideoFrameProvider
import timing.framesToSeconds
import kotlin.coroutines.EmptyCoroutineContext

suspend fun BasePlayerViewModel.frameRenderLambda(
    frameCount: Int,
    start: Float,
    fps: Int,
    totalFrames: Int,
    provider: VideoFrameProvider,
    contentType: Int,
) {
    val currentFrame = settings.frameFlow.value

    // The playhead is no longer on the requested frame: only report it.
    if (currentFrame != frameCount) {
        return onFrameRendered(start, frameCount)
    }

    // While an export has started, nothing is drawn and the frame is only reported.
    if (exportStatus.value is OutputStatusStarted) {
        return onFrameRendered(start, frameCount)
    }

    // This targets fps frames ahead of the playhead: frame 30 at 30 fps gives 60, which is
    // converted with start through framesToSeconds.
    val targetFrame = currentFrame + fps
    val safeStartFrame = framesToSeconds(targetFrame, start).toDouble()

    // The renderer lookup, the blocking fetch and the surface clear all happen while holding lock.
    synchronized(lock) {
        // Only frames below totalFrames exist; if totalFrames is 0, every frame goes to the clear
        // branch.
        val doesFrameExist = currentFrame < totalFrames

        if (doesFrameExist) {
            val state = getRenderer(currentFrame)

            if (state == null) {
                // No renderer for this frame yet: fetch the data blocking, then post the callback
                val data = runBlocking(EmptyCoroutineContext) {
                    FrameFetchLambda(provider, safeStartFrame)()
                }

                // On the GL thread the current context and display are the player's.
                surfaceEnv.runOnGlThread {
                    // A null fetch result skips the callback.
                    PlayerFrameCallback(this, data ?: return@runOnGlThread, safeStartFrame)
                        .invoke(EGL14.eglGetCurrentContext(), EGL14.eglGetCurrentDisplay())
                }

            } else {
                // Renderer already available: post the frame upload
                surfaceEnv.runOnGlThread {
                    FrameUploadCallback(this, state, contentType, safeStartFrame)
                        .invoke(EGL14.eglGetCurrentContext(), EGL14.eglGetCurrentDisplay())
                }
            }

        } else {
            // Past the last frame: clear the output surface
            track?.let { surface ->
                val originalDisplay = surface.eglDisplay
                val originalSurface = surface.surface

                EGL14.eglMakeCurrent(
                    originalDisplay,
                    originalSurface,
                    originalSurface,
                    surface.eglContext
                )

                // Flipped surfaces are cleared fully transparent, others to opaque black.
                if (surface.flipped) {
                    GLES20.glClearColor(0f, 0f, 0f, 0f)
                } else {
                    GLES20.glClearColor(0f, 0f, 0f, 1f)
                }

                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
                // A presentation time of 0 is set on the cleared frame before it is swapped out.
                EGLExt.eglPresentationTimeANDROID(originalDisplay, originalSurface, 0L)
                EGL14.eglSwapBuffers(originalDisplay, originalSurface)
            }
        }
    }

    onFrameRendered(start, frameCount)
}
