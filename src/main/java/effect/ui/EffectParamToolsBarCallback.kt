/*
 * Forwards two-argument events to an EffectParamToolsBar by kind. Kinds 0 and 1 both send an
 * EffectPropertyUI and its EffectPropertySliderStatus to onPropertySliderChanged, so they differ
 * only in the kind value. Every other kind sends a ColorUi and an Int to onColorSelected.
 * Arguments of the wrong type throw at the cast.
 */
package effect.ui

import ai.cyvevia.video.editor.ColorUi
import ai.cyvevia.video.editor.effect.EffectParamToolsBar
import ai.cyvevia.video.editor.effect.adapter.EffectPropertySliderStatus
import app.effects.EffectPropertyUI

class EffectParamToolsBarCallback(
    @JvmField val bar: EffectParamToolsBar,
    @JvmField val kind: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p0: Any?, p1: Any?) {
        when (kind) {
            0 -> {
                val effectProperty = p0 as EffectPropertyUI
                val sliderStatus = p1 as EffectPropertySliderStatus

                bar.onPropertySliderChanged?.invoke(effectProperty, sliderStatus)
            }

            1 -> {
                val effectProperty = p0 as EffectPropertyUI
                val sliderStatus = p1 as EffectPropertySliderStatus

                bar.onPropertySliderChanged?.invoke(effectProperty, sliderStatus)
            }

            else -> {
                val colorUi = p0 as ColorUi
                val i1 = p1 as Int
                bar.onColorSelected?.invoke(colorUi, i1)
            }
        }
    }
}
