/*
 * Compares an old and a new list for DiffUtil: rows count as the same item when their layerGuid
 * values match, and as unchanged when they are equal.
 */
package album3

import androidx.recyclerview.widget.DiffUtil
import app.replace.ReplaceItem

class ItemDiffCallback(
    private val oldItems: ArrayList<Any>,
    private val newItems: List<Any>
) : DiffUtil.Callback() {

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Every element compared must be a ReplaceItem, or this cast throws ClassCastException.
        return (oldItems[oldItemPosition] as ReplaceItem).layerGuid ==
                (newItems[newItemPosition] as ReplaceItem).layerGuid
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun getOldListSize(): Int {
        return oldItems.size
    }
}
