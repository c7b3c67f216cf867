/*
 * Shows the share operations in a RecyclerView. Each row gets its operation's title and icon and a
 * rounded near-black background. A click on a row goes to an ActionClickListener built from the
 * activity, this adapter and the holder. Assigning items does not notify the RecyclerView, so the
 * code that sets items must refresh it.
 */
package ai.cyvevia.video.shareresults

import app.ui.widget.ActionClickListener
import ai.cyvevia.video.R
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cyvevia.action.ColorPalette
import com.renbenix.cyvevia.util.extensions.ContextUtils
import convert.loadResourceInto
import app.share.result.ShareOperateItem

class ShareOperateAdapter(val activity: ShareProjectResultActivity) :
    RecyclerView.Adapter<OperateViewHolder>() {
    var items: List<ShareOperateItem> = emptyList()
    /**
     * Delegates to items, so both names read and write the same list.
     */
    var operateItems: List<ShareOperateItem> by this::items
    /** The gap between two operations, in pixels (the page sets it from the screen width). */
    var itemSpacing = 0
    var cornerRadius = ContextUtils.dpToPxFloat(20)
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: OperateViewHolder, position: Int) {
        holder.nameView.text = items[position].operation.title
        holder.iconView.loadResourceInto(items[position].operation.icon)
        val container = holder.container
        // Binding makes a new drawable with an 18dp radius each time, so recycled rows never share
        // background state.
        container.background = GradientDrawable().apply {
            cornerRadius = ContextUtils.dpToPxFloat(18)
            setColor(ColorPalette.instance.getNearBlack())
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OperateViewHolder {
        val holder = OperateViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_share_project_operate_item, parent, false
            )
        )
        // The listener is attached once, when the holder is created, not on each bind.
        holder.itemView.setOnClickListener(ActionClickListener(activity, this, holder, 2))
        return holder
    }
}
