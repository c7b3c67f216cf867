package ai.cyvevia.video.home.widget.project

import ai.cyvevia.video.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Stands in for the project list while it is empty: a single "no projects yet" row. */
class EmptyAdapter : RecyclerView.Adapter<EmptyAdapter.EmptyVH>() {

    class EmptyVH(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmptyVH =
        EmptyVH(LayoutInflater.from(parent.context).inflate(R.layout.layout_empty_projects, parent, false))

    override fun onBindViewHolder(holder: EmptyVH, position: Int) {}

    override fun getItemCount(): Int = 1
}
