/*
 * Builds ffmpeg argument lists for filtered or plain audio re-encoding, raw PCM extraction and
 * re-encoding, and H.264 video transcoding, then passes each list to one shared private runner.
 * Each public method starts its CmdList with "ffmpeg", ends it with the output path, and returns
 * true only when the exit code is 0. The runner moves to the IO dispatcher, wraps the optional
 * listeners in a CmdProgressListener, and turns a thrown exception into -1, so callers get false
 * instead of an exception.
 */
package app.media2

import ai.cyvevia.video.ffmpegkit.codec.CmdList
import app.ffprobe.CodecFactory
import app.imageprocessing.ListenerCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds ffmpeg command lines and runs them through the executor held by [CodecFactory].
 */
class FfmpegRunner {

    /**
     * Created on the first runCommand call, not at construction, and then shared by every later
     * call.
     */
    private val lazyUtil: CodecFactory by lazy { CodecFactory() }

    // ── Audio ────────────────────────────────────────────────────────────────

    suspend fun runAudioFilter(params: Parameters, filter: () -> String): Boolean {
        val cmd = CmdList().apply {
            append("ffmpeg")
            append("-i").append(params.path)
            // The filter lambda runs here, while the command is being built on the caller's
            // dispatcher, before the switch to IO.
            append("-filter:a").append(filter())
            append("-b:a").append("128k")
            append("-ar").append("44100")
            append("-ac").append("2")
            append("-strict").append("-2")
            append("-acodec").append("libfdk_aac")
            append(params.result)
        }
        // Any nonzero code, including the -1 from a thrown exception, becomes false.
        return runCommand(cmd) == 0
    }

    suspend fun runAudio(params: Parameters, sampleListener: Function1<*, *>?): Boolean {
        val cmd = CmdList().apply {
            append("ffmpeg")
            append("-i").append(params.path)
            // -vn drops the video streams, so only audio is encoded.
            append("-vn")
            append("-c:a").append("libfdk_aac")
            append("-b:a").append("128k")
            append("-ar").append("44100")
            append("-ac").append("2")
            append("-strict").append("-2")
            append(params.result)
        }
        return runCommand(cmd, sampleListener) == 0
    }

    // ── Raw-samples ──────────────────────────────────────────────────────────

    suspend fun runRaw(params: Parameters): Boolean {
        val cmd = CmdList().apply {
            append("ffmpeg")
            append("-i").append(params.path)
            append("-ar").append("44100")
            append("-ac").append("2")
            // s16le output is headerless signed 16-bit little-endian samples, so runPcmToAudio
            // must read it back with the same rate, channel count and format.
            append("-f").append("s16le")
            append(params.result)
        }
        return runCommand(cmd) == 0
    }

    suspend fun runPcmToA(inputPath: String, outputPath: String): Boolean {
        val cmd = CmdList().apply {
            // With no format options, ffmpeg picks both formats from the files and their
            // extensions.
            append("ffmpeg").append("-i").append(inputPath).append(outputPath)
        }
        return runCommand(cmd) == 0
    }

    suspend fun runPcmToAudio(params: Parameters, sampleListener: Function1<*, *>?): Boolean {
        val cmd = CmdList().apply {
            // These options come before -i because they describe the headerless input, matching
            // what runRaw writes.
            append("ffmpeg").append("-f").append("s16le")
            append("-ar").append("44100")
            append("-ac").append("2")
            append("-i").append(params.path)
            append("-c:a").append("libfdk_aac")
            append("-b:a").append("128k")
            append("-strict").append("-2")
            append(params.result)
        }
        return runCommand(cmd, sampleListener) == 0
    }

    // ── Video ────────────────────────────────────────────────────────────────

    suspend fun runVideo(
        args: VideoFilterArgs,
        sampleListener: ListenerCallback,
        frameListener: ListenerCallback,
    ): Boolean {
        val cmd = CmdList().apply {
            append("ffmpeg")

            val hwAccel   = args.hwAccel
            val videoSize = args.size

            // -hwaccel must come before -i because it applies to decoding that input.
            if (hwAccel) append("-hwaccel").append("auto")

            append("-i").append(args.inputPath)
            append("-c:v").append("libx264")
            append("-x264-params").append("mbtree=0")
            append("-profile:v").append("main")
            append("-level:v").append("3.1")
            append("-pix_fmt").append("yuv420p")

            val frameRate   = args.frameRate
            val keyInterval = args.keyInterval

            append("-r").append(frameRate.toString())
            append("-g").append(keyInterval.toString())
            append("-keyint_min").append("1")
            append("-force_key_frames")
            // For example, keyInterval 60 and frameRate 30 force a key frame every 2 seconds of
            // output time.
            append("expr:gte(t,n_forced*${keyInterval / frameRate})")

            // Downscale anything larger than 1920 on either side, keeping even dimensions
            val scaleFilter = listOfNotNull(
                null,
                if (videoSize.width <= 1920 && videoSize.height <= 1920) null
                else "scale='min(1920, iw*min(1920/iw,1920/ih))':'min(1920, ih*min(1920/iw,1920/ih))',pad='ceil(iw/2)*2:ceil(ih/2)*2:(ow-iw)/2:(oh-ih)/2'",
            ).joinToString(", ")

            // The string is empty, and no filter is added, when both sides are at most 1920. For
            // example, 3840x2160 scales by min(0.5, 0.89) to 1920x1080, and the pad rounds odd
            // sizes up to even.
            if (scaleFilter.isNotEmpty()) append("-filter_complex").append(scaleFilter)

            // passthrough keeps each frame with its timestamp, without duplicating or dropping
            // any.
            add("-vsync"); add("passthrough")
            add("-preset"); add("superfast")

            // Colour / metadata
            add("-color_primaries"); add("bt709")
            // These colour options only tag the output stream and do not convert pixel values.
            add("-color_trc"); add("smpte170m")
            add("-colorspace"); add("bt709")
            add("-color_range"); add("tv")
            add("-chroma_sample_location"); add("left")

            append(args.outputPath)
        }

        return runCommand(cmd, sampleListener, frameListener) == 0
    }

    // ── Shared executor ──────────────────────────────────────────────────────

    /**
     * Runs an ffmpeg session on the IO dispatcher and returns its exit code,
     * or -1 if the executor threw.
     */
    private suspend fun runCommand(
        cmd: CmdList,
        sampleListener: Function1<*, *>? = null,
        frameListener: Function1<*, *>? = null,
    ): Int = withContext(Dispatchers.IO) {
        val factory = lazyUtil
        try {
            // executeSync blocks this IO thread until ffmpeg exits and returns its exit code.
            factory.ffmpegUtil.executeSync(
                cmd.toTypedArray(),
                CmdProgressListener(sampleListener, frameListener),
            )
        } catch (e: Exception) {
            // Only Exception subclasses are caught here. Errors still reach the caller.
            e.printStackTrace()
            -1
        }
    }
}
