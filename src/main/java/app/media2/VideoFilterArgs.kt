package app.media2

import android.util.Size

/**
 * Input, output and encoding settings of one video transcode run by [FfmpegRunner.runVideo].
 */
data class VideoFilterArgs(
    val inputPath: String,
    val outputPath: String,
    val size: Size,
    val frameRate: Int,
    val keyInterval: Int,
    val hwAccel: Boolean,
)
