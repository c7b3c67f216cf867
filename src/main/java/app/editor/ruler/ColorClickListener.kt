package app.editor.ruler

import ai.cyvevia.video.editor.effect.view.EffectParamListView
import ai.cyvevia.video.editor.text.view.ColorSelectionLayout

import app.cyvevia.convert.ColorResolver
import app.effects.ColorItem
import app.effects.EffectPropertyUI

/**
 * Routes color panel clicks to the owner's host. Absorb and panel clicks pass on the unchanged
 * param before calling the list view callbacks.
 */
class ColorClickListener(
    val owner: EffectParamColorHolder,
    val param: EffectPropertyUI
) : ColorSelectionLayout.OnColorSelectionClickListener {

    override fun onAbsorbClicked() {
        owner.host.t(param, owner)
        (owner.host.b as EffectParamListView).onColorAbsorberClicked?.invoke()
    }

    override fun onColorItemClicked(colorModel: ColorItem) {
        // The picked ARGB goes through ColorResolver to become the param's new value before the
        // host is told.
        val updatedParam = param.copy(
            value = ColorResolver.resolveColor(colorModel.argb)
        )
        owner.host.t(updatedParam, owner)
        owner.host.v(updatedParam, owner, false)
    }

    override fun onColorChanged(position: Int) {
        owner.host.t(param, owner)
        (owner.host.b as EffectParamListView).onColorSelectorPanelClicked?.invoke(position)
    }
}
