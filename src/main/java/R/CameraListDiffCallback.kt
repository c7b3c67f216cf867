/*
 * Tells DiffUtil how two camera lists differ. Two entries are the same item when their guids
 * match, and unchanged when both guid and cameraName match. The constructor takes the new list
 * first and the old list second.
 */
package R

import ai.cyvevia.video.editor.CameraListItemEntity
import androidx.recyclerview.widget.DiffUtil

class CameraListDiffCallback(
        newData: ArrayList<CameraListItemEntity>,
        oldData: List<CameraListItemEntity>
) : DiffUtil.Callback() {

    val oldItems: List<CameraListItemEntity> = oldData
    val newItems: List<CameraListItemEntity> = newData

    /**
     * DiffUtil only asks this for pairs that areItemsTheSame accepted, so in practice only a name
     * change counts as changed content.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].guid == newItems[newItemPosition].guid &&
                oldItems[oldItemPosition].cameraName == newItems[newItemPosition].cameraName
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].guid == newItems[newItemPosition].guid
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun getOldListSize(): Int {
        return oldItems.size
    }
}
