/*
 * Feeds paged cloud projects into rows that each use the project list item layout, and routes a
 * tapped row back to an OnItemClickListener. The secondary constructor wraps a plain lambda in
 * that interface.
 */
package ai.cyvevia.video.home.widget.cloud

import ai.cyvevia.video.R
import ai.cyvevia.video.home.widget.project.ProjectItemVH
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import project.CloudProjectDiffCallback
import project.CloudProjectInfo
import ui.click.ViewClickListener

class CloudProjectListAdapter(
    internal val listener: OnItemClickListener,
) : PagingDataAdapter<CloudProjectInfo, ProjectItemVH>(CloudProjectDiffCallback()) {

    interface OnItemClickListener {
        fun onItemClick(item: CloudProjectInfo)

        /** The name ViewClickListener (kind 3) calls on a row tap. */
        fun onProjectSelected(item: CloudProjectInfo) = onItemClick(item)
    }

    override fun onBindViewHolder(holder: ProjectItemVH, position: Int) {
        val item = getItem(position)
        // A null item is a paging placeholder for data not loaded yet, and its row is not bound.
        if (item != null) {
            holder.bind(item, null)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ProjectItemVH {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.layout_project_list_item_view, parent, false)
        // The click listener is attached once, when the view is created, and not on each bind.
        view.setOnClickListener(ViewClickListener(3, this, view))
        return ProjectItemVH(view)
    }

    /** A tapped row's project goes to [onItemClick]. */
    constructor(onItemClick: (CloudProjectInfo) -> Unit) : this(object : OnItemClickListener {
        override fun onItemClick(item: CloudProjectInfo) = onItemClick(item)
    })
}
