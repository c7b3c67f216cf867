/*
 * DiffUtil treats two projects as the same item when their ids match, and as unchanged only when
 * all data-class fields are equal.
 */
package project

import androidx.recyclerview.widget.DiffUtil

class CloudProjectDiffCallback : DiffUtil.ItemCallback<CloudProjectInfo>() {
    override fun areItemsTheSame(oldItem: CloudProjectInfo, newItem: CloudProjectInfo): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: CloudProjectInfo, newItem: CloudProjectInfo): Boolean {
        return oldItem == newItem
    }
}
