/*
 * Shows a single header row titled with the scan-QR-code string, and tapping it calls itemListener
 * if one is set. The item count is fixed at one and every view type builds a HeaderViewHolder, so
 * the cast in onBindViewHolder always holds.
 */
package ai.cyvevia.video.qrscan.view

import ai.cyvevia.video.R
import ai.cyvevia.video.album.ui.databinding.ItemHeaderLayoutBinding
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes

class ScanAdapter(
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var itemListener: (() -> Unit)? = null

    override fun getItemCount(): Int {
        return 1
    }

    override fun onCreateViewHolder(
        parent: android.view.ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemView =
            ItemHeaderLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HeaderViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as HeaderViewHolder
        viewHolder.titleView.text = R.string.str_scan_qrcode.getStringRes()
        viewHolder.itemView.setOnClickListener {
            // The listener is read at click time, so setting it after the row is bound still takes
            // effect.
            itemListener?.invoke()
        }
    }

    inner class HeaderViewHolder(binding: ItemHeaderLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val titleView = binding.titleView
    }
}
