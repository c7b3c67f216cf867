package ai.cyvevia.video.vip.adapter

import ai.cyvevia.video.databinding.LayoutVipRightPagerBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Vip 权益列表子页 ViewHolder
 */
class PagerVipRightsViewHolder(val binding: LayoutVipRightPagerBinding) :
    RecyclerView.ViewHolder(binding.root)
