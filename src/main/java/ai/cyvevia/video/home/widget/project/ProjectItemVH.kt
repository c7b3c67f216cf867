package ai.cyvevia.video.home.widget.project

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.LayoutProjectListItemViewBinding
import ai.cyvevia.video.home.model.ProjectItemContract
import android.text.format.DateFormat
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.util.Locale
import project.CloudProjectInfo

/**
 * A project row. The contract's fields carry: coverPath the name, title the cover image,
 * createdAt the duration and modifiedAt the last edit time. A local project's duration is in seconds
 * (NativeProject.duration, its frames over its frame rate), a cloud project's in milliseconds (as
 * CloudProjectShareUseCase sends it to the cloud).
 */
class ProjectItemVH(view: View) : RecyclerView.ViewHolder(view) {
    val binding: LayoutProjectListItemViewBinding = LayoutProjectListItemViewBinding.bind(view)

    /**
     * With a null [listener] the holder's clicks are left to the adapter (the cloud list sets
     * its own on the row).
     */
    fun bind(item: ProjectItemContract, listener: ProjectListItemListener?) {
        binding.projectName.text = item.coverPath
        val seconds = if (item is CloudProjectInfo) item.createdAt / 1000 else item.createdAt
        val duration = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
        val edited = DateFormat.format("yyyy-MM-dd HH:mm", item.modifiedAt)
        binding.projectParameter.text = "$duration  $edited"
        val cover = item.title
        if (cover.isNullOrEmpty()) {
            binding.projectCover.setImageResource(R.drawable.ic_main_project_cover_placeholder)
        } else {
            Glide.with(binding.projectCover)
                .load(cover)
                .placeholder(R.drawable.ic_main_project_cover_placeholder)
                .into(binding.projectCover)
        }
        if (listener != null) {
            itemView.setOnClickListener { listener.onItemClick(item) }
            binding.more.setOnClickListener { listener.onOptionsClick(item) }
        }
    }
}
