/*
 * Adapts an FFVideoDecoder to the LockedH264Decoder base as a software decoder for the file at
 * videoPath. Construction creates and initialises the native decoder at once, because the
 * timestamp mapper is built from its full frame list and I-frame list. The prepare, feed, await,
 * seek and release hooks then forward to it, and the reported size follows videoRotation.
 */
package ai.cyvevia.video.softwarecodec

import ai.cyvevia.video.avcodec.frameprovider.TimestampMapper
import ai.cyvevia.video.ffmpegkit.codec.decoder.FFVideoDecoder

import android.view.Surface

import app.gl.LockedH264Decoder

class VideoDecoder(private val videoPath: String, private val videoRotation: Int) :
    LockedH264Decoder() {
    private val decoder by lazy {
        createDecoderInstance()
    }

    /**
     * Declared after decoder so the lazy delegate exists when this initializer runs; reading it
     * here forces decoder creation during construction.
     */
    private val timestampMapper: TimestampMapper = TimestampMapper(
        decoder.getAllFrameList(),
        decoder.getIframeList()
    )

    override fun getTimestampMapper(): TimestampMapper = timestampMapper

    private fun createDecoderInstance(): FFVideoDecoder {
        return FFVideoDecoder().also { it.init(videoPath) }
    }

    override fun isHardwareAccelerated(): Boolean = false

    override fun getVideoWidth(): Int {
        // Rotation 0 or 180 reads width from parameter 1 and height from parameter 2; any other
        // value, such as 90, swaps them.
        return if (videoRotation == 0 || videoRotation == 180) {
            decoder.getMediaParams(1).toInt()
        } else {
            decoder.getMediaParams(2).toInt()
        }
    }

    override fun getVideoHeight(): Int {
        return if (videoRotation == 0 || videoRotation == 180) {
            decoder.getMediaParams(2).toInt()
        } else {
            decoder.getMediaParams(1).toInt()
        }
    }

    override fun prepareInternal(surface: Surface): Boolean {
        return decoder.configureSurface(surface)
    }

    override fun startInternal(): Boolean {
        return true
    }

    override fun releaseInternal() {
        decoder.release()
    }

    override fun feedEncodedDataInternal(): Boolean {
        decoder.feedEncodedData()
        return true
    }

    override fun awaitDecodedDataInternal(requestTimeUs: Long): Long {
        return decoder.awaitDecodedData(requestTimeUs)
    }

    override fun invalidLastFrameTimeInternal() {
        decoder.invalidLastFrameTime()
    }

    override fun trySeekToRequestTimeInternal(requestTime: Long) {
        decoder.seekToPosition(requestTime)
    }

}
