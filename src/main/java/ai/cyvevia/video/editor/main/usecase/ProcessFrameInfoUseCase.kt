/*
 * Works out the frame time for a layer's timeline position by passing it through a chain of frame
 * mappers. Layers whose content is not MediaContent give null. The media offset is divided by the
 * frame rate and added to the position. FrameDecoderManager then starts the chain at index 0 with
 * the input and the output built here.
 */
package ai.cyvevia.video.editor.main.usecase

import com.renbenix.cyvevia.model.domain.MediaContent
import app.zalsazo.FrameDecoderManager
import app.zalsazo.FrameInput
import app.zalsazo.ZalsaZoInfo
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max
import log.AppLogger
import app.mapping.KeyframeFrameMapper
import app.mapping.VideoLoopFrameMapper
import app.timeline2.Layer2
import us.renbenix.cyvevia.repository.BuiltinResourceRepository

class ProcessFrameInfoUseCase(
    private val builtinResourceRepository: BuiltinResourceRepository
) {

    fun execute(
        layer2: Layer2,
        timePosition : Double,
        frameRate : Int,
        mappingCache: ConcurrentHashMap<String, ZalsaZoInfo?>
    ): ZalsaZoInfo? {
        val media = layer2.content as? MediaContent ?: return null
        // Negative offsets are clamped to 0. For example, an offset of 30 at 30 fps adds 1.0 s. A
        // frameRate of 0 causes float division by zero, which gives Infinity, or NaN when the
        // offset is also 0.
        val offset = max(0, media.offset).toFloat() / frameRate
        val correctedTimePosition = offset + timePosition.toFloat()
        val nodeResourceId = media.name
        // A new chain is built on each call, with the loop mapper first and then the keyframe
        // mappers in the order 3, 2, 0, 1.
        val traits = buildList {
            add(VideoLoopFrameMapper(builtinResourceRepository))
            add(KeyframeFrameMapper(3))
            add(KeyframeFrameMapper(2))
            add(KeyframeFrameMapper(0))
            add(KeyframeFrameMapper(1))
        }
        val frameOutput = ZalsaZoInfo(nodeResourceId, correctedTimePosition)
        // FrameInput gets the uncorrected time and the offset separately, unlike frameOutput.
        // The map holds the last mapped time (seconds) of each layer, by guid.
        @Suppress("UNCHECKED_CAST")
        val frameInput = FrameInput(layer2, media, offset, timePosition.toFloat(), frameRate, mappingCache as MutableMap<String, Float>)
        val end = FrameDecoderManager(traits, 0, frameInput, frameOutput)
        // The logged value is the corrected time before any mapper has run.
        AppLogger.getInstance().log("ProcessFrameInfo offset is $correctedTimePosition")
        return end.proceed(frameOutput)

    }
}
