/*
 * Holds the minor-row binding so the adapter can set its title and content.
 */
package ai.cyvevia.video.home.notice

import ai.cyvevia.video.databinding.ItemHomeNoticeMinorBinding
import androidx.recyclerview.widget.RecyclerView

class NoticeMinorViewHolder(val binding: ItemHomeNoticeMinorBinding) :
    RecyclerView.ViewHolder(binding.root)
