/*
 * Shows a vertical list of failure entries for a resource replacement, one row for each
 * ReplaceResultFailedItem. The rows show an icon, a title and a description, all taken from
 * resource ids. Callers fill the public items list. The adapter only reads that list, so it never
 * sends change notifications of its own.
 */
package ai.cyvevia.video.album.view

import ai.cyvevia.video.R
import ai.cyvevia.video.album.model.ReplaceResultFailedItem
import ai.cyvevia.video.databinding.ItemReplaceResourceResultBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ReplaceResultListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * Rows are bound straight from this list, so anyone who changes it must call one of the notify
   * methods afterwards.
   */
  val items: ArrayList<ReplaceResultFailedItem> = ArrayList()

  override fun getItemCount(): Int = items.size

  override fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    position: Int,
  ) {
    // Only one view type is created, so this check always holds for holders that came from
    // onCreateViewHolder.
    if (holder is ReplacedResultVH) {
      val item = items[position]
      holder.binding.run {
        icon.setImageResource(item.iconId)
        titleTv.setText(item.titleId)
        descriptionTv.setText(item.descriptionId)
      }
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int,
  ): RecyclerView.ViewHolder {
    val view =
      LayoutInflater.from(parent.context).inflate(
        R.layout.item_replace_resource_result,
        parent,
        false,
      )
    return ReplacedResultVH(view)
  }

  inner class ReplacedResultVH(
    view: View,
  ) : RecyclerView.ViewHolder(view) {
    val binding = ItemReplaceResourceResultBinding.bind(view)
  }
}
