package app.evnolia

import android.util.Range
import app.timeline2.Layer2
import app.timeline2.VideoContent
import app.cyvevia.util.ClampUtils

class EvnoLiaDuration {
    /**
     * Throws if the content is not video. With two or more key frames, the layer's span is widened
     * to cover them. Example: startFrame 100, frameCount 50, key frames at 0 and 80 give 100..180,
     * so 80 frames before clamping.
     */
    fun remapDuration(layer: Layer2, frameRate: Int): Float {
        val sourceDuration = layer.frameCount
        val startFrame = layer.startFrame
        val content = layer.content as? VideoContent
            ?: error("video content must NOT be null")
        val keyFrames = content.speedControl.remap?.keyFrames
        // With fewer than two key frames, the source duration is used unchanged.
        val durationInMs = if (keyFrames != null && keyFrames.size > 1) {
            // Calculate the effective time range (inRange) in absolute timeline frames
            val inRange = Range(
                startFrame,
                startFrame + sourceDuration
            )
            // Find the absolute frame range of all key frames
            val minKeyFrame = keyFrames.minByOrNull { it.frameIndex }
            val maxKeyFrame = keyFrames.maxByOrNull { it.frameIndex }
            if (minKeyFrame != null && maxKeyFrame != null) {
                // intervalToFind is the absolute frame range of all key frames (offset by startFrame)
                val intervalToFind = Range(
                    minKeyFrame.frameIndex + startFrame,
                    maxKeyFrame.frameIndex + startFrame
                )
                // CRITICAL: Use extend() to ensure all key frames are included
                val finalRange = inRange.extend(intervalToFind)
                val finalDuration = finalRange.upper - finalRange.lower
                ClampUtils.framesToSeconds(finalDuration, frameRate)
            } else {
                ClampUtils.framesToSeconds(sourceDuration, frameRate)
            }
        } else {
            ClampUtils.framesToSeconds(sourceDuration, frameRate)
        }
        return durationInMs.toFloat()
    }
}
