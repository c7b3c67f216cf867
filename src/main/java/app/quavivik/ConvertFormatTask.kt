/*
 * Runs the processor's cartoon super-resolution on an image and returns the result's data in the
 * requested colour format. It returns null if the processor gives nothing or an invalid image. A
 * gray result is first blended as a mask with the source image.
 */
package app.quavivik

import us.renbenix.daltetra.DALTETRADefine.AIColorFormat
import us.renbenix.daltetra.components.data.AIData
import us.renbenix.daltetra.components.data.AIImage
import us.renbenix.daltetra.tools.AIToolDemo
import us.renbenix.daltetra.tools.AIToolMat

class ConvertFormatTask(private val holder: FormatAbilityHolder,
                        private val image: AIImage,
                        private val scaleUp: Boolean,
                        private val format: AIColorFormat) {
    fun run(): AIData? {
        val aiImage = holder.aiAbility.runCartoonSr(image, scaleUp,false)
                ?: return null
        if (!aiImage.isValid) return null
        // A result already in the requested format is returned unblended, even when that format is
        // gray.
        if (aiImage.data.format == format) return aiImage.data

        var renderImage = aiImage

        // 透明背景mask融合的情况
        if (renderImage.format() == AIColorFormat.COL_GRAY) {
            renderImage = with(AIToolDemo()) {
                blendMask(image, aiImage)
            }
        }

        return AIToolMat().getFormattedData(renderImage.data, format)
                .takeIf(AIData::isValid)
    }
}
