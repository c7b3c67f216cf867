package ai.cyvevia.video.editor.cutout

import solnotia.CartoonSrProcessor
import app.editor.support2.EditingActions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import matting.AiAbilityHolder
import us.renbenix.daltetra.components.data.AIImage
import matting.MattingCoroutine
import matting.PreprocessRunner
import matting.SalientContext
import matting.SalientMaskCoroutine
import matting.TrackingMaskCoroutine

/**
 * What the cutout screen runs: the salient-matting SDK (a mask tracked from the previous frame,
 * or refined from pen and eraser strokes) and the layer edit that applies the result.
 */
class CutoutUseCases(private val processor: CartoonSrProcessor, val editingActions: EditingActions) {
    /** Turns a frame's RGBA bytes into the SDK's input image. */
    val preprocessor = PreprocessRunner(processor)
    private val salientContext = SalientContext(processor, preprocessor)

    /** The main-subject mask of a preprocessed frame; null when the SDK gives none. */
    fun processMatting(image: AIImage): ByteArray? = MattingCoroutine(AiAbilityHolder(processor), image).run()

    /** The mask of [currentData] tracked from [previousData] and its mask file; null on failure. */
    suspend fun trackMask(
        currentData: ByteArray, width: Int, height: Int, previousData: ByteArray, lastMaskPath: String
    ): ByteArray? = withContext(Dispatchers.IO) {
        TrackingMaskCoroutine(salientContext, currentData, width, height, previousData, lastMaskPath).run()
    }

    /** The frame's mask refined from its last result and the fore/back strokes; null on failure. */
    suspend fun interactiveMatting(
        imageBytes: ByteArray, width: Int, height: Int,
        resultMaskPath: String?, foreMaskPath: String?, backMaskPath: String?
    ): ByteArray? = withContext(Dispatchers.IO) {
        SalientMaskCoroutine(salientContext, imageBytes, width, height, resultMaskPath, foreMaskPath, backMaskPath).run()
    }
}
