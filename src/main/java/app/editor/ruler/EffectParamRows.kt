package app.editor.ruler

import ai.cyvevia.video.editor.effect.adapter.EffectPropertySliderStatus
import ai.cyvevia.video.editor.effect.view.EffectParamListView
import android.view.View
import app.effects.EffectPropertyUI
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.IntPropertyValue
import com.renbenix.cyvevia.model.domain.UIType

/**
 * The rows of an effect parameter list: makes the holder for each property's layout, keeps the
 * holders in list order, and passes their events on to the list.
 */
class EffectParamRows(val list: EffectParamListView) : EffectParamHost {

    /** The holders, in the order their rows stand in the list. */
    val items = ArrayList<EffectParamHolder>()

    /** The holder for [property]'s row [view]; null for a layout that shows text only. */
    fun create(view: View, property: EffectPropertyUI): EffectParamHolder? = when (property.uiType) {
        UIType.RANGE -> NumericRangeViewHolder(view, this, if (property.value is FloatPropertyValue) 0 else 1)
        UIType.SWITCH -> SwitchParamViewHolder(view, this)
        UIType.LIST, UIType.CHANNEL_MAP ->
            EffectParamVariantHolder(view, property.uiType, this, if (property.value is IntPropertyValue) 1 else 0)
        UIType.POSITION, UIType.TRIPLE_RANGE -> TripleRangeParamViewHolder(view, this, property.uiType)
        UIType.COLOR, UIType.COLOR_WITH_ALPHA -> EffectParamColorHolder(view, this)
        else -> null
    }

    /** The row index of [property] (matched by key), or -1. */
    fun indexOf(property: EffectPropertyUI): Int = items.indexOfFirst { it.currentParam?.key == property.key }

    override fun onParamSelected(property: EffectPropertyUI, holder: EffectParamHolder) = list.notifyPropertySelected(property)

    override fun onSliderStatusChanged(property: EffectPropertyUI, status: EffectPropertySliderStatus, holder: EffectParamHolder) =
        list.notifySliderStatusChanged(property, status)

    override fun onParamValueChanged(property: EffectPropertyUI, holder: EffectParamHolder, isGesture: Boolean) {
        list.onPropertyValueChanged?.invoke(items.indexOf(holder), property, isGesture)
    }

    companion object {
        /** Binds [property] to [holder]; [valueOnly] refreshes the shown value alone. */
        fun bind(property: EffectPropertyUI, holder: EffectParamHolder, valueOnly: Boolean) =
            holder.bind(property, valueOnly)
    }
}
