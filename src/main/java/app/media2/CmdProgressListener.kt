package app.media2

import ai.cyvevia.video.ffmpegkit.codec.OnCmdExecListener

/**
 * Forwards an ffmpeg run's progress (0..1, a Double) to [progressListener] and its error messages
 * (a String) to [errorListener], the two callbacks FfmpegRunner's callers pass in.
 */
@Suppress("UNCHECKED_CAST")
class CmdProgressListener(
    private val progressListener: Function1<*, *>?,
    private val errorListener: Function1<*, *>?,
) : OnCmdExecListener {
    override fun onBegin() {}

    override fun onEnd(i: Int, str: String?) {}

    override fun onError(str: String?) {
        (errorListener as? (Any?) -> Any?)?.invoke(str)
    }

    override fun onMessage(str: String?) {}

    override fun onProgress(taskId: Long, progress: Double) {
        (progressListener as? (Any?) -> Any?)?.invoke(progress)
    }
}
