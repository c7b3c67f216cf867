package app.quavivik

import solnotia.CartoonSrProcessor
import us.renbenix.daltetra.DALTETRADefine.AIColorFormat
import us.renbenix.daltetra.components.data.AIData
import us.renbenix.daltetra.components.data.AIImage

/**
 * Supplies the processor whose context MotionBlurTask runs the blur in.
 */
class BlurAbilityHolder(val aiAbility: CartoonSrProcessor) {
    /** [first] blurred towards [second] at [strength], in [format]; null when the effect gives no result. */
    fun motionBlur(first: AIImage, second: AIImage, strength: Float, format: AIColorFormat): AIData? =
        MotionBlurTask(this, first, second, strength, format).run()
}
