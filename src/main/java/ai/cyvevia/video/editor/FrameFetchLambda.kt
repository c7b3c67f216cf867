/*
 * Suspend supplier of the provider's texture id at a time, converted from Double to Float.
 */
package ai.cyvevia.video.editor

import app.render2.VideoFrameProvider

class FrameFetchLambda(
    private val provider: VideoFrameProvider,
    private val time: Double
) : suspend () -> Int? {
    override suspend fun invoke() = provider.getTextureIdAt(time.toFloat())
}
