/*
 * Carries a previous mask forward to a new frame. Both frames are preprocessed, the last mask is
 * loaded as gray data, and a tracking matting run returns the new mask's bytes or null. A failure
 * in either preprocessing step ends the run with null before the mask file is read.
 */
package matting

import kotlinx.coroutines.coroutineScope
import us.renbenix.daltetra.DALTETRADefine.AIColorFormat
import us.renbenix.daltetra.AISalientMatters
import us.renbenix.daltetra.components.data.AIImage
import us.renbenix.daltetra.components.param.AIParamSalientMatter
import us.renbenix.daltetra.tools.AIToolMat

class TrackingMaskCoroutine(
    private val context: SalientContext,
    val currentData: ByteArray,
    val width: Int,
    val height: Int,
    val previousData: ByteArray,
    val lastMaskPath: String,
) {

    suspend fun run() = coroutineScope {
        val preprocessor = context.preprocessor
        // 抠图开始前预处理图片
        val trackingImage =
            preprocessor.preprocess(currentData, width, height) ?: return@coroutineScope null
        // The previous frame, not the current one, is the image being matted, and it supplies the
        // mask's orientation.
        val inputImage =
            preprocessor.preprocess(previousData, width, height) ?: return@coroutineScope null
        with(context.aiAbility) {
            // Unlike the salient variant, this has no black fallback, so lastMaskPath must point
            // to a readable mask.
            val matting =
                AIToolMat().getFormattedData(
                    AIImage(lastMaskPath).data,
                    AIColorFormat.COL_GRAY
                ).run {
                    AIImage(this, width, inputImage.orientation)
                }

            val stParamSalientMatter = AIParamSalientMatter()
            // The current frame goes in as the tracking target, beside the mask that belongs to
            // the previous frame.
            stParamSalientMatter.configTracking(trackingImage, matting, 512)
            val aiSalientMatter = AISalientMatters(context, inputImage, stParamSalientMatter)
            val aIEffect = aiSalientMatter.getAIEffect(true)
            if (aIEffect != null && aIEffect.isValid) {
                aIEffect.data?.bytes
            } else {
                aiSalientMatter.error?.toString()
                null
            }
        }
    }
}
