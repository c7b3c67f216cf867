/*
 * Exposes EffectParamToolsBar's property-value event as a typed Function3. Every kind forwards the
 * Int, EffectPropertyUI and Boolean unchanged to onPropertyValueChanged, and nothing happens when
 * that callback is null.
 */
package effect.ui

import ai.cyvevia.video.editor.effect.EffectParamToolsBar
import app.effects.EffectPropertyUI

class EffectParamToolsBarTripleCallback(
    @JvmField val bar: EffectParamToolsBar,
    @JvmField val kind: Int,
) : Function3<Int, EffectPropertyUI, Boolean, Unit> {
    override fun invoke(p1: Int, p2: EffectPropertyUI, p3: Boolean) {
        when (kind) {
            0 -> {
                bar.onPropertyValueChanged?.invoke(p1, p2, p3)
            }

            else -> {
                bar.onPropertyValueChanged?.invoke(p1, p2, p3)
            }
        }
    }
}
