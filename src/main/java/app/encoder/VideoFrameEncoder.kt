/*
 * Adapts the FrameEncoder interface so that raw video frames become scaled bitmaps submitted to a
 * CloudRepositoryImpl. prepare creates that encoder, and start, fetchVideoFrame, cancel and
 * release do nothing until it exists, including when its construction threw. start sets the
 * delegate in fourth and release clears it. Audio calls are ignored, and cancel stops the pipeline
 * by closing the frame channel in third before cancelling the job in first.
 */
package app.encoder

import ai.cyvevia.video.avcodec.EncoderInputMode
import ai.cyvevia.video.avcodec.FrameEncoder
import ai.cyvevia.video.editor.text.usecase.ComponentDelegate
import android.graphics.Bitmap
import android.util.Size
import app.dispatch2.LambdaDispatcher
import app.gl.VideoSpecification
import cloud.rendalia.CloudRepositoryImpl
import java.nio.ByteBuffer
import java.nio.ByteOrder
import ai.cyvevia.video.avcodec.VideoColorRange
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel

class VideoFrameEncoder(
    private val videoSpec: VideoSpecification,
    private val outputPath: String,
    override val inputMode: EncoderInputMode
) : FrameEncoder {
    private lateinit var encoder: CloudRepositoryImpl
    internal var finishedCallback: LambdaDispatcher? = null

    // Output size: 1080 wide, height scaled to the aspect ratio, both rounded down to even values
    private val scaledSize by lazy {
        // Width works out to exactly 1080; height is videoHeight*1080/videoWidth, rounded down to
        // even. For example, 1920x1080 gives 1166400/1920 = 607, then 606, so 1080x606. A zero
        // videoWidth throws ArithmeticException.
        Size(
            videoSpec.videoWidth * 1080 / videoSpec.videoWidth / 2 * 2,
            videoSpec.videoHeight * 1080 / videoSpec.videoWidth / 2 * 2
        )
    }

    override fun fetchAudioFrame(timeUs: Long, index: Int, callback: () -> ByteArray?) {

    }

    override fun sendAudioEndOfStream() {

    }

    override fun fetchVideoFrame(timeUs: Long, callback: () -> Pair<ByteArray, VideoColorRange>?) {
        if (!this::encoder.isInitialized) return
        // A null callback result or an empty array drops the frame, and the colour range is
        // ignored.
        val (frame, _) = callback() ?: return
        if (frame.isEmpty()) {
            return
        }
        // The bytes are read as ARGB_8888 pixels at full canvas size, so the frame should be
        // width*height*4 bytes long; put throws if it is longer, and a shorter frame leaves the
        // rest zero.
        val canvasSize = Size(videoSpec.videoWidth, videoSpec.videoHeight)
        val resultSize = scaledSize
        val buffer =
            ByteBuffer.allocate(canvasSize.width * canvasSize.height * 4).order(ByteOrder.LITTLE_ENDIAN)
        buffer.put(frame)
        // Rewinding makes copyPixelsFromBuffer read from the first byte with the whole buffer
        // remaining; otherwise it would see only the bytes after the frame.
        buffer.position(0)
        val bitmap =
            Bitmap.createBitmap(canvasSize.width, canvasSize.height, Bitmap.Config.ARGB_8888)
        bitmap.copyPixelsFromBuffer(buffer)
        val scaledBitmap = Bitmap.createScaledBitmap(
            bitmap,
            resultSize.width,
            resultSize.height,
            true
        )
        // Only the full-size bitmap is recycled here; the scaled copy is passed on to submit.
        bitmap.recycle()
        try {
            encoder.submit(scaledBitmap)
        } catch (all: Exception) {

        }
    }

    override fun sendVideoEndOfStream() {

    }

    override fun isCorrupted(): Boolean {
        return false
    }

    override fun prepare() {
        val parameter =
            EncoderParameter(scaledSize, outputPath, videoSpec.exportedVideoCount)
        try {
            encoder = CloudRepositoryImpl(parameter)
        } catch (all: Exception) {

        }
    }

    override fun start() {
        if (this::encoder.isInitialized) {
            encoder.fourth = ComponentDelegate(this, 26)
        }
    }

    /**
     * Closing the channel first lets the consuming flow finish; if the job is already inactive,
     * the thrown IllegalStateException is absorbed by the outer catch, so the call has no effect.
     */
    override fun cancel() {
        if (!this::encoder.isInitialized) return
        try {
            val job = encoder.first as Job
            if (job.isActive) {
                try {
                    (encoder.third as Channel<*>).close(null)
                    job.cancel(null)
                } catch (e: Exception) {
                    e.toString()
                    throw e
                }
            } else
                throw IllegalStateException("cancel job not active error.")
        } catch (all: Exception) {

        }
    }

    override fun release() {
        if (!this::encoder.isInitialized) return
        encoder.fourth = null
    }

    override fun registerFinishedCallback(callback: ((Boolean) -> Unit)?) {
        // Throws ClassCastException unless the callback is a LambdaDispatcher or null.
        this.finishedCallback = callback as LambdaDispatcher?
    }

    override val isHardwareAccelerated: Boolean
        get() = false

}
