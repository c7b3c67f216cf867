/*
 * Binds LayoutVipRightItemBinding to the given item view once, when the holder is created.
 */
package ai.cyvevia.video.vip.adapter

import ai.cyvevia.video.databinding.LayoutVipRightItemBinding
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VipRightItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding = LayoutVipRightItemBinding.bind(itemView)
}
