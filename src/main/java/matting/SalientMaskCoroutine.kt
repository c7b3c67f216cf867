/*
 * Produces an interactive mask. The frame is preprocessed first, then three optional gray guide
 * images are loaded from their paths or replaced by all-black ones, and all four go into one
 * interactive matting run. The result is the effect's bytes, or null if preprocessing fails or the
 * effect is missing or invalid. Preprocessing must come first because every guide takes the
 * preprocessed frame's orientation.
 */
package matting

import android.graphics.Bitmap
import android.graphics.Color
import kotlinx.coroutines.coroutineScope
import us.renbenix.daltetra.DALTETRADefine.AIColorFormat
import us.renbenix.daltetra.AISalientMatters
import us.renbenix.daltetra.components.data.AIData
import us.renbenix.daltetra.components.data.AIImage
import us.renbenix.daltetra.components.param.AIParamSalientMatter
import us.renbenix.daltetra.tools.AIToolMat

class SalientMaskCoroutine(
    private val wrapper: SalientContext,
    val imageBytes: ByteArray,
    val width: Int,
    val height: Int,
    val firstPath: String?,
    val secondPath: String?,
    val thirdPath: String?,
) {

    /**
     * Returns ByteArray?. The early return from coroutineScope gives null before any guide image
     * is built.
     */
    suspend fun run() = coroutineScope {
        val preprocessor = wrapper.preprocessor
        // 抠图开始前预处理图片
        val inputImage =
            preprocessor.preprocess(imageBytes, width, height) ?: return@coroutineScope null
        with(wrapper.aiAbility) {
            val aiToolMat = AIToolMat()
            // A missing path falls back to a fully black mask
            val firstBitmapData = firstPath?.let {
                // A given path is read as an image and converted to one gray channel, which
                // matches the format of the fallback.
                aiToolMat.getFormattedData(AIImage(it).data, AIColorFormat.COL_GRAY)
            } ?: aiToolMat.getFormattedData(
                AIData(
                    Bitmap.createBitmap(
                        width,
                        height,
                        Bitmap.Config.ARGB_8888
                    ).apply {
                        // The fallback is an ARGB bitmap at the frame's width and height filled
                        // with black, then converted to gray like a loaded guide.
                        eraseColor(Color.BLACK)
                    }
                ),
                AIColorFormat.COL_GRAY
            )
            // Takes the preprocessed frame's orientation, not one read from the guide's own file.
            val firstImage = AIImage(firstBitmapData, width, inputImage.orientation)
            val secondBitmapData = secondPath?.let {
                aiToolMat.getFormattedData(AIImage(it).data, AIColorFormat.COL_GRAY)
            } ?: aiToolMat.getFormattedData(
                AIData(
                    Bitmap.createBitmap(
                        width,
                        height,
                        Bitmap.Config.ARGB_8888
                    ).apply {
                        eraseColor(Color.BLACK)
                    }
                ),
                AIColorFormat.COL_GRAY
            )
            val secondImage = AIImage(secondBitmapData, width, inputImage.orientation)
            val thirdBitmapData = thirdPath?.let {
                aiToolMat.getFormattedData(AIImage(it).data, AIColorFormat.COL_GRAY)
            } ?: aiToolMat.getFormattedData(
                AIData(
                    Bitmap.createBitmap(
                        width,
                        height,
                        Bitmap.Config.ARGB_8888
                    ).apply {
                        eraseColor(Color.BLACK)
                    }
                ),
                AIColorFormat.COL_GRAY
            )
            val thirdImage = AIImage(thirdBitmapData, width, inputImage.orientation)
            val stParamSalientMatter = AIParamSalientMatter()
            // The guides are passed in constructor order, so swapping the paths at construction
            // swaps their roles.
            stParamSalientMatter.configInteractive(firstImage, secondImage, thirdImage, 512)
            val aiSalientMatter = AISalientMatters(context, inputImage, stParamSalientMatter)
            val aIEffect = aiSalientMatter.getAIEffect(true)
            // The whole if expression is the coroutineScope result, so an effect with null data
            // also yields null.
            if (aIEffect != null && aIEffect.isValid) {
                aIEffect.data?.bytes
            } else {
                aiSalientMatter.error?.toString()
                null
            }
        }
    }
}
