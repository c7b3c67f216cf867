package app.media2

import java.io.File

/**
 * Media files that the tests make with Debian's ffmpeg, as a user's camera or gallery would hold
 * them.
 */
object TestMedia {
    /**
     * A [seconds] long H.264 mp4 of ffmpeg's test pattern at [size] and [rate] frames per second,
     * with a key frame every [keyEvery] frames.
     */
    fun testPattern(file: File, seconds: Int = 1, size: String = "64x48", rate: Int = 10, keyEvery: Int = 5): File =
        ffmpeg(
            "-f", "lavfi", "-i", "testsrc=duration=$seconds:size=$size:rate=$rate",
            "-c:v", "libx264", "-pix_fmt", "yuv420p", "-g", "$keyEvery", file.path,
        ).let { file }

    /**
     * An mp4 that shows [first] for its first half second and [second] for the next, at 10 frames
     * per second with a key frame at each colour's start.
     */
    fun twoColours(file: File, first: String, second: String, size: String = "32x18"): File =
        ffmpeg(
            "-f", "lavfi", "-i", "color=c=$first:s=$size:r=10:d=0.5",
            "-f", "lavfi", "-i", "color=c=$second:s=$size:r=10:d=0.5",
            "-filter_complex", "[0:v][1:v]concat=n=2:v=1:a=0", "-c:v", "libx264", "-pix_fmt", "yuv420p",
            "-g", "5", "-keyint_min", "5", "-sc_threshold", "0", file.path,
        ).let { file }

    /** What ffprobe says of [file]'s first video stream: codec, width, height, frame count. */
    fun videoStream(file: File): List<String> =
        probe(file, "v:0", "stream=codec_name,width,height,nb_read_frames", "-count_frames")

    /** What ffprobe says of [file]'s first audio stream: codec, sample rate, channels. */
    fun audioStream(file: File): List<String> = probe(file, "a:0", "stream=codec_name,sample_rate,channels")

    private fun probe(file: File, stream: String, entries: String, vararg options: String): List<String> {
        val process = ProcessBuilder(
            listOf("ffprobe", "-v", "error", "-select_streams", stream) + options +
                listOf("-show_entries", entries, "-of", "csv=p=0", file.path),
        ).redirectErrorStream(true).start()
        val out = process.inputStream.bufferedReader().readText().trim()
        process.waitFor()
        return out.split(",")
    }

    private fun ffmpeg(vararg args: String) {
        val process = ProcessBuilder(listOf("ffmpeg", "-v", "error", "-y") + args).redirectErrorStream(true).start()
        val log = process.inputStream.bufferedReader().readText()
        check(process.waitFor() == 0) { "ffmpeg failed: $log" }
    }
}
