/*
 * Shows a list of effects and filters, each with a check box, followed by one footer row. The
 * caller fills items and selectedItems directly, and binding reads selectedItems by adapter
 * position to tick each row. A tap only reports the row's position to the ActionHandler; the
 * adapter itself never changes selectedItems. The footer is created and bound invisible, so it
 * takes up space below the last effect without showing anything.
 */
package ai.cyvevia.video.editor.effect.adapter

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.ItemCopyEffectBinding
import ai.cyvevia.video.databinding.ItemCopyEffectFooterBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.renbenix.cyvevia.model.resource.EffectResourceType
import convert.loadResourceInto
import app.ui.dispatch.ActionHandler
import app.effects.EffectUI

class EffectCopyListAdapter(
    val listener: ActionHandler,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), EffectListAdapter {

    private val footerCount = 1
    val items = arrayListOf<EffectUI>()
    /**
     * Maps an adapter position to its effect, and the linked map keeps the order in which
     * positions were added. Because keys are positions, they match the right rows only while items
     * keeps its order.
     */
    val selectedItems = linkedMapOf<Int, EffectUI>()

    override fun getContentCount(): Int = items.size

    /**
     * An empty list yields 0 rows, so no lone footer appears. Three items yield 4 rows, with
     * position 3 as the footer.
     */
    override fun getItemCount(): Int {
        return if (items.isEmpty()) 0
        else items.size + footerCount
    }

    /**
     * Any position at or past items.size maps to FOOTER, and with one footer that is only the last
     * row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < items.size) AdapterItemViewType.CONTENT.ordinal
        else AdapterItemViewType.FOOTER.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == AdapterItemViewType.FOOTER.ordinal) {
            FooterVH(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_copy_effect_footer, parent, false)
            )
        } else if (viewType == AdapterItemViewType.CONTENT.ordinal) {
            EffectVH(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_copy_effect, parent, false)
            )
        } else {
            // An unknown view type falls back to a footer holder.
            FooterVH(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_copy_effect_footer, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FooterVH) {
            holder.binding.apply {
                // isInvisible hides the footer but keeps its laid-out height.
                root.isInvisible = true
            }
        } else if (holder is EffectVH) {
            holder.binding.apply {
                // Guards against a position past the end of items. A null item leaves the row
                // exactly as it was.
                val item = if (position < items.size) items[position] else null
                item?.let {
                    root.isVisible = true

                    imgVipIcon.isVisible = it.isVip
                    tvEffectName.text = it.getLocalizedName()

                    // Effect entries get the effect prefix icon, and every other resource type
                    // gets the filter one.
                    imgEffectIcon.loadResourceInto(
                        if (it.effectType == EffectResourceType.Effect) {
                            R.drawable.icon_edit_effect_list_prefix
                        } else {
                            R.drawable.icon_edit_filter_list_prefix
                        }
                    )

                    effectCheck.isChecked = selectedItems.containsKey(position)
                    // Stops the check box from taking taps, so they reach the root view's click
                    // listener.
                    effectCheck.isClickable = false
                    // The listener captures the position passed at bind time, and that position is
                    // the selection key.
                    // The list view toggles the selection and rebinds this row.
                    root.setOnClickListener {
                        listener.invoke(position)
                    }
                }
            }
        }
    }

    inner class EffectVH(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemCopyEffectBinding.bind(view)

    }

    inner class FooterVH(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemCopyEffectFooterBinding.bind(view)

    }

}
