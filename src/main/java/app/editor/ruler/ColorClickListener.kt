/*
 * Relays clicks from a color selection layout to the effect-param host on behalf of one color
 * holder and one param. Each handler first reports the param as selected. Absorber and panel
 * clicks then go to optional callbacks on the host's list, while a palette pick builds a new param
 * value and reports it as changed.
 */
package app.editor.ruler

import ai.cyvevia.video.editor.effect.view.EffectParamListView
import ai.cyvevia.video.editor.text.view.ColorSelectionLayout

import com.renbenix.cyvevia.model.domain.Color
import app.effects.ColorItem
import app.effects.EffectPropertyUI

class ColorClickListener(
    val owner: EffectParamColorHolder,
    val param: EffectPropertyUI
) : ColorSelectionLayout.OnColorSelectionClickListener {

    override fun onAbsorbClicked() {
        owner.host.onParamSelected(param, owner)
        (owner.host as EffectParamRows).list.onColorAbsorberClicked?.invoke()
    }

    override fun onColorItemClicked(colorModel: ColorItem) {
        // The picked ARGB becomes the param's new value (0..1 channels) before the host is told.
        val argb = colorModel.argb
        // Each channel is divided by 255, so a red channel of 255 becomes 1.0 and 128 becomes
        // about 0.502.
        val updatedParam = param.copy(
            value = Color(
                android.graphics.Color.red(argb) / 255f, android.graphics.Color.green(argb) / 255f,
                android.graphics.Color.blue(argb) / 255f, android.graphics.Color.alpha(argb) / 255f
            )
        )
        // Selection is reported before the value change, on the copied param rather than the
        // original.
        owner.host.onParamSelected(updatedParam, owner)
        owner.host.onParamValueChanged(updatedParam, owner, false)
    }

    override fun onColorChanged(position: Int) {
        owner.host.onParamSelected(param, owner)
        (owner.host as EffectParamRows).list.onColorSelectorPanelClicked?.invoke(position)
    }
}
