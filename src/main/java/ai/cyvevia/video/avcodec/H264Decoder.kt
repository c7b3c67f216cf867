/*
 * Contract for an H264 decoder that is prepared against a Surface and then driven by feeding
 * encoded data and awaiting decoded output. It also offers seeking, video size, hardware and
 * timestamp-mapper queries.
 */
package ai.cyvevia.video.avcodec

import ai.cyvevia.video.avcodec.frameprovider.TimestampMapper
import android.view.Surface

interface H264Decoder {
    fun getTimestampMapper(): TimestampMapper?

    fun getVideoWidth(): Int

    fun getVideoHeight(): Int
    fun feedEncodedData(): Boolean
    fun trySeekToRequestTime(requestTime: Long)
    fun awaitDecodedData(timeoutUs: Long): Long
    fun release()

    fun isHardwareAccelerated(): Boolean

    fun start(): Boolean
    fun prepare(surface: Surface): Boolean
}
