/*
 * Computes a playback speed for a video layer. It divides the source duration by the time-remapped
 * duration, scales explained content by layerDuration over frame rate, and rounds the result
 * through MathUtils.roundSpeed. Layers without video content give null.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import util.MathUtils
import app.timeline2.Layer2
import app.timeline2.VideoContent
import time.TimeUtils
import app.evnolia.EvnoLiaDuration
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.cyvevia.video.model.MediaBrief

class ClipDurationCalculator(
    private val computeDurationAfterEvnoLia: EvnoLiaDuration,
    private val mediaExplorer: MediaExplorer
) {

    /** The name AudioMixUseCase calls [invoke] by. */
    suspend fun computeDuration(layer: Layer2, layerDuration: Int): Double? = invoke(layer, layerDuration)

    suspend operator fun invoke(
        layer: Layer2,
        layerDuration: Int
    ): Double? {
        val videoContent = layer.content as? VideoContent
            ?: return null
        // 取媒体时长
        val videoDuration = if (videoContent.isExplained) {
            // Explained content measures its own frame count against layerDuration. The rest asks
            // the media explorer, and any brief that is not a video brief counts as 0.0.
            TimeUtils.computeDuration(
                videoContent.frameCount,
                layerDuration
            )
        } else {
            val durationMedia = mediaExplorer.getMediaBrief(videoContent.resourceId)
            if (durationMedia is MediaBrief.VideoBrief) {
                durationMedia.duration.toDouble()
            } else {
                0.0
            }
        }
        // 取比例
        val rate = if (videoContent.speedControl.remap?.keyFrames.orEmpty().isNotEmpty()) {
            // With key frames, the rate is source duration over remapped duration: 10.0 over 5.0
            // gives 2.0, and content that is not explained multiplies that by 1.0f, so roundSpeed
            // receives 2.0.
            val remap = computeDurationAfterEvnoLia.remapDuration(layer, layerDuration)
            videoDuration / remap
        } else {
            1.0
        }
        // 乘上去
        return MathUtils.roundSpeed(
            rate * if (videoContent.isExplained) {
                layerDuration / videoContent.frameRate
            } else {
                1.0f
            }
        )
    }
}
