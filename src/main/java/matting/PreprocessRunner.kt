/*
 * Turns raw RGBA bytes into a preprocessed AIImage on the IO dispatcher, and gives a
 * frame-similarity score through FrameSimilarityTask. The salient and tracking mask coroutines
 * call preprocess before they build their matting parameters and read the result's orientation.
 */
package matting

import solnotia.CartoonSrProcessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import us.renbenix.daltetra.DALTETRADefine
import us.renbenix.daltetra.AISalientMatters
import us.renbenix.daltetra.components.data.AIData
import us.renbenix.daltetra.components.data.AIImage

class PreprocessRunner(val aiAbility: CartoonSrProcessor, val id: Int = 0) {
    /** How alike two frames are (-1 when one cannot be preprocessed). */
    fun calculateFrameSimilarity(first: AIImage, second: AIImage): Float =
        app.quavivik.FrameSimilarityTask(this, first, second).run()

    /**
     * Returns null when preprocessing gives no image or an invalid one. Callers treat null as the
     * signal to stop at once.
     */
    suspend fun preprocess(originalData: ByteArray, width: Int, height: Int): AIImage? =
        withContext(Dispatchers.IO) {
            with(aiAbility) {
                val colorFormat = DALTETRADefine.AIColorFormat.COL_RGBA
                // The bytes are read as RGBA pixels, width by height, so data in any other layout
                // is misread.
                val aiData = AIData(originalData, width, height, colorFormat)
                val processingImage = AIImage(aiData)
                val outputImage =
                    AISalientMatters.preProcess(context, processingImage).image ?: return@with null

                if (!outputImage.isValid) {
                    return@with null
                }
                return@with outputImage
            }
        }
}
