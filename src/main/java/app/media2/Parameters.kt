package app.media2

/**
 * Input path and result path of a single ffmpeg conversion.
 */
data class Parameters(val path: String, val result: String)
