/*
 * Wraps one decoder per video and serves GL texture ids for requested timestamps through a
 * FrameCache sized from cacheSize. getTextureIdAt answers from the backward map when it can.
 * Otherwise it waits on the cache's channel, and it sets seekFlag when the request lies behind
 * frames already decoded. startPrefetch launches decodeLoop in the provider's own scope. release
 * frees the decoder and schedules GL cleanup.
 */
package app.render2

import ai.cyvevia.video.avcodec.DecoderType
import coroutine.DispatcherHolder
import coroutine.ScopeFactory
import kotlinx.coroutines.launch
import app.gl.GlThreadManager
import app.gl.VideoCodecFactory
import app.gl2.OesTextureProgram
import log.AppLogger
import tls.GlProgramHolder
import settings.LogTags
import java.nio.ByteBuffer
import java.util.Objects

class VideoFrameProvider(
    internal val videoPath: String,
    internal val layerId: String?,
    internal val outputSurface: OutputSurface,
    internal val decoderGlManager: GlThreadManager,
    internal val sideBySide: Boolean,
    cacheSize: Int,
    internal var decoderType: DecoderType
) {

    internal var lastRequestTime: Long = 0L
    internal var seekFlag = false
    internal var glContext: OesTextureProgram? = null
    internal var textureHelper: GlProgramHolder? = null

    /**
     * Volatile so a release made on one thread is seen by code running on others.
     */
    @Volatile
    internal var released = false

    init {
        LogTags.QA_PERFORMANCE_TAG
    }

    /**
     * Throws IllegalStateException when the factory returns null; seekDecoder may later swap in a
     * software decoder.
     */
    @Volatile
    internal var decoder = VideoCodecFactory.createDecoder(videoPath, layerId, outputSurface.offScreenSurface, decoderType)
        ?: error("Decoder Creation failed type is $decoderType")
    internal val timestampMapper = decoder.getTimestampMapper()!!

    /**
     * Splits cacheSize into forward and backward parts: 7 gives 3 forward and 4 backward;
     * side-by-side streams use half the width.
     */
    internal val frameCache: FrameCache = FrameCache(
        if (sideBySide) decoder.getVideoWidth() / 2 else decoder.getVideoWidth(),  // Use real stream resolution
        decoder.getVideoHeight(),
        timestampMapper,
        cacheSize / 2,
        cacheSize - cacheSize / 2
    )
    private val scope = ScopeFactory.createScope(DispatcherHolder.dispatcher)
    private var lastDecodedIndex = -1

    companion object {
        // Seeks the decoder; on failure the decoder is recreated as a software decoder.
        fun seekDecoder(provider: VideoFrameProvider, time: Long) {
            try {
                provider.decoder.trySeekToRequestTime(time)
            } catch (exception: Exception) {
                AppLogger.get().log("Decoder invoke failed! Recreate software decoder.")
                try {
                    // Release errors are ignored so the replacement decoder is still created.
                    provider.decoder.release()
                } catch (_: Exception) {
                }
                provider.decoder = VideoCodecFactory.createDecoder(
                    provider.videoPath, provider.layerId, provider.outputSurface.offScreenSurface,
                    DecoderType.SoftWare
                )!!
                provider.decoderType = DecoderType.SoftWare
            }
        }
    }

    constructor(path: String, surface: OutputSurface, surfaceEnv: GlThreadManager, cacheSize: Int) :
            this(path, null, surface, surfaceEnv, false, cacheSize, DecoderType.Auto)

    suspend fun getTextureIdAt(timestamp: Float): Int {
        val start = System.currentTimeMillis()
        // Converts seconds to microseconds and adds 100: 1.5f gives 1,500,100.
        val time = (timestamp * 1000f * 1000f).toLong() + 100L
        lastRequestTime = time
        val index = timestampMapper.map(time)
        val mapReq = timestampMapper.map(lastRequestTime)
        var cache = frameCache.backwardCache[index]
        Objects.toString(cache)
        if (cache != null) {
            cache.toString()
        } else {
            // A miss that is not pending and is at or below the last decoded index lies behind the
            // decoder, so a seek is flagged.
            if (!frameCache.pendingIndices.contains(index) && index <= lastDecodedIndex) {
                seekFlag = true
            }
            cache = frameCache.loadFrame(time)
            // Recorded so the next miss can tell whether it lies behind the decoder.
            if (cache != null) lastDecodedIndex = timestampMapper.map(cache.timestamp)
        }
        val delta = System.currentTimeMillis() - start
        Objects.toString(cache)
        // Returns -1 when no frame came back.
        return cache?.textureId ?: -1
    }

    fun readPixels(texture: Int, width: Int, height: Int): ByteBuffer {
        // Four bytes per pixel: 1920 by 1080 gives 8,294,400 bytes.
        val pixelBuffer = ByteBuffer.allocate(width * height * 4)
        decoderGlManager.runOnGlThread(FrameReader(texture, pixelBuffer, width, height))
        return pixelBuffer
    }

    fun release() {
        AppLogger.get().log("$this.release")
        released = true
        decoder.release()
        decoderGlManager.runOnGl(ResourceLambda(this, 0))
    }

    // ======================= Prefetch Loop =======================

    fun startPrefetch() {
        scope.launch { decodeLoop() }
    }
}
