package ai.cyvevia.video.home.widget.project

import ai.cyvevia.video.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.project.rename.ItemDiffCallback
import app.project.state.ProjectOverview

/**
 * The local project list: one row a project. A tap on a row or on its more button goes to
 * [listener].
 */
class ProjectListAdapter(
    val listener: ProjectListItemListener,
) : ListAdapter<ProjectOverview, ProjectItemVH>(ItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectItemVH =
        ProjectItemVH(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_project_list_item_view, parent, false)
        )

    override fun onBindViewHolder(holder: ProjectItemVH, position: Int) {
        holder.bind(getItem(position), listener)
    }

    /** The row listener under the name the shared click listener reads. */
    val actionListener: ProjectListItemListener get() = listener
}
