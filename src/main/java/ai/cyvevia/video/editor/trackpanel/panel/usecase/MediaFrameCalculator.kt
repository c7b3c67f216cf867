/*
 * Converts a media brief plus an optional start and duration in milliseconds into a start frame
 * and a frame count. Only video gets a non-zero start. Album videos use their own frame rate;
 * everything else uses the target rate. A video's duration is capped at the brief's length,
 * audio's is not, and a photo always lasts targetFrameRate frames, which is one second. Any other
 * brief type gets 0 frames.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import us.cyvevia.video.model.MediaBrief
import util.MathUtils

object MediaFrameCalculator {
    /**
     * 计算帧区间
     */
    fun calculateFrameRange(
        brief: MediaBrief,
        targetFrameRate: Int,
        start: Long?,
        duration: Long?,
        fromAlbum: Boolean
    ): Pair<Int, Int> {
        // 计算入点，仅视频有入点
        val frameStart = (brief as? MediaBrief.VideoBrief)?.let { videoBrief ->
            start?.takeIf { it > 0 }?.let {
                // A null or non-positive start gives frame 0. For example, 1500 ms at 30 fps gives
                // round(45) = 45.
                val frameRate = if (fromAlbum) {
                    videoBrief.frameRate
                } else {
                    targetFrameRate.toFloat()
                }
                MathUtils.round(it.toFloat() / 1000 * frameRate)
            }
        } ?: 0

        // 计算帧数
        val frameCount = when (brief) {
            is MediaBrief.VideoBrief -> {
                if (fromAlbum) {
                    duration?.takeIf { it > 0 }?.let {
                        val durationSeconds = it.toFloat() / 1000
                        // For example, 5000 ms on a 3.2 s clip at 25 fps is capped to 3.2 s,
                        // giving round(80) = 80; a missing or non-positive duration falls back to
                        // brief.frameCount.
                        val actualDuration = if (durationSeconds > brief.duration) {
                            brief.duration
                        } else {
                            durationSeconds
                        }
                        MathUtils.round(actualDuration * brief.frameRate)
                    } ?: brief.frameCount
                } else {
                    // Non-album video always uses the target frame rate, even when falling back to
                    // the whole clip: a 2.5 s clip at 24 fps gives 60 frames.
                    val ms = duration?.takeIf { it > 0 }
                    MathUtils.round(
                        (ms?.let {
                            val durationSeconds = it.toFloat() / 1000
                            if (durationSeconds > brief.duration) {
                                brief.duration
                            } else {
                                durationSeconds
                            }
                        } ?: brief.duration) * targetFrameRate
                    )
                }
            }

            is MediaBrief.AudioBrief -> {
                // Audio truncates instead of rounding and does not cap or reject non-positive
                // values: 1999 ms at 30 fps gives 59.97, which becomes 59.
                duration?.let {
                    (it.toFloat() / 1000 * targetFrameRate).toInt()
                } ?: (brief.duration * targetFrameRate).toInt()
            }

            // 图片使用目标帧率作为帧数
            is MediaBrief.PhotoBrief -> targetFrameRate

            else -> 0
        }

        return Pair(frameStart, frameCount)
    }
}
