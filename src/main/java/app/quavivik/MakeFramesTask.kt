/*
 * Generates frames between two preprocessed images with the make-frame effect and returns them as
 * RGBA data, with one list slot per generated frame. The whole list is null when either image
 * fails preprocessing or the effect gives no result. A single slot is null when that frame cannot
 * be converted.
 */
package app.quavivik

import us.renbenix.daltetra.AIMakeFrame
import us.renbenix.daltetra.DALTETRADefine.AIColorFormat
import us.renbenix.daltetra.components.data.AIData
import us.renbenix.daltetra.components.data.AIImage
import us.renbenix.daltetra.components.param.AIParamMakeFrame
import us.renbenix.daltetra.tools.AIToolMat

class MakeFramesTask(private val holder: FramesAbilityHolder,
                     private val first: AIImage,
                     private val second: AIImage,
                     private val frameCount: Int) {
    fun run(): List<AIData?>? = with(holder) {
        // A frameCount below one throws IllegalArgumentException before any preprocessing happens.
        require(frameCount >= 1)
        val image1 = AIMakeFrame.preProcess(aiAbility.context, first).image
        val image2 = AIMakeFrame.preProcess(aiAbility.context, second).image
        val result = if (image1 == null || image2 == null) null else AIMakeFrame(aiAbility.context, image1, AIParamMakeFrame().apply { configNormal(image2, frameCount, false) }).getAIEffect(true)
        return result?.map {
            // Frames already in RGBA are kept as they are
            val map = if (it.data.format == AIColorFormat.COL_RGBA) {
                it.data
            } else if (it.isValid
                    && it.data.format != AIColorFormat.COL_RGBA) {
                // A frame in another format must be valid both before and after conversion, or its
                // slot becomes null.
                val d = AIToolMat().getFormattedData(it.data, AIColorFormat.COL_RGBA)
                if (d.isValid) {
                    d
                } else null
            } else {
                null
            }
            map
        }
    }
}
