/*
 * Holds the main-row binding, including the divider line the adapter toggles.
 */
package ai.cyvevia.video.home.notice

import ai.cyvevia.video.databinding.ItemHomeNoticeBinding
import androidx.recyclerview.widget.RecyclerView

class NoticeViewHolder(val binding: ItemHomeNoticeBinding) : RecyclerView.ViewHolder(binding.root)
