/*
 * A channel-mapping holder whose variant decides which PropertyValue type applyValue expects. Each
 * branch copies the param with the picked value, reports it as selected, then reports the change.
 * Ruler callbacks do nothing here.
 */
package app.editor.ruler

import android.view.View

import ai.cyvevia.video.editor.view.RulerStatus

import com.renbenix.cyvevia.model.domain.IntPropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.StringPropertyValue
import com.renbenix.cyvevia.model.domain.UIType

import app.effects.EffectPropertyUI

class EffectParamVariantHolder(
    view: View,
    uiType: UIType,
    host: EffectParamHost,
    val variant: Int
) : EffectParamBaseHolder(view, host, uiType) {

    override fun applyValue(param: EffectPropertyUI, value: PropertyValue) {
        // Variant 1 expects an IntPropertyValue, and every other variant expects a
        // StringPropertyValue. For example, variant 0 given IntPropertyValue(2) throws at the
        // cast.
        when (variant) {
            0 -> {
                val updatedParam = param.copy(value = value as StringPropertyValue)
                host.onParamSelected(updatedParam, this)
                host.onParamValueChanged(updatedParam, this, false)
            }

            1 -> {
                val updatedParam = param.copy(value = value as IntPropertyValue)
                host.onParamSelected(updatedParam, this)
                host.onParamValueChanged(updatedParam, this, false)
            }

            else -> {
                val updatedParam = param.copy(value = value as StringPropertyValue)
                host.onParamSelected(updatedParam, this)
                host.onParamValueChanged(updatedParam, this, false)
            }
        }
    }

    // 通道映射布局不使用刻度尺相关回调
    override fun updateFloat(param: EffectPropertyUI, value: Float): Boolean = false

    override fun applyRulerStatus(param: EffectPropertyUI, status: RulerStatus, unchecked: EffectParamBaseHolder?) {}

    override fun applyRangeValue(param: EffectPropertyUI, value: Float) {}
}
