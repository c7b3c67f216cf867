/*
 * Fetches the texture for the layer's remapped time from the frame provider, then posts a
 * FrameRenderer for it to the provider's GL manager.
 */
package ai.cyvevia.video.editor.main.usecase

import app.render2.FrameRenderer
import app.render2.VideoFrameProvider

class FrameDecoderInfoLambda(
    private val decoder: VideoFrameProvider,
    private val info: FrameDecoderInfo,
    private val offsetTime: Int,
    private val isFromUnity: Int,
    private val isSlowMotion: Int
) {
    suspend operator fun invoke() {
        val texId = decoder.getTextureIdAt(info.remappedTime)
        // The texture id is looked up before posting, so the renderer gets an id that is already
        // resolved.
        decoder.decoderGlManager.post(
            FrameRenderer(decoder,offsetTime,texId,isFromUnity,isSlowMotion)
        )
    }
}
