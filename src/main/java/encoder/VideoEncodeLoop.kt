/*
 * Drains encoded video from a MediaCodec into the MediaMuxer shared with the audio loop, and owns
 * the muxer's start and stop. run adds the video track once and waits at muxerBarrier. It then
 * starts the muxer and sets muxerStarted, which ends the audio loop's spin wait. Sample timestamps
 * are forced to be non-decreasing. At end of stream it releases the codec, meets the audio loop at
 * finishedBarrier, stops and releases the muxer, resets the shared state and reports through
 * finishedCallback whether stop succeeded.
 */
package encoder

import ai.cyvevia.video.hardwarecodec.VideoEncoder
import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import java.util.concurrent.BrokenBarrierException
import kotlin.math.ceil
import log.AppLogger

class VideoEncodeLoop(
    private val codec: MediaCodec,
    private val encoder: VideoEncoder,
    private val muxer: MediaMuxer,
) {
    fun run() {
        while (true) {
            // This is the same 10000 µs poll as the audio loop, and videoBufferInfo is filled in
            // place.
            val outIndex = try {
                codec.dequeueOutputBuffer(encoder.videoBufferInfo, 10000L)
            } catch (e: Exception) {
                // Marks the encoding as corrupted and records how many video buffers were handled,
                // plus any codec error details, then rethrows out of run.
                encoder.corrupted = true
                AppLogger.crashlytics().setCustomKey("videoEncodedCount", encoder.videoEncodedCount)
                if (e is MediaCodec.CodecException) {
                    AppLogger.crashlytics().setCustomKey("errorCode", e.errorCode)
                    AppLogger.crashlytics().setCustomKey("diagnosticInfo", e.diagnosticInfo)
                    AppLogger.crashlytics().setCustomKey("isRecoverable", e.isRecoverable)
                }
                throw e
            }
            when (outIndex) {
                MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> Unit
                MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                    // The track is added once; -1 means not yet added. start is called only after
                    // the barrier wait returns, and the audio loop's wait follows its own
                    // addTrack. A broken barrier is logged and the muxer is started anyway.
                    if (encoder.videoTrackId == -1) {
                        encoder.videoTrackId = muxer.addTrack(
                            codec.outputFormat
                        )
                        try {
                            encoder.muxerBarrier?.await()
                        } catch (e: BrokenBarrierException) {
                            AppLogger.crashlytics().recordException(e)
                        }

                        muxer.start()
                        encoder.muxerStarted = true
                    }
                    Unit
                }
                MediaCodec.INFO_TRY_AGAIN_LATER -> Unit
                else -> {
                    // Covers a data buffer that arrives before any format change, using the same
                    // one-time setup.
                    if (encoder.videoTrackId == -1) {
                        encoder.videoTrackId = muxer.addTrack(
                            codec.outputFormat
                        )
                        try {
                            encoder.muxerBarrier?.await()
                        } catch (e: BrokenBarrierException) {
                            AppLogger.crashlytics().recordException(e)
                        }

                        muxer.start()
                        encoder.muxerStarted = true
                    }
                    // Captured before the buffer is released, because it triggers shutdown after
                    // this sample.
                    val isEOS = encoder.videoBufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0
                    val outBuffer = codec.getOutputBuffer(outIndex)
                    outBuffer?.let {
                        // A timestamp behind the last written one is moved one frame past it
                        if (encoder.videoBufferInfo.presentationTimeUs < encoder.videoTimestamp) {
                            // One frame is ceil(1000000 / frame rate) µs: at 30 fps that is 33334,
                            // so with a last stamp of 1000000 a late stamp of 990000 becomes
                            // 1033334. Unlike in the audio loop, late video samples are kept.
                            encoder.videoBufferInfo.presentationTimeUs =
                                encoder.videoTimestamp + ceil(1000000f / codec.outputFormat.getInteger(
                                    MediaFormat.KEY_FRAME_RATE)).toLong()
                        }
                        // A zero-size buffer is left as it is; otherwise position and limit mark
                        // the encoded bytes.
                        if (encoder.videoBufferInfo.size != 0) {
                            it.position(encoder.videoBufferInfo.offset)
                            it.limit(encoder.videoBufferInfo.offset + encoder.videoBufferInfo.size)
                        }
                        muxer.writeSampleData(
                            encoder.videoTrackId,
                            it,
                            encoder.videoBufferInfo
                        )
                        encoder.videoTimestamp = encoder.videoBufferInfo.presentationTimeUs
                    }
                    // Every index goes back to the codec, whether written or not, so its output
                    // buffers do not run out.
                    codec.releaseOutputBuffer(outIndex, false)
                    encoder.videoEncodedCount++
                    if (isEOS) {
                        AppLogger.crashlytics().log("${VideoEncoder.TAG}.vCodec.stop()")
                        codec.stop()
                        AppLogger.crashlytics().log("${VideoEncoder.TAG}.vCodec.release()")
                        codec.release()

                        try {
                            // The wait lets the audio loop reach its end of stream before the
                            // muxer is stopped. A broken barrier is ignored and shutdown
                            // continues.
                            encoder.finishedBarrier?.await()
                        } catch (e: BrokenBarrierException) {}
                        var muxerStopped = true
                        try {
                            AppLogger.crashlytics().log("${VideoEncoder.TAG}.muxer.stop()")
                            // If stop throws IllegalStateException, the failure is recorded and
                            // reported as false. release runs in finally either way.
                            muxer.stop()
                        } catch (e: IllegalStateException) {
                            muxerStopped = false
                            AppLogger.crashlytics().recordException(IllegalStateException("muxer.stop() failed"))
                        } finally {
                            AppLogger.crashlytics().log("${VideoEncoder.TAG}.muxer.release()")
                            muxer.release()
                        }
                        // Clearing muxerStarted resets the flag the audio loop spins on, so a
                        // later run waits for a new start.
                        encoder.videoTimestamp = -1L
                        encoder.muxerStarted = false

                        // This reports whether stopping the muxer succeeded.
                        encoder.finishedCallback?.invoke(muxerStopped)
                        return
                    }
                }
            }
        }
    }
}
