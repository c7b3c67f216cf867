package timing

import app.cyvevia.util.ClampUtils

/** The length in seconds of [frames] frames at [fps] frames a second: 90 at 30 gives 3.0. */
fun framesToSeconds(frames: Int, fps: Number): Float = ClampUtils.framesToSeconds(frames, fps)
