package util

import kotlin.math.floor

/**
 * The index of the frame that a time, counted in frames, falls in: 15.4 is in frame 15, -0.5 in
 * frame -1.
 */
val Float.frameIndex: Int
    get() = floor(this).toInt()

/** A frame rate as whole frames per second, rounded: 29.97 gives 30, 23.976 gives 24. */
fun Float.toFrameRateInt(): Int = kotlin.math.round(this).toInt()
