/*
 * Binds an effect parameter of the switch type. The checked state comes from comparing the value
 * with valueMin, so any value other than the minimum shows as on. Toggles are handed to a
 * MultiActionFunction built with this holder, and a separate text view carries the label, its
 * click handler and the selected style. The key-frame view is shown or removed on request.
 */
package app.editor.ruler

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.ItemEffectParamSwitchBinding
import android.graphics.Typeface
import android.view.View
import app.cyvevia.action.ColorPalette
import app.dispatch2.MultiActionFunction
import com.renbenix.cyvevia.model.domain.UIType
import app.effects.EffectPropertyUI

class SwitchParamViewHolder(
    view: View,
    host: EffectParamHost,
) : EffectParamHolder(view, host, UIType.SWITCH) {
    val binding = ItemEffectParamSwitchBinding.bind(view)

    override fun bindListener(property: EffectPropertyUI) {
        // The listener captures the property given at bind time, so each rebind must replace it to
        // avoid reporting an old property.
        binding.c.setOnCheckedChangeListener(MultiActionFunction(10, property, this))
    }

    override fun bindText(
        text: String,
        listener: View.OnClickListener,
    ) {
        binding.d.apply {
            this.text = text
            setOnClickListener(listener)
        }
    }

    override fun populateColors(property: EffectPropertyUI): Boolean {
        // The comparison uses equality of the value objects, so the switch is off only when the
        // value equals valueMin.
        binding.c.isChecked = property.value != property.valueMin
        return true
    }

    override fun setSelectedStyle(selected: Boolean) {
        binding.d.apply {
            if (selected) {
                setBackgroundResource(R.drawable.bg_effect_param_btn_selected)
                setTextColor(ColorPalette.getPlainWhite(ColorPalette.instance))
                setTypeface(null, Typeface.BOLD)
                // This return leaves setSelectedStyle itself, not just the apply block, so the
                // unselected styling below is skipped.
                return
            }
            setBackgroundResource(R.drawable.bg_effect_param_btn_unselected)
            setTextColor(ColorPalette.getNearBlack(ColorPalette.instance))
            setTypeface(null, Typeface.NORMAL)
        }
    }

    override fun setKeyFrameVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden key-frame view takes no layout space.
        binding.b.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun bindColorValue(property: EffectPropertyUI) {
        binding.c.isChecked = property.value != property.valueMin
    }
}
