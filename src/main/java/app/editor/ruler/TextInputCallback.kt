/*
 * Handles text typed for one component of a three-part range parameter. The text is parsed as a
 * float and checked against the x parts of the Vector4 bounds, inclusive, whatever slot is edited.
 * A number in range updates the label, the ruler and the host, and the method returns true.
 * Anything else shows a limits toast and returns false.
 */
package app.editor.ruler

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.view.FixedRulerView
import android.widget.TextView
import app.effects.EffectPropertyUI
import com.renbenix.cyvevia.model.domain.Vector4
import com.renbenix.cyvevia.util.extensions.ToastUtils

class TextInputCallback(
    val state: EffectPropertyUI,
    val valueText: TextView,
    val rulerView: FixedRulerView,
    val owner: TripleRangeParamViewHolder,
    val slot: TripleRangeSlot,
) : (String) -> Boolean {
    override fun invoke(value: String): Boolean {
        val view = owner.itemView
        // Text that is not a number yields null and falls through to the toast. NaN passes parsing
        // but fails both comparisons, so it does too.
        val parsed = value.toFloatOrNull()
        if (parsed != null) {
            val min = (state.valueMin as Vector4).x
            val max = (state.valueMax as Vector4).x
            if (parsed >= min && parsed <= max) {
                val i = parsed.toInt()
                // The label shows the truncated integer while the ruler and the property keep the
                // float. For example, "12.7" shows "12" but stores 12.7.
                valueText.text = i.toString()
                rulerView.setValueWithoutNotify(parsed)
                val updated = TripleRangeParamViewHolder.updateComponentValue(state, slot, parsed)
                owner.host.onParamSelected(updated, owner)
                owner.host.onParamValueChanged(updated, owner, false)
                return true
            }
        }
        ToastUtils.showToast(view.context, view.context.getString(R.string.str_number_beyond_limits))
        return false
    }
}
