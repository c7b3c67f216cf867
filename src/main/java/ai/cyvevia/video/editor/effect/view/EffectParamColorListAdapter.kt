/*
 * Adapter for a list of colour swatches, each a 40 dp rounded indicator inside a wrapping frame,
 * with a border on the selected item. Selection lives in each ColorItem's mutable selected flag:
 * selectColor moves it and notifies the changed rows, and every bind of a selected row calls
 * selectionListener with that item and its position.
 */
package ai.cyvevia.video.editor.effect.view

import ai.cyvevia.video.editor.effect.view.colorview.widget.ColorRoundRectIndicator
import android.util.Size
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dispatch2.MultiActionFunction
import app.editor.dispatch.SwitchFunction2
import app.effects.ColorItem
import app.ui.ClickDispatcher
import com.renbenix.cyvevia.util.extensions.ContextUtils

class EffectParamColorListAdapter : ListAdapter<ColorItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Items are the same when their colours match, so two entries with one colour are treated
         * as one item.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ColorItem>() {
            override fun areItemsTheSame(oldItem: ColorItem, newItem: ColorItem): Boolean =
                oldItem.color == newItem.color

            override fun areContentsTheSame(oldItem: ColorItem, newItem: ColorItem): Boolean =
                oldItem == newItem

        }
    }

    private val indicatorTag = "ColorRoundRectIndicator"
    private val indicatorSize = Size(ContextUtils.dpToPx(40), ContextUtils.dpToPx(40))

    var clickListener: ((ColorItem) -> Unit)? = null
    var selectionListener: MultiActionFunction? = null

    /**
     * Items are changed in place rather than swapped through submitList, so each changed row is
     * notified directly. Example: with A selected, selectColor(B) clears A and selects B; an
     * unknown colour only clears A; selecting A again clears and reselects it, so A stays
     * selected.
     */
    fun selectColor(color: Int) {
        val list = currentList
        val initial = list.firstOrNull { it.selected }
        val target = list.firstOrNull { it.color == color }
        if (target == null) {
            initial?.let {
                it.selected = false
                notifyItemChanged(list.indexOf(it))
            }
        } else {
            initial?.let {
                it.selected = false
                notifyItemChanged(list.indexOf(it))
            }
            target.selected = true
            notifyItemChanged(list.indexOf(target))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ColorListVH
        val item = getItem(position)

        viewHolder.indicator.apply {
            setColor(item.color)
            setWithBorder(item.selected)
        }

        viewHolder.itemView.setOnClickListener(
            ClickDispatcher(
                25, viewHolder, item
            )
        )

        if (item.selected)
            // Runs on every bind of the selected row, including the rebinds that selectColor's
            // notifications cause.
            selectionListener?.invoke(item, viewHolder.absoluteAdapterPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return ColorListVH(
            FrameLayout(context).apply {
                val view = ColorRoundRectIndicator(context).apply {
                    tag = indicatorTag
                }
                // Indicator is 40 by 40 dp; the frame wraps its width and fills the row's height.
                addView(view, FrameLayout.LayoutParams(indicatorSize.width, indicatorSize.height))
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
            }, SwitchFunction2(this, 20)
        )
    }

    inner class ColorListVH(layout: FrameLayout,
                            val onClick: SwitchFunction2) :
        RecyclerView.ViewHolder(layout) {
        /**
         * Found by the tag set in onCreateViewHolder, so both must use indicatorTag.
         */
        val indicator: ColorRoundRectIndicator = layout.findViewWithTag(indicatorTag)
    }
}
