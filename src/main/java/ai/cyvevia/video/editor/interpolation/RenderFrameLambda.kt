/*
 * Renders the interpolator's frame at a time in seconds and reads its pixels at the spec's width
 * and height.
 */
package ai.cyvevia.video.editor.interpolation

import app.gl.VideoSpecification

import java.nio.ByteBuffer

import kotlinx.coroutines.CoroutineScope

internal class RenderFrameLambda(
    private val viewModel: PlayViewModel,
    private val time: Double,
    private val spec: VideoSpecification,
) : suspend (CoroutineScope) -> ByteBuffer? {
    override suspend fun invoke(scope: CoroutineScope): ByteBuffer? {
        // A missing interpolator or texture returns null. The interpolator is read again for
        // readPixels, so that call can also return null.
        val textureId = viewModel.interpolator?.getTextureIdAt(time.toFloat()) ?: return null
        return viewModel.interpolator?.readPixels(textureId, spec.videoWidth, spec.videoHeight)
    }
}
