package app.replace

/** The frame rate and the duration in milliseconds of an album video. */
data class MediaDuration(val frameRate: Float, val durationMs: Long)
