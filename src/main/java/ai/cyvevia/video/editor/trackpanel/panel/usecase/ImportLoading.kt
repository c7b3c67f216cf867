package ai.cyvevia.video.editor.trackpanel.panel.usecase

import us.cyvevia.video.model.MediaBrief
import kotlin.math.roundToLong

/**
 * The length that imported media takes on the timeline (MediaContentMapper's duration calculator):
 * its duration counted in frames of the project's rate.
 */
class ImportLoading {

    /**
     * The length of [media] at [speed] frames per second, as (seconds, frames): a video or an audio
     * file lasts its duration (seconds), rounded to whole frames (4.5 s at 30 give 135), a photo has
     * no length of its own. With [trimStart] and [trimEnd] (frames) only that part counts, up to the
     * media's own length. Keeping the video's original audio ([keepOriginalAudio]) leaves the length
     * as it is.
     */
    fun calculate(
        media: MediaBrief,
        speed: Int,
        trimStart: Int?,
        trimEnd: Int?,
        keepOriginalAudio: Boolean
    ): Pair<Double, Long> {
        val seconds = when (media) {
            is MediaBrief.VideoBrief -> media.duration.toDouble()
            is MediaBrief.AudioBrief -> media.duration.toDouble()
            else -> 0.0
        }
        val frames = (seconds * speed).roundToLong()
        if (trimStart == null || trimEnd == null) return seconds to frames
        val trimmed = (trimEnd.toLong().coerceAtMost(frames) - trimStart.coerceAtLeast(0)).coerceAtLeast(0)
        return (if (speed > 0) trimmed.toDouble() / speed else 0.0) to trimmed
    }
}
