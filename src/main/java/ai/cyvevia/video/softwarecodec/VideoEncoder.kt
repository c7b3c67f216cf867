/*
 * Implements FrameEncoder by forwarding to an FFVideoEncoder that writes to outputPath, logging
 * most calls. prepare picks an encoder type from the spec's audio path and passes on the size, fps
 * and key-frame interval. Frame fetches call the supplied action and pass nothing on when it
 * returns null.
 */
package ai.cyvevia.video.softwarecodec

import ai.cyvevia.video.avcodec.EncoderInputMode
import ai.cyvevia.video.avcodec.FrameEncoder
import ai.cyvevia.video.avcodec.VideoColorRange
import ai.cyvevia.video.ffmpegkit.codec.encoder.FFVideoEncoder

import app.gl.VideoSpecification

class VideoEncoder(
    private val videoSpec: VideoSpecification,
    private val outputPath: String,
    override val inputMode: EncoderInputMode,
) : FrameEncoder {

    private var type = 0

    private val encoder by lazy {
        createEncoderInstance()
    }

    private fun createEncoderInstance(): FFVideoEncoder {
        return FFVideoEncoder()
    }


    override val isHardwareAccelerated = false

    override fun prepare() {
        // The xor flips the branch value. A null or empty audio path gives 1 xor 1 = 0, logged as
        // a single video track; any audio path gives 0 xor 1 = 1, logged as normal video.
        type = (if (videoSpec.audioPath.isNullOrEmpty()) {
            1
        } else {
            0
        }) xor 1
        log.AppLogger.getInstance().log("swVideoEncoder prepare type is ${if (type == 1) "normal video" else "single video track"}")
        // The fifth argument is four times the pixel count, computed in Long so it cannot overflow
        // Int; 1920 x 1080 gives 8,294,400.
        encoder.prepare(
            type,
            outputPath,
            videoSpec.videoWidth,
            videoSpec.videoHeight,
            4L * videoSpec.videoWidth * videoSpec.videoHeight,
            videoSpec.fps,
            videoSpec.keyFrameInterval
        )
    }

    override fun start() {
        log.AppLogger.getInstance().log("swVideoEncoder start")
        encoder.start()
    }

    override fun cancel() {
        log.AppLogger.getInstance().log("swVideoEncoder cancel")
        encoder.cancel()
    }

    override fun release() {
        log.AppLogger.getInstance().log("swVideoEncoder release")
        encoder.release()
    }

    override fun registerFinishedCallback(callback: ((Boolean) -> Unit)?) {
        encoder.setCallback {
            invokeFinishedCallback(callback, it)
        }
    }

    override fun isCorrupted(): Boolean = false

    override fun sendVideoEndOfStream() {
        log.AppLogger.getInstance().log("swVideoEncoder sendVideoEndOfStream")
        encoder.sendVideoEndOfStream()
    }

    override fun sendAudioEndOfStream() {
        log.AppLogger.getInstance().log("swVideoEncoder sendAudioEndOfStream")
        encoder.sendAudioEndOfStream()
    }

    override fun fetchVideoFrame(
        timeStamp: Long,
        action: () -> Pair<ByteArray, VideoColorRange>?,
    ) {
        // A null result returns before writing, so that frame is skipped.
        val result = action.invoke() ?: return
        encoder.onWriteFrame(
            1,
            result.second.value,
            result.first,
            videoSpec.videoWidth,
            videoSpec.videoHeight
        )
    }

    override fun fetchAudioFrame(
        timeStamp: Long,
        count: Int,
        action: () -> ByteArray?,
    ) {
        // The elvis return exits fetchAudioFrame before onAudioData is called when the action
        // yields null.
        encoder.onAudioData(
            action.invoke() ?: return,
            count
        )
    }


    companion object {
        private fun invokeFinishedCallback(callback: ((Boolean) -> Unit)?, value: Boolean) {
            callback?.invoke(value)
        }
    }
}
