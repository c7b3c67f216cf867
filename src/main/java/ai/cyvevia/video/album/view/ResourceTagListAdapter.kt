/*
 * Shows a horizontal row of labels, each with an indicator and a text. Every ReplaceResourceLabel
 * picks its row layout through getItemViewType: an image indicator when isDrawableIndicator is
 * true, a text indicator otherwise. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder branches on the holder class. The shared indicatorId field therefore holds a
 * drawable id for image rows and a string id for text rows.
 */
package ai.cyvevia.video.album.view

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.ItemReplaceResourceImageTagBinding
import ai.cyvevia.video.databinding.ItemReplaceResourceTextTagBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.replace.ReplaceResourceLabel

class ResourceTagListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  val items: ArrayList<ReplaceResourceLabel> = ArrayList()

  override fun getItemCount(): Int = items.size

  /**
   * The value returned here is the viewType later passed to onCreateViewHolder, so the two methods
   * must use the same IndicatorType mapping.
   */
  override fun getItemViewType(position: Int): Int {
    val label = items[position]
    return if (label.isDrawableIndicator) IndicatorType.IMAGE.type else IndicatorType.TEXT.type
  }

  override fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    position: Int,
  ) {
    if (holder is ImageIndicatorVH) {
      val item = items[position]
      holder.binding.run {
        // Here indicatorId is read as a drawable resource. If no drawable comes back, the image
        // view is not updated, but the label text is still set.
        val drawable =
          ResourcesCompat.getDrawable(
            holder.itemView.resources,
            item.indicatorId,
            null,
          )
        if (drawable != null) {
          imageIndicator.setImageDrawable(drawable)
        }
        funcTv.text = item.text
      }
    } else if (holder is TextIndicatorVH) {
      val item = items[position]
      holder.binding.run {
        // On text rows the same indicatorId is read as a string resource id.
        textIndicator.setText(item.indicatorId)
        funcTv.text = item.text
      }
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int,
  ): RecyclerView.ViewHolder {
    // Only IMAGE gets the image layout. Every other value, including TEXT, falls through to the
    // text layout.
    if (viewType == IndicatorType.IMAGE.type) {
      val view =
        LayoutInflater.from(parent.context).inflate(
          R.layout.item_replace_resource_image_tag,
          parent,
          false,
        )
      return ImageIndicatorVH(view)
    }

    val view =
      LayoutInflater.from(parent.context).inflate(
        R.layout.item_replace_resource_text_tag,
        parent,
        false,
      )
    return TextIndicatorVH(view)
  }

  inner class TextIndicatorVH(
    view: View,
  ) : RecyclerView.ViewHolder(view) {
    val binding = ItemReplaceResourceTextTagBinding.bind(view)
  }

  inner class ImageIndicatorVH(
    view: View,
  ) : RecyclerView.ViewHolder(view) {
    val binding = ItemReplaceResourceImageTagBinding.bind(view)
  }

  /**
   * The type values are the view-type ints that RecyclerView hands back to this adapter.
   */
  enum class IndicatorType(val type: Int) {
    TEXT(0),
    IMAGE(1),
  }
}
