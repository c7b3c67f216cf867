package mediatools

import us.cyvevia.video.preparation.model.MediaStream

/**
 * The rules by which the media preparer tells a video stream that the editor cannot decode as it
 * is from one it can: anything but H.264 in yuv420p, a side above 1920 or of odd length, or B
 * frames. Such a video is encoded again (FfmpegRunner.runVideo) before it is imported.
 */
class AbnormalRules {
    fun isAbnormal(stream: MediaStream): Boolean {
        val width = stream.width ?: return true
        val height = stream.height ?: return true
        return stream.codecName?.lowercase() != "h264" ||
            stream.pixFmt?.lowercase() != "yuv420p" ||
            width > MAX_SIDE || height > MAX_SIDE ||
            width % 2 != 0 || height % 2 != 0 ||
            (stream.hasBFrames ?: 0) > 0
    }

    companion object {
        const val MAX_SIDE = 1920
    }
}
