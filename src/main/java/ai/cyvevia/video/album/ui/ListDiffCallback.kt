/*
 * Compares two untyped lists for DiffUtil. Items count as the same entry when their AlbumItem ids
 * match, and as unchanged when equals holds. Every element must be an AlbumItem, or
 * areItemsTheSame throws ClassCastException.
 */
package ai.cyvevia.video.album.ui

import androidx.recyclerview.widget.DiffUtil
import album2.AlbumItem

class ListDiffCallback(
    private val oldData: List<*>,
    private val newData: List<*>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldData.size
    }

    override fun getNewListSize(): Int {
        return newData.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldData[oldItemPosition] as AlbumItem
        val newItem = newData[newItemPosition] as AlbumItem
        return (oldItem.id == newItem.id)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return (oldData[oldItemPosition] == newData[newItemPosition])
    }
}
