package timing

import app.cyvevia.util.ClampUtils

/** Frame index and time, for the repaired-video player. */
object FrameTimeUtils {
    /** The time in seconds of frame [index] at [fps] (see ClampUtils.framesToSeconds). */
    fun frameIndexToTime(fps: Number, index: Int): Float = ClampUtils.framesToSeconds(index, fps)
}
