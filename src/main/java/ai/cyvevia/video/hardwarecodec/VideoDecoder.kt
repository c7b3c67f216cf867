/*
 * Decodes the extractor's samples with a MediaCodec onto a Surface so that a frame can be shown
 * for a requested presentation time. Construction builds a TimestampMapper and a sorted I-frame
 * list, either from the supplied arrays or by scanning every sample. After prepareInternal and
 * then startInternal, callers alternate feedEncodedDataInternal (queue one sample, or end of
 * stream) with awaitDecodedDataInternal (dequeue one output buffer and render it only if it
 * matches the request). trySeekToRequestTimeInternal uses lastOutputFrameTimeUs and the I-frame
 * list to decide whether to flush and reposition the extractor.
 */
package ai.cyvevia.video.hardwarecodec

import ai.cyvevia.video.avcodec.frameprovider.TimestampMapper
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.view.Surface
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import app.gl.LockedH264Decoder
import java.util.Objects
import kotlin.time.measureTime

/**
 * When allFrames and iFrames are both non-empty they are sorted in place, so the caller's arrays
 * are reordered. videoRotation decides whether width and height are swapped.
 */
class VideoDecoder(
  private val extractor: MediaExtractor,
  private val format: MediaFormat,
  private val decoder: MediaCodec,
  private val videoRotation: Int,
  allFrames: LongArray? = null,
  iFrames: LongArray? = null,
): LockedH264Decoder() {
  companion object {
    const val TAG = "VideoDecoderHW"
    /**
     * Wait, in microseconds, for both input and output dequeues.
     */
    private const val TIMEOUT_US = 5_000L
    /**
     * Microseconds added to a timestamp before searching iFrameList, so a time slightly below an
     * I-frame still belongs to that I-frame's group.
     */
    private const val TOLERATE_ACCURACY_LOSS = 10L
  }

  override fun isHardwareAccelerated() = true

  /**
   * Holds -1 until a frame is output and after invalidLastFrameTimeInternal; while it is negative
   * the seek-back rule in checkNeedSeek is skipped.
   */
  private var lastOutputFrameTimeUs = -1L
  
  /**
   * Limits the end-of-stream buffer to one per pass through the stream; a seek clears it so it can
   * be sent again.
   */
  private var reachedEos = false
  private var hasFeedDataYet = false
  private var decodedCount = 0
  private val outputBufferInfo = MediaCodec.BufferInfo()

  private var iFrameList = mutableListOf<Long>()
  
  
  private val tsMapper: TimestampMapper
  private var surface: Surface? = null
  /**
   * Added to extractor and codec times to reach the caller's time scale, and subtracted before
   * extractor seeks. It stays 0 on the scanning path. Example: iFrames[0] = 33000 and the first
   * sync sample at 0 give 33000, so a request for 66000 seeks the extractor to 33000.
   */
  private var timestampCompensation = 0L
  private val allFrameList = ArrayList<Long>()

  init {
    if (allFrames != null && allFrames.isNotEmpty() && iFrames != null && iFrames.isNotEmpty()) {
      if (iFrames.size > 1) {
        iFrames.sort()
      }
      if (allFrames.size > 1) {
        allFrames.sort()
      }
      iFrameList = iFrames.toMutableList()
      // Puts the extractor on its first sync sample so that sampleTime can be compared with the
      // first supplied I-frame; decoding then starts from there.
      extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
      timestampCompensation = iFrameList[0] - extractor.sampleTime
      tsMapper = TimestampMapper(allFrames, iFrames, TOLERATE_ACCURACY_LOSS)
    } else {
      val mapper: TimestampMapper
      val elapsed = measureTime {
        mapper = makeTimestampMapper()
      }
      tsMapper = mapper
      elapsed.toString()
    }
  }

  /**
   * Any rotation other than 0 or 180 swaps the reported width and height.
   */
  override fun getVideoWidth(): Int = when (videoRotation) {
    0, 180 -> format.getInteger(MediaFormat.KEY_WIDTH)
    else -> format.getInteger(MediaFormat.KEY_HEIGHT)
  }

  override fun getVideoHeight(): Int = when (videoRotation) {
    0, 180 -> format.getInteger(MediaFormat.KEY_HEIGHT)
    else -> format.getInteger(MediaFormat.KEY_WIDTH)
  }

  /**
   * Must run before startInternal. On failure the format is recorded and both the extractor and
   * the codec are released.
   */
  override fun prepareInternal(surface: Surface): Boolean {
    try {
      decoder.configure(format, surface, null, 0)
      this.surface = surface
    } catch (ex: Exception) {
      Firebase.crashlytics.apply {
        setCustomKey("format", format.toString())
        recordException(ex)
      }
      releaseInternal()
      return false
    }
    return true
  }

  override fun startInternal(): Boolean {
    try {
      decoder.start()
    } catch (ex: Exception) {
      Firebase.crashlytics.apply {
        setCustomKey("format", format.toString())
        recordException(ex)
      }
      releaseInternal()
      return false
    }
    return true
  }

  override fun releaseInternal() {
    extractor.release()
    decoder.release()
  }

  /**
   * Returns true on every path, including when no input buffer frees up within the timeout. A
   * failed queue is recorded with the sample's details and then rethrown.
   */
  override fun feedEncodedDataInternal(): Boolean {
    hasFeedDataYet = true
    val inputIndex = decoder.dequeueInputBuffer(TIMEOUT_US)
    if (inputIndex >= 0) {
      val presentationTimeUs = extractor.sampleTime
      // A negative sampleTime means the extractor has no sample left, so the else branch queues
      // end of stream instead.
      if (presentationTimeUs >= 0) {
        val inputBuffer = decoder.getInputBuffer(inputIndex)!!
        val sampleSize = extractor.readSampleData(inputBuffer, 0)
        val sampleFlags = extractor.sampleFlags
        try {
          decoder.queueInputBuffer(
            inputIndex,
            0,
            sampleSize,
            presentationTimeUs,
            sampleFlags,
          )
        } catch (e: Exception) {
          Firebase.crashlytics.apply {
            setCustomKey("decodedCount", decodedCount)
            setCustomKey(
              "extractorSample",
              "sampleSize=$sampleSize sampleTime=$presentationTimeUs sampleFlags=$sampleFlags"
            )
            if (e is MediaCodec.CodecException) {
              setCustomKey("isRecoverable", e.isRecoverable.toString())
              setCustomKey("isTransient", e.isTransient.toString())
            }
          }
          throw e
        }
        extractor.advance()
        return true
      } else {
        if (!reachedEos) {
          decoder.queueInputBuffer(
            inputIndex,
            0,
            0,
            0,
            MediaCodec.BUFFER_FLAG_END_OF_STREAM
          )
          reachedEos = true
        }
      }
    }
    return true
  }

  /**
   * Example: if the last output frame has index 5, a request for 5 or less seeks back, and a
   * request for 6 decodes on without seeking. A request for 20 seeks only if it lies in a
   * different I-frame group.
   */
  private fun checkNeedSeek(requestTimeUs: Long): Boolean {
    val requestFrameIndex = tsMapper.map(requestTimeUs)
    val lastOutputFrameIndex = tsMapper.map(lastOutputFrameTimeUs)
    val shouldSeek = when {
      // Seek back when the request is not ahead of the last output frame
      lastOutputFrameTimeUs >= 0 && requestFrameIndex <= lastOutputFrameIndex -> true
      // Seek forward only when the request lies in another GOP
      requestFrameIndex > lastOutputFrameIndex + 1 &&
          !isInSameGOP(requestTimeUs, lastOutputFrameTimeUs) -> true

      else -> false
    }
    return shouldSeek
  }

  // Do not seek if requestFrameIndex exists in same GOP
  private fun isInSameGOP(timestamp1: Long, timestamp2: Long): Boolean {
    // An empty I-frame list or identical times count as the same group, which suppresses a forward
    // seek.
    if (iFrameList.isEmpty() || timestamp1 == timestamp2) return true

    var timestamp1InsertionPointIndex =
      iFrameList.binarySearch(timestamp1 + TOLERATE_ACCURACY_LOSS)
    var timestamp2InsertionPointIndex =
      iFrameList.binarySearch(timestamp2 + TOLERATE_ACCURACY_LOSS)

    return if (timestamp1InsertionPointIndex >= 0 && timestamp2InsertionPointIndex >= 0) {
      timestamp1InsertionPointIndex == timestamp2InsertionPointIndex
    } else {
      // A miss returns -(insertion point) - 1, so -r - 2 gives the last I-frame at or before the
      // time. Example: with the list [0, 1000, 2000], 995 + 10 misses with r = -3, giving index 1.
      // A time before the first I-frame gives -1.
      if (timestamp1InsertionPointIndex < 0)
        timestamp1InsertionPointIndex = -timestamp1InsertionPointIndex - 2
      if (timestamp2InsertionPointIndex < 0)
        timestamp2InsertionPointIndex = -timestamp2InsertionPointIndex - 2

      timestamp1InsertionPointIndex == timestamp2InsertionPointIndex
    }
  }

  /**
   * The codec is flushed only if input has been queued, and the extractor is moved on its own time
   * scale, without the compensation.
   */
  override fun trySeekToRequestTimeInternal(requestTimeUs: Long) {
    if (checkNeedSeek(requestTimeUs)) {
      val fromPts = extractor.sampleTime
      if (hasFeedDataYet) {
        decoder.flush()
      }
      // seek to PTS
      extractor.seekTo(requestTimeUs - timestampCompensation, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
      // If the extractor landed after the request, step back to the previous I-frame
      val actualSeekTime = extractor.sampleTime + timestampCompensation
      // Example: if a request for 1500 lands at 2000, the index returned by findIframeIndex(2000)
      // minus one is used as a position in iFrameList to seek back. Nothing happens when that
      // index is 0.
      if (actualSeekTime > requestTimeUs) {
        val actualSeekFrameIndex = tsMapper.findIframeIndex(actualSeekTime)
        if (actualSeekFrameIndex > 0) {
          val prevIFrameIndex = actualSeekFrameIndex - 1
          val targetTimestamp = iFrameList[prevIFrameIndex]

          extractor.seekTo(targetTimestamp - timestampCompensation, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
          extractor.sampleTime
        }
      }
      reachedEos = false
    }
  }

  /**
   * Returns the compensated pts when a frame is rendered. It returns -1 for a timeout, a format or
   * buffer change, end of stream, or a decoded frame that does not match the request.
   */
  override fun awaitDecodedDataInternal(requestTimeUs: Long): Long {
    val outputIndex = try {
      decoder.dequeueOutputBuffer(outputBufferInfo, TIMEOUT_US)
    } catch (ex: Exception) {
      Firebase.crashlytics.apply {
        setCustomKey("decodedCount", decodedCount)
        setCustomKey("surface", surface?.isValid.toString())
        if (ex is MediaCodec.CodecException) {
          setCustomKey("isRecoverable", ex.isRecoverable.toString())
          setCustomKey("isTransient", ex.isTransient.toString())
        }
      }
      throw ex
    }
    when {
      outputIndex >= 0 -> {
        decodedCount += 1
        val pts = outputBufferInfo.presentationTimeUs + timestampCompensation
        val isEOS = outputBufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0
        val shouldRender = when {
          isEOS -> false
          // A negative request renders every decoded frame
          requestTimeUs < 0 -> true
          // Non-matching frames are still released, without rendering, so decoding can move
          // forward toward the request.
          tsMapper.isSameFrame(requestTimeUs, pts) -> true
          else -> false
        }
        decoder.releaseOutputBuffer(outputIndex, shouldRender)
        when {
          // At end of stream lastOutputFrameTimeUs is left unchanged, and a seek is attempted to
          // the request, or to 0 for a negative request. The seek still goes through
          // checkNeedSeek, so it may not happen.
          isEOS -> {
            reachedEos = false
            trySeekToRequestTimeInternal(if (requestTimeUs >= 0L) requestTimeUs else 0L)
          }

          else -> {
            // Recorded so checkNeedSeek can compare the next request against this frame.
            lastOutputFrameTimeUs = pts
          }
        }
        return if (shouldRender) pts
        else -1L
      }

      outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
        Objects.toString(decoder.outputFormat)
      }

      outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> {
      }

      else -> {
      }
    }
    return -1
  }

  override fun invalidLastFrameTimeInternal() {
    lastOutputFrameTimeUs = -1
  }

  override fun getTimestampMapper(): TimestampMapper {
    return tsMapper
  }

  /**
   * Reads every sample from the first sync sample to the end before any decoding: all sample times
   * go to allFrameList, and those with the sync flag also go to iFrameList. The extractor is then
   * rewound to the start.
   */
  private fun makeTimestampMapper(): TimestampMapper {
    extractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
    // The first sample is added to both lists without checking its sync flag.
    iFrameList.add(extractor.sampleTime)
    allFrameList.add(extractor.sampleTime)

    extractor.apply {
      while (advance()) {
        with(allFrameList) {
          if ((sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC) != 0) iFrameList.add(sampleTime)
          add(sampleTime)
          Objects.toString(last())
        }
      }
    }
    // Samples come in decode order, which can differ from presentation order when frames are
    // reordered, so both lists are sorted for binary search.
    iFrameList.sort()
    if (allFrameList.size >= 2) {
      allFrameList.sort()
    }
    // Restore pointer
    extractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
    val alistTyped = allFrameList.toLongArray()
    val ilistTyped = iFrameList.toLongArray()

    return TimestampMapper(alistTyped, ilistTyped)
  }

}
