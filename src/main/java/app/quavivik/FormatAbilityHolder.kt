package app.quavivik

import solnotia.CartoonSrProcessor
import us.renbenix.daltetra.DALTETRADefine.AIColorFormat
import us.renbenix.daltetra.components.data.AIData
import us.renbenix.daltetra.components.data.AIImage

/**
 * Supplies the processor that ConvertFormatTask calls runCartoonSr on.
 */
class FormatAbilityHolder(val aiAbility: CartoonSrProcessor) {
    /** The super-resolved [image] in [format]; null when the SDK or the conversion fails. */
    fun toAIData(image: AIImage, scaleUp: Boolean, format: AIColorFormat): AIData? =
        ConvertFormatTask(this, image, scaleUp, format).run()
}
