package app.quavivik

import solnotia.CartoonSrProcessor
import us.renbenix.daltetra.components.data.AIData
import us.renbenix.daltetra.components.data.AIImage

/**
 * Supplies the processor whose context MakeFramesTask uses for frame generation.
 */
class FramesAbilityHolder(val aiAbility: CartoonSrProcessor) {
    /** The frames generated between [first] and [second]; null when either frame fails preprocessing. */
    fun makeFrames(first: AIImage, second: AIImage, frameCount: Int): List<AIData?>? =
        MakeFramesTask(this, first, second, frameCount).run()
}
