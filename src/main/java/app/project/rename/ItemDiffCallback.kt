package app.project.rename

import androidx.recyclerview.widget.DiffUtil
import app.project.state.ProjectOverview

class ItemDiffCallback : DiffUtil.ItemCallback<ProjectOverview>() {

    /**
     * Items match only when they are the very same instance. Contents match by id alone.
     */
    override fun areItemsTheSame(oldItem: ProjectOverview, newItem: ProjectOverview): Boolean {
        return oldItem === newItem
    }

    override fun areContentsTheSame(oldItem: ProjectOverview, newItem: ProjectOverview): Boolean {
        return oldItem.id == newItem.id
    }

}
