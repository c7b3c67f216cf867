/*
 * Encodes video, from an input Surface or from byte buffers, and optional audio with MediaCodec,
 * writing the result to an MP4 file through MediaMuxer. prepare must come first: it creates the
 * muxer and, when the spec has an audio path, two barriers of two parties each. start then starts
 * the codecs and launches VideoEncodeLoop and, if there is an audio codec, AudioEncodeLoop on
 * Dispatchers.Default. Both loops receive this instance and the muxer. A failure in either loop
 * reports false to finishedCallback and resets muxerBarrier.
 */
package ai.cyvevia.video.hardwarecodec

import ai.cyvevia.video.avcodec.EncoderInputMode
import ai.cyvevia.video.avcodec.FrameEncoder
import ai.cyvevia.video.avcodec.VideoColorRange
import android.media.MediaCodec
import android.media.MediaMuxer
import android.view.Surface
import app.gl.VideoSpecification
import encoder.AudioEncodeLoop
import encoder.VideoEncodeLoop
import java.util.concurrent.CyclicBarrier
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * With a null audioCodec no audio loop is launched, and the audio feed and end-of-stream calls do
 * nothing.
 */
class VideoEncoder(
  private val videoSpec: VideoSpecification,
  internal val videoCodec: MediaCodec,
  internal val audioCodec: MediaCodec?,
  private val outputPath: String,
  override val inputMode: EncoderInputMode,
): FrameEncoder {
  companion object {
    const val TAG = "VideoEncoder"
    private const val DEQUEUE_TIMEOUT = 10000L
  }

  override val isHardwareAccelerated = true

  /**
   * Volatile makes writes here visible across threads, since the loops run on Dispatchers.Default
   * while frames are fed from the caller's thread.
   */
  @Volatile
  internal var videoTrackId = -1
  @Volatile
  internal var audioTrackId = -1
  @Volatile
  internal var muxerStarted = false
  @Volatile
  private var mediaMuxer: MediaMuxer? = null
  internal val videoBufferInfo = MediaCodec.BufferInfo()
  internal val audioBufferInfo = MediaCodec.BufferInfo()
  /**
   * Set only once end of stream has actually been queued or signalled; sendVideoEndOfStream uses
   * it to avoid repeating.
   */
  private var videoEosOccurred = false
  internal var videoEncodedCount = 0
  @Volatile
  internal var finishedCallback: ((Boolean) -> Unit)? = null
  @Volatile
  internal var muxerBarrier: CyclicBarrier? = null
  @Volatile
  internal var finishedBarrier: CyclicBarrier? = null
  private var audioEosOccurred = false
  internal var audioEncodedCount = 0
  internal var videoTimestamp = -1L
  internal var audioTimestamp = -1L
  @Volatile
  internal var corrupted = false

  /**
   * MediaCodec allows this only between configure and start. Setting surfaceInput switches end of
   * stream to signalEndOfInputStream.
   */
  fun getInputSurface(): Surface = videoCodec.createInputSurface().also { surfaceInput = true }

  @Volatile
  private var surfaceInput = false

  override fun isCorrupted(): Boolean = corrupted

  /**
   * A null result skips the frame, and only the byte array is passed on; the colour range is not
   * used.
   */
  override fun fetchVideoFrame(timeStampUs: Long, action: () -> Pair<ByteArray, VideoColorRange>?) {
    val srcFrame = action() ?: return
    feedVideoFrame(srcFrame.first, timeStampUs)
  }

  override fun fetchAudioFrame(timeStampUs: Long, count: Int, action: () -> ByteArray?) {
    val srcFrame = action() ?: return
    feedAudioFrame(srcFrame, count, timeStampUs)
  }

  /**
   * In buffer mode, if no input buffer frees up within 5 ms, the flag stays false, so a later call
   * tries again.
   */
  override fun sendVideoEndOfStream() {
    if (videoEosOccurred) return
    if (surfaceInput) {
      videoEosOccurred = true
      videoCodec.signalEndOfInputStream()
    } else {
      feedVideoFrame(null, 0)
    }
  }

  /**
   * If no input buffer is free within 5000 µs, the frame is not queued and nothing reports that.
   */
  private fun feedVideoFrame(yuvData: ByteArray?, timeStampUs: Long) {
    videoCodec.dequeueInputBuffer(5_000).let { index ->
      if (index >= 0) {
        // EOS
        if (yuvData == null) {
          videoCodec.queueInputBuffer(
            index,
            0,
            0,
            timeStampUs,
            MediaCodec.BUFFER_FLAG_END_OF_STREAM,
          )
          videoEosOccurred = true
          return
        }
        // Feed frame
        videoCodec.getInputBuffer(index)?.apply {
          // Resets the buffer and caps it at the data size so that put writes from position 0.
          clear()
          position(0)
          limit(yuvData.size)
          put(yuvData)
          videoCodec.queueInputBuffer(
            index,
            0,
            yuvData.size,
            timeStampUs,
            0,
          )
        }
      }
    }
  }

  /**
   * All of audioData is copied into the buffer, but count is queued as the sample size.
   */
  private fun feedAudioFrame(audioData: ByteArray?, count: Int, timeStampUs: Long) {
    audioCodec?.dequeueInputBuffer(5_000)?.let { index ->
      if (index >= 0) {
        // EOS
        if (audioData == null) {
          audioCodec.queueInputBuffer(
            index,
            0,
            0,
            timeStampUs,
            MediaCodec.BUFFER_FLAG_END_OF_STREAM,
          )
          audioEosOccurred = true
          return
        }
        // Feed frame
        audioCodec.getInputBuffer(index)?.apply {
          clear()
          position(0)
          limit(audioData.size)
          put(audioData)
          audioCodec.queueInputBuffer(
            index,
            0,
            count,
            timeStampUs,
            0,
          )
        }
      }
    }
  }

  /**
   * Throws IllegalStateException if prepare has not created the muxer, after both codecs have
   * already been started.
   */
  override fun start() {
    audioCodec?.start()
    videoCodec.start()
    // Launch the coroutines that drain the encoder output
    awaitEncodedFrame()
  }

  override fun release() {

  }

  override fun cancel() {

  }

  override fun prepare() {
    mediaMuxer = MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
    // Barriers are created only when an audio path is set; each has two parties.
    if (videoSpec.audioPath.isNullOrEmpty()) return
    muxerBarrier = CyclicBarrier(2)
    finishedBarrier = CyclicBarrier(2)
  }

  override fun registerFinishedCallback(callback: ((Boolean) -> Unit)?) {
    this.finishedCallback = callback
  }

  /**
   * reset makes any party waiting on muxerBarrier get BrokenBarrierException rather than wait for
   * a loop that has stopped.
   */
  private val videoExceptionHandler = CoroutineExceptionHandler { _, throwable ->
    finishedCallback?.invoke(false)
    muxerBarrier?.reset()
    release()
  }

  private val audioExceptionHandler = CoroutineExceptionHandler { _, _ ->
    muxerBarrier?.reset()
    finishedCallback?.invoke(false)
    release()
  }

  /**
   * Each loop gets its own new CoroutineScope, so no caller's scope cancels it; an uncaught
   * exception goes to the matching handler.
   */
  private fun awaitEncodedFrame() {
    val videoCodec = videoCodec
    val mediaMuxer = mediaMuxer ?: throw IllegalStateException("muxer is null")
    val videoLoop = VideoEncodeLoop(videoCodec, this, mediaMuxer)
    CoroutineScope(Dispatchers.Default).launch(
      CoroutineName("VideoFrameAwait") + videoExceptionHandler
    ) {
      videoLoop.run()
    }
    audioCodec?.also { codec ->
      CoroutineScope(Dispatchers.Default).launch(
        CoroutineName("AudioFrameAwait") + audioExceptionHandler
      ) {
        AudioEncodeLoop(codec, this@VideoEncoder, mediaMuxer).run()
      }
    }
  }

  /**
   * With a null audioCodec nothing is queued and audioEosOccurred stays false.
   */
  override fun sendAudioEndOfStream() {
    if (audioEosOccurred) {
      return
    }
    feedAudioFrame(null, 0, 0)
  }

}
