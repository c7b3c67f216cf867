/*
 * Builds one row per effect property inside the ScrollView's container view, choosing a layout by
 * UI type and wrapping the row in a mark-line layout when the property has extra text. Row holders
 * are kept in itemManager.items in the same order as the properties. updatePropertyValues relies
 * on that order to refresh rows by index, so bindProperties must run first. The nullable callback
 * fields are only invoked here through the notify methods. A caller that leaves one unset is
 * skipped silently.
 */
package ai.cyvevia.video.editor.effect.view

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.effect.adapter.EffectPropertyListItemListener
import ai.cyvevia.video.editor.effect.adapter.EffectPropertySliderStatus
import app.effects.EffectPropertyUI
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import app.editor.ruler.EffectParamRows
import com.renbenix.cyvevia.model.domain.UIType

class EffectParamListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ScrollView(context, attrs, defStyleAttr),
    EffectPropertyListItemListener {

    var onPropertyValueChanged: ((position: Int, property: EffectPropertyUI, isGesture: Boolean) -> Unit)? = null

    var onPropertySliderStatusChanged: ((EffectPropertyUI, status: EffectPropertySliderStatus) -> Unit)? = null

    var onPropertySelectionChanged: ((Int) -> Unit)? = null

    var onColorAbsorberClicked: (() -> Unit)? = null
    var onColorSelectorPanelClicked: ((color: Int) -> Unit)? = null
    internal val itemManager = EffectParamRows(this)


    fun bindProperties(properties: ArrayList<EffectPropertyUI>) {
        // The container is looked up on every call and is force-unwrapped, so the inflated layout
        // must contain a view with this id.
        val container = findViewById<ViewGroup>(R.id.container)
        itemManager.items.clear()
        container!!.removeAllViews()
        // An empty list leaves the container and the holder list cleared, with no rows.
        if (properties.isEmpty()) return
        val inflater = LayoutInflater.from(container.context)


        properties.forEachIndexed { index, property ->
            val uiType = property.uiType
            val markText = property.extra

            // POSITION shares the triple-range layout, and LIST shares the channel-mapping layout.
            // Any type not listed falls back to the text layout.
            val layoutId = when (uiType) {
                UIType.RANGE -> R.layout.item_effect_param_range
                UIType.SWITCH -> R.layout.item_effect_param_switch
                UIType.LIST -> R.layout.item_effect_param_channel_mapping
                UIType.POSITION -> R.layout.item_effect_param_triple_range
                UIType.TRIPLE_RANGE -> R.layout.item_effect_param_triple_range
                UIType.CHANNEL_MAP -> R.layout.item_effect_param_channel_mapping
                UIType.COLOR, UIType.COLOR_WITH_ALPHA -> R.layout.item_effect_param_color
                else -> R.layout.item_effect_param_text
            }
            // TextUtils.isEmpty treats both null and an empty string as "no mark", so either one
            // inflates the row directly into the container.
            val inflatedView = if (!TextUtils.isEmpty(markText)) {
                val markLineLayout =
                    inflater.inflate(R.layout.item_effect_layout_with_mark_line, container, false) as ViewGroup
                markLineLayout.findViewById<TextView>(R.id.mark_text)!!.text = markText
                val contentView = inflater.inflate(layoutId, markLineLayout, false)
                markLineLayout.addView(contentView)
                markLineLayout
            } else {
                inflater.inflate(layoutId, container, false)
            }
            // The second child of the wrapper is taken as the row. That is the content view
            // appended just above, after the wrapper's own mark text.
            val view = if (!TextUtils.isEmpty(markText)) (inflatedView as ViewGroup).getChildAt(1) else inflatedView
            // This return leaves bindProperties itself, because forEachIndexed is inline. One
            // property without a holder therefore stops every later property from getting a row.
            val holder = itemManager.create(view, property) ?: return

            val root = holder.itemView
            itemManager.items.add(holder)
            // A wrapped row's parent is its mark-line layout, so the wrapper is what goes into the
            // container. An unwrapped row has no parent yet and is added itself.
            container.addView(root.parent as? View ?: root)
            // The initial bind passes false. A refresh through updatePropertyValues passes true.
            EffectParamRows.bind(property, holder, false)
        }
    }

    fun notifyPropertySelected(property: EffectPropertyUI) {
        val index = itemManager.indexOf(property)
        onPropertySelectionChanged?.invoke(index)
    }

    fun notifySliderStatusChanged(property: EffectPropertyUI, status: EffectPropertySliderStatus) {
        onPropertySliderStatusChanged?.invoke(property, status)
    }

    /**
     * Nothing is refreshed when the counts differ, for example 3 rows shown and 4 properties
     * passed. Rebuilding rows is left to bindProperties.
     */
    fun updatePropertyValues(updated: ArrayList<EffectPropertyUI>) {
        val holders = itemManager.items
        if (holders.size == updated.size) {
            updated.forEachIndexed { index, property ->
                val holder = holders[index]
                val shown = holder.currentParam
                // A row is rebound only when its current property has the same UI and value type.
                // A row whose layout would not fit the new property stays as it is.
                if (shown != null && shown.uiType == property.uiType && shown.valueType == property.valueType) {
                    EffectParamRows.bind(property, holder, true)
                }
            }
        }
    }
}
