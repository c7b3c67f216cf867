/*
 * Preprocesses two frames and applies the library's motion blur to the first, using the second as
 * the next frame. It returns the blurred image's data in the requested format. The result is null
 * when either frame fails preprocessing, the effect returns null, the effect's image is invalid,
 * or the converted data is invalid.
 */
package app.quavivik

import us.renbenix.daltetra.AIMakeFrame
import us.renbenix.daltetra.AIMotionBlur
import us.renbenix.daltetra.DALTETRADefine.AIColorFormat
import us.renbenix.daltetra.components.data.AIData
import us.renbenix.daltetra.components.data.AIImage
import us.renbenix.daltetra.components.param.AIParamMotionBlur
import us.renbenix.daltetra.tools.AIToolMat

class MotionBlurTask(private val holder: BlurAbilityHolder,
                     private val first: AIImage,
                     private val second: AIImage,
                     private val strength: Float,
                     private val format: AIColorFormat) {
    fun run(): AIData? = with(holder.aiAbility) {
        val image1 = AIMakeFrame.preProcess(context, first).image
        val image2 = AIMakeFrame.preProcess(context, second).image
        val a = if (image1 == null || image2 == null) null else
            AIMotionBlur(context, image1,
                    AIParamMotionBlur().apply {
                        // The blur runs on the GPU with a fixed network size of 224, and only the
                        // strength comes from the caller.
                        enableGPU = true
                        netSize = 224
                        // The label picks the task's strength, because inside apply the bare name
                        // refers to the parameter object's own field.
                        this.strength = this@MotionBlurTask.strength
                        nextFrame = image2
                    }
            ).getAIEffect(true)


        var aif: AIImage? = a?.run {
            if (!isValid) {
                null
            } else {
                this
            }
        }
        return aif?.run {
            if (!isValid) {
                null
            } else {
                val re = if (isValid) {
                    val re = AIToolMat().getFormattedData(this.data, format)
                    if (re.isValid) {
                        re
                    } else {
                        null
                    }
                } else {
                    null
                }
                re
            }
        }
    }
}
