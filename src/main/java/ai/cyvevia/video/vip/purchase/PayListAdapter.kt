/*
 * Lists payment channels as rows that each show a label and an icon background, and hands row
 * clicks to a listener that also gets the owning dialog.
 */
package ai.cyvevia.video.vip.purchase

import ai.cyvevia.video.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.payment.ChannelInfo
import app.ui.widget.ActionClickListener

class PayListAdapter(val dialog: PayListDialog) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers fill this list; the adapter never notifies itself of changes.
     */
    val items = ArrayList<ChannelInfo>()

    override fun getItemCount() = items.size

    /**
     * The cast holds because onCreateViewHolder only creates PayItemViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PayItemViewHolder).apply {
            name.text = items[position].label
            icon.setBackgroundResource(items[position].iconRes)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_pay, parent, false)
            .let { PayItemViewHolder(it) }

        // One listener is attached per created holder, not per bind.
        holder.itemView.setOnClickListener(ActionClickListener(this, holder, dialog, 3))

        return holder
    }
}
