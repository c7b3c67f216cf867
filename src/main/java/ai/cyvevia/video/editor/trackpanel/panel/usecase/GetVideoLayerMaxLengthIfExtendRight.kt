/*
 * Computes the longest duration, in frames, that a video can reach from the source frames left
 * after its offset, scaled by its linear or curve speed when one is set.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import util.MathUtils
import range.FloatRange
import app.timeline2.VideoContent

object GetVideoLayerMaxLengthIfExtendRight {

    fun maxLength(video: VideoContent): Int {
        val sourceFrames = video.frameCount
        return video.run {
            val controller = speedControl
            // linearSpeed is tested first and wins when both speeds are set; with neither, 300
            // source frames and offset 60 give 240.
            when {
                controller.linearSpeed != null -> {
                    // Example: 300 frames, offset 60, speed 2.0 gives (300 - 60) / 2.0 = 120.0
                    // before MathUtils.toInt.
                    val remaining = ((sourceFrames - offset) / controller.linearSpeed!!.floatValue)
                    MathUtils.toInt(remaining)
                }
                controller.curveSpeed != null -> {
                    controller.curveSpeed!!.getScaledDuration(
                        FloatRange(offset.toFloat(), end.toFloat()),
                        FloatRange(offset.toFloat(), sourceFrames.toFloat())
                    )
                }
                else -> sourceFrames - offset
            }
        }
    }
}
