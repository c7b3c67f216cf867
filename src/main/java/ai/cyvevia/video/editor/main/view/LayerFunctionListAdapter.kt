/*
 * Lists a layer's editing functions as rows with an icon, a name and an optional badge, and passes
 * taps and first binds to the optional Interaction. Each LayerFunctionVH looks up its tapped item
 * from the adapter position at click time. It picks a badge by asking the strategies list, in
 * order, which strategy applies.
 */
package ai.cyvevia.video.editor.main.view

import ai.cyvevia.video.App
import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.ItemLayerFunctionLayoutBinding
import ai.cyvevia.video.editor.LayerFunctionItem
import ai.cyvevia.video.editor.main.view.icon.LabelDisplayStrategy
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import convert.loadResourceInto
import labels.AppLabelStrategy
import labels.BindingFactory
import app.editor.ui.EditorItemDiffCallback

class LayerFunctionListAdapter(
    private val interaction: Interaction? = null
) : ListAdapter<LayerFunctionItem, RecyclerView.ViewHolder>(EditorItemDiffCallback()) {

    /**
     * Order matters: bind uses the first strategy whose isDisplayedFor accepts the item, so
     * earlier entries win when several match.
     */
    private val strategies: MutableList<LabelDisplayStrategy> = mutableListOf(
        BindingFactory(1),
        BindingFactory(0),
        AppLabelStrategy(App.instance, 1),
        AppLabelStrategy(App.instance, 0)
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_layer_function_layout, parent, false)
        return LayerFunctionVH(view, interaction)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as LayerFunctionVH
        val entry: LayerFunctionItem = getItem(position)
        holder.bind(entry)
    }

    interface Interaction {
        fun onItemClick(item: LayerFunctionItem)
        fun onItemBound(item: LayerFunctionItem)
    }

    inner class LayerFunctionVH(
        view: View,
        private val interaction: Interaction?
    ) : RecyclerView.ViewHolder(view), View.OnClickListener {

        /**
         * The set belongs to each view holder, not to the adapter, so onItemBound fires the first
         * time a given holder binds an item; another holder binding the same item reports it
         * again.
         */
        val selectedItems: MutableSet<LayerFunctionItem> = mutableSetOf()

        private val binding = ItemLayerFunctionLayoutBinding.bind(view)

        init {
            view.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // The position is read at click time rather than captured at bind, so the item comes
            // from the current list; NO_POSITION, as during a removal, ignores the tap.
            val position = absoluteAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                val item = getItem(position)
                interaction?.onItemClick(item)
            }
        }

        fun bind(itemEntry: LayerFunctionItem) {
            val function = itemEntry.function
            if (selectedItems.add(itemEntry)) {
                interaction?.onItemBound(itemEntry)
            }
            val iconView = binding.ivFunctionIcon
            val badgeView = binding.ivBadge
            iconView.loadResourceInto(function.icon)
            binding.tvFunctionName.setText(function.description.getStringRes(itemView.context))

            // handle badge drawing
            badgeView.isGone = true
            // The badge was hidden just above, so a recycled row shows none when no strategy
            // matches; a matching strategy supplies the badge's width, height, start and top
            // margins, and the resource loaded from displayMode.
            strategies.firstOrNull { it.isDisplayedFor(itemEntry) }.apply {
                if (this != null) {
                    badgeView.isVisible = true
                    val lp = badgeView.layoutParams as ConstraintLayout.LayoutParams
                    lp.width = layoutParams.width
                    lp.height = layoutParams.height
                    lp.marginStart = layoutParams.marginStart
                    lp.topMargin = layoutParams.topMargin
                    badgeView.layoutParams = lp
                    badgeView.loadResourceInto(displayMode)
                }
            }
        }
    }
}
