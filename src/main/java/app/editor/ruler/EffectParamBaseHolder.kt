/*
 * Shows an effect param in one of two layouts, fixed at construction: a ruler layout for RANGE
 * params, or a channel-mapping list for other UI types. The choice is kept in isRange alongside
 * the matching view binding. Every shared hook branches on isRange and casts binding to that
 * layout's binding class. bindListener routes ruler changes and list taps into abstract apply
 * methods that subclasses implement. populateColors fills the list and bindColorValue moves its
 * selection, and both work only in the mapping layout.
 */
package app.editor.ruler

import android.graphics.Typeface
import android.view.View

import androidx.viewbinding.ViewBinding

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.ItemEffectParamChannelMappingBinding
import ai.cyvevia.video.databinding.ItemEffectParamRangeBinding
import ai.cyvevia.video.editor.view.RulerStatus

import app.cyvevia.action.ColorPalette
import app.effects.EffectParamListIntValueModel
import app.effects.EffectPropertyUI
import ai.cyvevia.video.editor.effect.view.EffectParamChannelListView
import ai.cyvevia.video.editor.view.OnValueChangeListener
import com.renbenix.cyvevia.model.domain.IntPropertyValue
import com.renbenix.cyvevia.model.domain.StringPropertyValue
import kotlin.math.roundToInt

import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.UIType
import com.renbenix.cyvevia.util.extensions.ContextUtils

abstract class EffectParamBaseHolder : EffectParamHolder {

    // true 时使用刻度尺布局，否则使用通道映射布局
    val isRange: Boolean

    val binding: ViewBinding

    /**
     * Range constructor: the view must contain the range layout's views, because binding it also
     * fixes the UI type to RANGE.
     */
    constructor(view: View, host: EffectParamHost) : super(view, host, UIType.RANGE) {
        isRange = true
        binding = ItemEffectParamRangeBinding.bind(view)
    }

    private fun onToggleChanged(value: Boolean) {}
    private fun onSwitchChanged(value: Boolean) {}

    /**
     * Mapping constructor: the caller's uiType is kept, and the view is bound as a channel-mapping
     * layout.
     */
    constructor(view: View, host: EffectParamHost, uiType: UIType) : super(view, host, uiType) {
        isRange = false
        binding = ItemEffectParamChannelMappingBinding.bind(view)
    }

    companion object {
        @JvmStatic
        fun formatValue(value: Float, delta: Float): String {
            // A step of 1 rounds to a whole number, so 2.6 gives "3". A step of 0.1 passes 1 to
            // formatNumber, and any other step passes 2.
            return if (delta == 1f) value.roundToInt().toString() else ContextUtils.formatNumber(value, if (delta == 0.1f) 1 else 2)
        }
    }

    /**
     * In ruler mode this returns what stopScrolling reports, so asking also halts any scroll in
     * progress. Other layouts use the base result.
     */
    override fun hasCustomAction(): Boolean = when {
        isRange -> {
            val rulerBinding = binding as ItemEffectParamRangeBinding
            rulerBinding.frvParamRange.stopScrolling()
        }

        else -> super.hasCustomAction()
    }

    /**
     * The listeners capture param, so they must be reinstalled on every bind; otherwise ruler
     * moves and taps would apply to a stale param.
     */
    final override fun bindListener(param: EffectPropertyUI) {
        when {
            isRange -> {
                val rulerBinding = binding as ItemEffectParamRangeBinding
                rulerBinding.frvParamRange.onValueChangeListener = object : OnValueChangeListener {
                    // Each ruler value is forwarded to applyRangeValue, and status changes go to
                    // applyRulerStatus with this holder as the last argument.
                    override fun onValueChanged(value: Float) = applyRangeValue(param, value)
                    override fun onStatusChanged(status: RulerStatus) =
                        applyRulerStatus(param, status, this@EffectParamBaseHolder)
                }

                rulerBinding.txtValue.setOnClickListener { host.onParamSelected(param, this) }
            }

            else -> {
                val mappingBinding = binding as ItemEffectParamChannelMappingBinding
                (mappingBinding.recyclerView as EffectParamChannelListView).onItemClick = { item -> applyValue(param, item.value) }
            }
        }
    }

    final override fun bindText(text: String, listener: View.OnClickListener) {
        when {
            isRange -> {
                val rulerBinding = binding as ItemEffectParamRangeBinding
                rulerBinding.btnParamName.text = text
                rulerBinding.btnParamName.setOnClickListener(listener)
            }

            else -> {
                val mappingBinding = binding as ItemEffectParamChannelMappingBinding
                mappingBinding.txtParamName.text = text
                mappingBinding.txtParamName.setOnClickListener(listener)
            }
        }
    }

    /**
     * 用参数的可选项填充通道列表，并选中与当前值相等的一项；无可选项时返回 false
     */
    override fun populateColors(param: EffectPropertyUI): Boolean {
        // The cast requires a holder built with the mapping constructor.
        val mappingBinding = binding as ItemEffectParamChannelMappingBinding
        val segmentedPickerView = mappingBinding.recyclerView as EffectParamChannelListView
        val keyword: String = param.key
        // A null option map returns false, which makes bind stop before listeners and text are
        // set.
        val paramValues = param.params ?: return false
        val model = ArrayList<EffectParamListIntValueModel>(paramValues.size)
        val value = param.value
        // Every option equal to the current value is marked selected; none is if nothing matches.
        // Each key is an option's value and each value its shown description.
        paramValues.forEach { (key, itemValue) ->
            val optionValue = key as? PropertyValue ?: if (key is Int) IntPropertyValue(key) else StringPropertyValue(key.toString())
            model += EffectParamListIntValueModel(
                text = itemValue,
                value = optionValue,
                selected = value == optionValue
            )
        }
        val adapter = segmentedPickerView.channelAdapter
        // The keyword is set before the items are replaced, so the refresh below draws with it.
        adapter.keyword = keyword
        val mutableList = adapter.items
        // The adapter's own list is refilled in place, and because every row may change, the whole
        // data set is redrawn.
        mutableList.clear()
        mutableList.addAll(model)
        adapter.notifyDataSetChanged()
        return true
    }

    final override fun setSelectedStyle(selected: Boolean) {
        when {
            isRange -> {
                val rulerBinding = binding as ItemEffectParamRangeBinding
                rulerBinding.btnParamName.apply {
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

            else -> {}
        }
    }

    final override fun setKeyFrameVisible(visible: Boolean) {
        when {
            isRange -> {
                val rulerBinding = binding as ItemEffectParamRangeBinding
                // Only the ruler layout has a key-frame tag; GONE also frees its space.
                rulerBinding.imgKeyFrameTag.setVisibility(if (visible) View.VISIBLE else View.GONE)
            }

            else -> {}
        }
    }

    /**
     * Moves the list selection to the item equal to the current value without rebuilding the list.
     */
    override fun bindColorValue(param: EffectPropertyUI) {
        val segmentedPickerView = (binding as ItemEffectParamChannelMappingBinding).recyclerView as EffectParamChannelListView
        val value = param.value
        segmentedPickerView.channelAdapter.apply {
            val mutableList = items
            val currentSelectedItem = mutableList.find { it.selected }
            val currentSelectedPos = mutableList.indexOfFirst { it.selected }
            // Nothing happens when the selected item already equals the value. Example: items A
            // (selected) and B with value B; A is cleared, B is selected, rows 0 and 1 are
            // redrawn, and the list scrolls to 1.
            if (currentSelectedItem?.value != value) {
                currentSelectedItem?.selected = false
                val newSelectedItem = mutableList.find { it.value == value }
                newSelectedItem?.selected = true
                val newSelectedPos = mutableList.indexOfFirst { it.value == value }
                if (currentSelectedPos >= 0) notifyItemChanged(currentSelectedPos)
                // When no item matches, the position is -1: nothing is selected and there is no
                // scroll.
                if (newSelectedPos >= 0) {
                    notifyItemChanged(newSelectedPos)
                    segmentedPickerView.scrollToPosition(newSelectedPos)
                }
            }
        }
    }

    abstract fun updateFloat(param: EffectPropertyUI, value: Float): Boolean

    /**
     * Called with the tapped item's value from the channel-mapping list.
     */
    abstract fun applyValue(param: EffectPropertyUI, value: PropertyValue)

    /**
     * bindListener passes this holder as the last argument.
     */
    abstract fun applyRulerStatus(param: EffectPropertyUI, status: RulerStatus, unchecked: EffectParamBaseHolder?)

    /**
     * Called for every value the ruler reports while it moves.
     */
    abstract fun applyRangeValue(param: EffectPropertyUI, value: Float)
}
