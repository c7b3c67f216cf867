/*
 * Computes a video layer length from its offset and its speed setting. Linear speed is checked
 * before curve speed, and without either the offset is added unchanged.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import app.timeline2.VideoContent
import range.FloatRange
import util.MathUtils

object GetVideoLayerMaxLengthIfExtendLeft {
    @JvmStatic
    fun maxLength(
        video: VideoContent,
        initialOffset: Int
    ): Int {
        val speedControl = video.speedControl
        return when {
            speedControl.linearSpeed != null -> {
                val linearSpeed = speedControl.linearSpeed!!
                // With offset 60 and speed 2.0, this rounds to 30 and then adds initialOffset.
                MathUtils.round(video.offset / linearSpeed.floatValue) + initialOffset
            }
            speedControl.curveSpeed != null -> {
                val curveSpeed = speedControl.curveSpeed!!
                // This branch ignores initialOffset and scales the span from offset to end within
                // the range zero to end.
                curveSpeed.getScaledDuration(
                    FloatRange(video.offset.toFloat(), video.end.toFloat()),
                    FloatRange(0f, video.end.toFloat())
                )
            }
            else -> initialOffset + video.offset
        }
    }
}
