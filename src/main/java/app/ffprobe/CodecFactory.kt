package app.ffprobe

import ai.cyvevia.video.ffmpegkit.codec.FFmpegUtil

/**
 * Holds the ffmpeg executor that FfmpegRunner runs its commands on.
 */
class CodecFactory {
    val ffmpegUtil = FFmpegUtil()
}
