package util

import kotlin.math.floor

/**
 * The index of the frame that a time, counted in frames, falls in: 15.4 is in frame 15, -0.5 in
 * frame -1.
 */
val Float.frameIndex: Int
    get() = floor(this).toInt()
