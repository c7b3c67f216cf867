/*
 * Runs the decode loop of a VideoFrameProvider until it is released. Before the loop it allocates
 * the reusable textures on the GL thread and seeks to the last requested time. Each pass reseeks
 * when needed, feeds encoded data and waits for a decoded timestamp. It then stores the frame in
 * the next reused texture slot. A timestamp of -1 means no frame came out, so nothing is cached.
 * Any decoder exception releases the decoder and replaces it with a software decoder for the same
 * path, layer and surface.
 */
package app.render2

import ai.cyvevia.video.avcodec.DecoderType
import app.dispatch2.MultiActionFunction
import app.gl.VideoCodecFactory
import kotlin.jvm.internal.Ref
import log.AppLogger
import app.render2.VideoFrameProvider.Companion.seekDecoder

internal suspend fun VideoFrameProvider.decodeLoop() {
    val h26xRunner = this
    val textureReuseManager = decoderGlManager

    textureReuseManager.runOnGl(ResourceLambda(h26xRunner, 1))
    seekDecoder(h26xRunner, h26xRunner.lastRequestTime)
    // Kept in a Ref.LongRef box because the same holder is handed to MultiActionFunction below.
    val prePts = Ref.LongRef()
    prePts.element = -1L
    // Timestamp of the last frame put in the cache, used only for the realign comparison.
    var lastPts = -1L

    while (!h26xRunner.released) {
        val chan = h26xRunner.frameCache.requestChannel
        // Reseek when requests are waiting and the last cached frame maps to a different index
        // than the requested time, e.g. map(lastPts) 12 versus map(lastRequestTime) 40. Both
        // branches clear seekFlag, so a realign also uses up a pending seek.
        val needsRealign = !chan.isEmpty && !chan.isClosedForReceive && prePts.element != -1L &&
                h26xRunner.timestampMapper.map(lastPts) !=
                h26xRunner.timestampMapper.map(h26xRunner.lastRequestTime)
        if (needsRealign) {
            seekDecoder(h26xRunner, h26xRunner.lastRequestTime)
            h26xRunner.seekFlag = false
        } else {
            if (h26xRunner.seekFlag) {
                seekDecoder(h26xRunner, h26xRunner.lastRequestTime)
                h26xRunner.seekFlag = false
            }
        }
        try {
            decoder.feedEncodedData()
        } catch (e: Exception) {
            AppLogger.getInstance().log("Decoder invoke failed! Recreate software decoder.")
            try {
                decoder.release()
            } catch (e: Exception) {
            }
            // The !! turns a null from the factory into an exception that ends the loop.
            decoder =
                VideoCodecFactory.createDecoder(videoPath, layerId, outputSurface.offScreenSurface, DecoderType.SoftWare)!!
            decoderType = DecoderType.SoftWare
        }

        try {
            prePts.element = decoder.awaitDecodedData(-1L)
        } catch (e: Exception) {
            AppLogger.getInstance().log("Decoder invoke failed! Recreate software decoder.")
            try {
                decoder.release()
            } catch (e: Exception) {
            }
            decoder =
                VideoCodecFactory.createDecoder(videoPath, layerId, outputSurface.offScreenSurface, DecoderType.SoftWare)!!
            decoderType = DecoderType.SoftWare
        }

        if (prePts.element != -1L) {
            val cacheFacade = h26xRunner.frameCache
            val backwardCache = cacheFacade.backwardCache
            // getAndUpdate returns the index from before FrameIndexOperator advances the counter,
            // so this frame takes the current slot.
            val requestIndex = cacheFacade.requestCounter.getAndUpdate(FrameIndexOperator(cacheFacade))
            val slot = cacheFacade.reuseTextures[requestIndex]

            // Drop the cache entry of the frame that previously used this texture
            if (slot.timestamp >= 0L) {
                val appendIndex = cacheFacade.timestampMapper.map(slot.timestamp)
                if (backwardCache.containsKey(appendIndex)) {
                    backwardCache.remove(appendIndex)
                }
            }

            textureReuseManager.runOnGl(MultiActionFunction(h26xRunner, slot, prePts))
            // The timestamp is stored on the slot so that the next reuse of the slot can find and
            // drop this frame's cache entry.
            slot.timestamp = prePts.element
            h26xRunner.frameCache.enqueueFrame(slot)
            lastPts = prePts.element
        }
    }
}
