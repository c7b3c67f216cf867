/*
 * Tells DiffUtil that two tabs are the same item when they are equal, and that they have the same
 * contents when their keys match.
 */
package h2

import ai.cyvevia.video.editor.view.tablayout.ITabInfo
import androidx.recyclerview.widget.DiffUtil

class TabInfoDiffCallback : DiffUtil.ItemCallback<ITabInfo>() {
    override fun areItemsTheSame(oldItem: ITabInfo, newItem: ITabInfo): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: ITabInfo, newItem: ITabInfo): Boolean {
        return oldItem.key == newItem.key
    }
}
