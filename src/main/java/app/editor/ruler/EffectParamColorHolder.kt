/*
 * Binds a COLOR param to a color selection layout. populateColors builds the palette from the
 * param's Color options, converted to ARGB ints, or from a fixed default list. It hands the
 * palette to the layout, then marks the current color and the absorber state. bindColorValue later
 * refreshes only the selection, and bindListener installs a ColorClickListener tied to this holder
 * and the param being bound.
 */
package app.editor.ruler

import android.graphics.Typeface
import android.view.View

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.ItemEffectParamColorBinding
import ai.cyvevia.video.editor.effect.view.EffectParamColorListView
import ai.cyvevia.video.editor.text.view.ColorSelectionLayout

import app.cyvevia.action.ColorPalette
import app.effects.ColorItem
import app.effects.EffectPropertyUI

import com.renbenix.cyvevia.model.domain.Color
import com.renbenix.cyvevia.model.domain.UIType

class EffectParamColorHolder(view: View, host: EffectParamHost) :
    EffectParamHolder(view, host, UIType.COLOR) {

    val binding: ItemEffectParamColorBinding = ItemEffectParamColorBinding.bind(view)
    // The binding holds the selection layout as a plain frame.
    private val selectionLayout get() = binding.colorSelectionLayout as ColorSelectionLayout

    override fun bindListener(param: EffectPropertyUI) {
        selectionLayout.clickListener = ColorClickListener(this, param)
    }

    override fun bindText(text: String, listener: View.OnClickListener) {
        binding.btnParamName.text = text
        binding.btnParamName.setOnClickListener(listener)
    }

    override fun populateColors(param: EffectPropertyUI): Boolean {
        // A null or empty option map falls back to the fixed list. Each option value must be a
        // Color, with float channels in the 0..1 range that Color.valueOf expects.
        val paramColors = param.params.takeIf { !it.isNullOrEmpty() }?.map {
            val argbColor = (it.value as Color).run { android.graphics.Color.valueOf(red, green, blue, alpha).toArgb() }
            // Every item starts unselected; selectColor below marks the current color.
            ColorItem(argb = argbColor, selected = false)
        } ?: listOf(
            ColorItem(android.graphics.Color.parseColor("#000000"), false),
            ColorItem(android.graphics.Color.parseColor("#FFFFFF"), false),
            ColorItem(android.graphics.Color.parseColor("#A8012A"), false),
            ColorItem(android.graphics.Color.parseColor("#FF0000"), false),
            ColorItem(android.graphics.Color.parseColor("#F7DB00"), false),
            ColorItem(android.graphics.Color.parseColor("#0000FF"), false),
            ColorItem(android.graphics.Color.parseColor("#DE004C"), false),
            ColorItem(android.graphics.Color.parseColor("#008A6F"), false),
            ColorItem(android.graphics.Color.parseColor("#99B402"), false),
            ColorItem(android.graphics.Color.parseColor("#D0FE18"), false),
            ColorItem(android.graphics.Color.parseColor("#7767FF"), false),
            ColorItem(android.graphics.Color.parseColor("#FF9C9F"), false),
            ColorItem(android.graphics.Color.parseColor("#00F39D"), false),
            ColorItem(android.graphics.Color.parseColor("#FF683A"), false),
            ColorItem(android.graphics.Color.parseColor("#7EFEF6"), false),
            ColorItem(android.graphics.Color.parseColor("#FF97DA"), false),
            ColorItem(android.graphics.Color.parseColor("#FF5C99"), false),
            ColorItem(android.graphics.Color.parseColor("#FFD2D0"), false),
            ColorItem(android.graphics.Color.parseColor("#89A4D8"), false),
            ColorItem(android.graphics.Color.parseColor("#FDEE00"), false),
            ColorItem(android.graphics.Color.parseColor("#E1EBF4"), false)
        )
        // The param value must be a Color, or the cast throws.
        val color = param.value as Color
        with(selectionLayout) {
            submitColors(color, paramColors)
            // Color.argb with float channels takes alpha first and packs the 0..1 values into one
            // ARGB int.
            selectColor(android.graphics.Color.argb(color.alpha, color.red, color.green, color.blue), false)
            // The absorber state follows param.isEnabled.
            setAbsorbSelected(param.isEnabled)
        }
        // Always true, so bind never stops for a color param.
        return true
    }

    override fun setSelectedStyle(selected: Boolean) {
        binding.btnParamName.apply {
            if (selected) {
                setBackgroundResource(R.drawable.bg_effect_param_btn_selected)
                setTextColor(ColorPalette.instance.plainWhite)
                setTypeface(null, Typeface.BOLD)
            } else {
                setBackgroundResource(R.drawable.bg_effect_param_btn_unselected)
                setTextColor(ColorPalette.instance.nearBlack)
                setTypeface(null, Typeface.NORMAL)
            }
        }
    }

    override fun setKeyFrameVisible(visible: Boolean) {
        binding.imgKeyFrameTag.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun bindColorValue(param: EffectPropertyUI) {
        val color = param.value as Color
        with(selectionLayout) {
            // The inner color list is found by id inside the layout, and its adapter is updated
            // directly as well as the layout itself. The !! throws if that view is absent.
            findViewById<EffectParamColorListView>(R.id.color_selection_colorlist)!!.colorAdapter.selectColor(
                android.graphics.Color.argb(color.alpha, color.red, color.green, color.blue)
            )
            selectColor(android.graphics.Color.argb(color.alpha, color.red, color.green, color.blue), false)
            setAbsorbSelected(param.isEnabled)
        }
    }
}
