package app.project.rename

import androidx.recyclerview.widget.DiffUtil
import app.project.state.ProjectOverview

class ItemDiffCallback : DiffUtil.ItemCallback<ProjectOverview>() {

    /**
     * Items match when their ids are equal. Contents match when every field is equal.
     */
    override fun areItemsTheSame(oldItem: ProjectOverview, newItem: ProjectOverview): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: ProjectOverview, newItem: ProjectOverview): Boolean {
        return oldItem == newItem
    }

}
