package ai.cyvevia.video.editor.trackpanel.panel.usecase

import math.MathUtils
import range.FloatRange
import app.timeline2.VideoContent

object VideoOffsetCalculator2 {

    fun calculateOffset(video: VideoContent): Int {
        val content = video
        val sourceFrames = content.frameCount
        return content.run {
            val controller = speedControl
            // Linear speed is checked first, so it wins when both speeds are set; with neither,
            // speed plays no part.
            when {
                controller.linearSpeed != null -> {
                    // Example: 300 frames, start 60, speed 2.0 gives (300 - 60) / 2.0 = 120.0
                    // before MathUtils.toInt.
                    val offset = ((sourceFrames - start) / controller.linearSpeed!!.floatValue)
                    MathUtils.toInt(offset)
                }
                controller.curveSpeed != null -> {
                    controller.curveSpeed!!.getScaledDuration(
                        FloatRange(start.toFloat(), end.toFloat()),
                        FloatRange(start.toFloat(), sourceFrames.toFloat())
                    )
                }
                else -> sourceFrames - offset
            }
        }
    }
}
