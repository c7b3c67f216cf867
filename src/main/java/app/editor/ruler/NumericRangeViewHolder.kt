/*
 * Shows one numeric effect parameter as a ruler with a value label, in float form when kind is 0
 * and in int form for any other kind. Binding reads the property's value, bounds and step, clamps
 * the value, and pushes it into both the ruler and the text. Values typed in go through
 * updateFloat, which checks the range, moves the ruler without notifying, and reports to the host
 * as selected and then changed. Ruler drags arrive in applyRangeValue, and drag phases arrive in
 * applyRulerStatus. All of these forward to the shared EffectParamHost.
 */
package app.editor.ruler

import ai.cyvevia.video.databinding.ItemEffectParamRangeBinding
import ai.cyvevia.video.editor.effect.adapter.EffectPropertySliderStatus
import ai.cyvevia.video.editor.view.FixedRulerView
import ai.cyvevia.video.editor.view.RulerStatus
import android.view.View
import app.cyvevia.util.AppUtils.clamp
import ai.cyvevia.video.editor.view.FixedRulerView.Companion.configure
import app.effects.EffectPropertyUI
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.IntPropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValue

/**
 * The kind is fixed at construction and picks the branch in every method. The property's value,
 * valueMin, valueMax and valueStep must then all be FloatPropertyValue (kind 0) or all be
 * IntPropertyValue, or the casts throw ClassCastException.
 */
class NumericRangeViewHolder(
    view: View,
    host: EffectParamHost,
    val kind: Int,
) : EffectParamBaseHolder(view, host) {
    /**
     * Always returns true. The value is clamped with the property's own bounds before it reaches
     * the ruler and the label, so an out-of-range stored value is shown at a bound.
     */
    override fun populateColors(property: EffectPropertyUI): Boolean = when (kind) {
        0 -> {
            val min = (property.valueMin as FloatPropertyValue).value
            val max = (property.valueMax as FloatPropertyValue).value
            val floatValue = (property.value as FloatPropertyValue).value
            val clamped = floatValue.clamp(max, min)
            val rangeBinding = binding as ItemEffectParamRangeBinding
            val ruler = rangeBinding.frvParamRange
            val step = property.valueStep as FloatPropertyValue
            ruler.configure(clamped, min, max, step.value, 0)
            rangeBinding.txtValue.setText(formatValue(clamped, step.value))
            true
        }

        else -> {
            // Int values are widened to Float because the ruler and formatValue take only floats.
            // For example, a value of 5 with step 1 is passed as 5.0f and 1.0f.
            val min = (property.valueMin as IntPropertyValue).value
            val max = (property.valueMax as IntPropertyValue).value
            val intValue = (property.value as IntPropertyValue).value
            val clamped = intValue.clamp(max, min)
            val rangeBinding = binding as ItemEffectParamRangeBinding
            val ruler = rangeBinding.frvParamRange
            val step = property.valueStep as IntPropertyValue
            ruler.configure(clamped.toFloat(), min.toFloat(), max.toFloat(), step.value.toFloat(), 0)
            rangeBinding.txtValue.setText(formatValue(clamped.toFloat(), step.value.toFloat()))
            true
        }
    }

    /**
     * Does the same work as populateColors but returns nothing.
     */
    override fun bindColorValue(property: EffectPropertyUI) = when (kind) {
        0 -> {
            val min = (property.valueMin as FloatPropertyValue).value
            val max = (property.valueMax as FloatPropertyValue).value
            val floatValue = (property.value as FloatPropertyValue).value
            val clamped = floatValue.clamp(max, min)
            val rangeBinding = binding as ItemEffectParamRangeBinding
            val ruler = rangeBinding.frvParamRange
            val step = property.valueStep as FloatPropertyValue
            ruler.configure(clamped, min, max, step.value, 0)
            rangeBinding.txtValue.setText(formatValue(clamped, step.value))
        }

        else -> {
            val min = (property.valueMin as IntPropertyValue).value
            val max = (property.valueMax as IntPropertyValue).value
            val intValue = (property.value as IntPropertyValue).value
            val clamped = intValue.clamp(max, min)
            val rangeBinding = binding as ItemEffectParamRangeBinding
            val ruler = rangeBinding.frvParamRange
            val step = property.valueStep as IntPropertyValue
            ruler.configure(clamped.toFloat(), min.toFloat(), max.toFloat(), step.value.toFloat(), 0)
            rangeBinding.txtValue.setText(formatValue(clamped.toFloat(), step.value.toFloat()))
        }
    }

    /**
     * Accepts a number typed by the user. It returns false without touching the UI or the host
     * when the number is out of range, and true once it is applied.
     */
    override fun updateFloat(
        property: EffectPropertyUI,
        f: Float,
    ): Boolean {
        when (kind) {
            0 -> {
                val min = (property.valueMin as FloatPropertyValue).value
                val max = (property.valueMax as FloatPropertyValue).value
                // Negated form so that NaN is rejected as well
                if (!(f <= max && min <= f)) return false
                (binding as ItemEffectParamRangeBinding).frvParamRange.setValueWithoutNotify(f)
                // The copy clears isSelected and hasKeyFrame. The host is told of the selection
                // first and then of the change, with false as the third argument, where
                // applyRangeValue passes true.
                val updated = property.copy(value = FloatPropertyValue(f), isSelected = false, hasKeyFrame = false)
                host.onParamSelected(updated, this)
                host.onParamValueChanged(updated, this, false)
            }

            else -> {
                // toInt truncates toward zero before the bounds check. For example, with bounds
                // 0..10, 10.7 becomes 10 and -0.5 becomes 0, so both are accepted.
                val i = f.toInt()
                val min = (property.valueMin as IntPropertyValue).value
                val max = (property.valueMax as IntPropertyValue).value
                if (!(i <= max && min <= i)) return false
                (binding as ItemEffectParamRangeBinding).frvParamRange.setValueWithoutNotify(f)
                val updated = property.copy(value = IntPropertyValue(i), isSelected = false, hasKeyFrame = false)
                host.onParamSelected(updated, this)
                host.onParamValueChanged(updated, this, false)
            }
        }
        return true
    }

    /** The range row has no channel options, so nothing is ever picked here. */
    override fun applyValue(param: EffectPropertyUI, value: PropertyValue) {}

    /**
     * Maps the ruler's drag phase to the slider status the host expects and reports it. When no
     * holder is given, this holder is used.
     */
    override fun applyRulerStatus(
        property: EffectPropertyUI,
        status: RulerStatus,
        holder: EffectParamBaseHolder?,
    ) = when (kind) {
        0 -> host.onSliderStatusChanged(
            property,
            when (status) {
                // The when has no else branch, so it only compiles while RulerStatus has exactly
                // these two cases.
                RulerStatus.PROCESS -> EffectPropertySliderStatus.PROCESS
                RulerStatus.END -> EffectPropertySliderStatus.END
            },
            holder ?: this,
        )

        else -> host.onSliderStatusChanged(
            property,
            when (status) {
                RulerStatus.PROCESS -> EffectPropertySliderStatus.PROCESS
                RulerStatus.END -> EffectPropertySliderStatus.END
            },
            holder ?: this,
        )
    }

    /**
     * Called while the ruler moves. It does no range check of its own and does not call
     * onParamSelected. It updates the label and then reports the change with true as the third
     * argument.
     */
    override fun applyRangeValue(
        property: EffectPropertyUI,
        f: Float,
    ) = when (kind) {
        0 -> {
            val updated = property.copy(value = FloatPropertyValue(f), isSelected = false, hasKeyFrame = false)
            (binding as ItemEffectParamRangeBinding).txtValue.setText(formatValue(f, (property.valueStep as FloatPropertyValue).value))
            host.onParamValueChanged(updated, this, true)
        }

        else -> {
            // The stored value is truncated while the label is formatted from the raw float. For
            // example, 3.6 is stored as 3 but formatted from 3.6.
            val updated = property.copy(value = IntPropertyValue(f.toInt()), isSelected = false, hasKeyFrame = false)
            (binding as ItemEffectParamRangeBinding).txtValue.setText(formatValue(f, (property.valueStep as IntPropertyValue).value.toFloat()))
            host.onParamValueChanged(updated, this, true)
        }
    }
}
