/*
 * Drains encoded audio from a MediaCodec into a MediaMuxer shared with the video loop, keeping its
 * progress in fields of the VideoEncoder. run polls the codec and adds the audio track once, on
 * the first format change or data buffer. It then waits at muxerBarrier and spins until the video
 * loop sets muxerStarted before writing any sample. Samples are written only in non-decreasing
 * timestamp order. At end of stream it stops and releases the codec, waits at finishedBarrier and
 * returns, leaving the muxer's stop to the video loop.
 */
package encoder

import ai.cyvevia.video.hardwarecodec.VideoEncoder
import android.media.MediaCodec
import android.media.MediaMuxer
import java.util.concurrent.BrokenBarrierException
import log.AppLogger

class AudioEncodeLoop(
    private val codec: MediaCodec,
    private val encoder: VideoEncoder,
    private val muxer: MediaMuxer,
) {
    fun run() {
        while (true) {
            //Encode
            val outIndex = try {
                // Blocks for up to 10000 µs waiting for output. The returned index or INFO_
                // constant drives the when below, and audioBufferInfo is filled in place by the
                // same call.
                codec.dequeueOutputBuffer(encoder.audioBufferInfo, 10000L)
            } catch (e: Exception) {
                // Any failure marks the whole encoding as corrupted. It records how many audio
                // buffers were handled so far, plus codec error details when present, then
                // rethrows, which ends run.
                encoder.corrupted = true
                AppLogger.crashlytics().setCustomKey("audioEncodedCount", encoder.audioEncodedCount)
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
                    if (encoder.audioTrackId == -1)  {
                        encoder.audioTrackId = muxer.addTrack(
                            codec.outputFormat
                        )
                        try {
                            encoder.muxerBarrier?.await()
                        } catch (e: BrokenBarrierException) {
                            AppLogger.crashlytics().recordException(e)
                        }
                    }
                    Unit
                }
                // The wait timed out with no output, so the loop polls again.
                MediaCodec.INFO_TRY_AGAIN_LATER -> Unit
                else -> {
                    // A data buffer can arrive before any format change, so the same one-time
                    // track setup runs here; -1 means the track is not yet added. A broken barrier
                    // is only logged and the loop goes on.
                    if (encoder.audioTrackId == -1) {
                        encoder.audioTrackId = muxer.addTrack(
                            codec.outputFormat
                        )
                        try {
                            encoder.muxerBarrier?.await()
                        } catch (e: BrokenBarrierException) {
                            AppLogger.crashlytics().recordException(e)
                        }
                    }
                    // Read now because the end-of-stream flag decides the shutdown after this
                    // sample is handled.
                    val isEOS = encoder.audioBufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0
                    val outBuffer = codec.getOutputBuffer(outIndex)
                    outBuffer?.let {
                        //Wait for muxer start
                        while (!encoder.muxerStarted) {
                        }
                        // A zero-size buffer keeps its current position and limit; otherwise the
                        // window is narrowed to the encoded bytes.
                        if (encoder.audioBufferInfo.size != 0) {
                            it.position(encoder.audioBufferInfo.offset)
                            it.limit(encoder.audioBufferInfo.offset + encoder.audioBufferInfo.size)
                        }
                        // Samples behind the last written one are dropped, except the end-of-stream one
                        if (encoder.audioBufferInfo.presentationTimeUs >= encoder.audioTimestamp) {
                            muxer.writeSampleData(
                                encoder.audioTrackId,
                                it,
                                encoder.audioBufferInfo
                            )
                            encoder.audioTimestamp = encoder.audioBufferInfo.presentationTimeUs
                        } else if (isEOS) {
                            // The end-of-stream sample is still written, moved 1000 µs past the
                            // last one: last 500000 and an EOS stamp of 400000 gives 501000.
                            encoder.audioBufferInfo.presentationTimeUs =
                                encoder.audioTimestamp + 1000
                            muxer.writeSampleData(
                                encoder.audioTrackId,
                                it,
                                encoder.audioBufferInfo
                            )
                            encoder.audioTimestamp = encoder.audioBufferInfo.presentationTimeUs
                        }
                    }
                    // Every dequeued index goes back to the codec, even when the buffer was null
                    // or the sample was dropped, so the codec keeps free output buffers.
                    codec.releaseOutputBuffer(outIndex, false)
                    encoder.audioEncodedCount++
                    if (isEOS) {
                        AppLogger.crashlytics().log("${VideoEncoder.TAG}.aCodec.stop()")
                        codec.stop()
                        AppLogger.crashlytics().log("${VideoEncoder.TAG}.aCodec.release()")
                        codec.release()
                        // Reset to -1, below any non-negative timestamp, so the ordering check
                        // accepts the first sample of a later run.
                        encoder.audioTimestamp = -1L
                        try {
                            // Waits for the video loop at the shared finish point. If the barrier
                            // breaks, the muxer is released here instead.
                            encoder.finishedBarrier?.await()
                        } catch (e: BrokenBarrierException) {
                            muxer.release()
                        }
                        return
                    }
                }
            }
        }
    }
}
