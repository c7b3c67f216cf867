/*
 * Lets DiffUtil match gallery items by id, and treat a kept item as changed only when its
 * selectionState differs.
 */
package ai.cyvevia.video.album.ui

import androidx.recyclerview.widget.DiffUtil
import album2.GalleryImageItem

/**
 * 相册项的差异比较回调
 * 用于RecyclerView的DiffUtil比较相册项的变化
 */
class GalleryItemDiffCallback : DiffUtil.ItemCallback<GalleryImageItem>() {
    override fun areItemsTheSame(oldItem: GalleryImageItem, newItem: GalleryImageItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: GalleryImageItem, newItem: GalleryImageItem): Boolean {
        // Other fields are not compared, so an item whose id and selectionState both match is not
        // rebound.
        return oldItem.id == newItem.id &&
                oldItem.selectionState == newItem.selectionState
    }
}
