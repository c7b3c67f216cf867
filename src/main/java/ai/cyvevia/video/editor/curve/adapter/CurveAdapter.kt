/*
 * List adapter for curve items that highlights one position with an opaque black border and black
 * title, while other rows get a faint border and the secondary text colour. A click goes through
 * the view holder's callback, which moves selectedPosition, rebinds the old and new rows, and then
 * passes the position and model to the adapter's listener. When selectedPosition is assigned from
 * outside, the adapter does not rebind rows by itself.
 */
package ai.cyvevia.video.editor.curve.adapter

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.ItemCurveItemBinding
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.uiwidget.R as UiWidgetR
import curve.CurveModel
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.cyvevia.convert.ColorResolver

class CurveAdapter(internal val listener: (position: Int, curveModel: CurveModel) -> Unit) :
    ListAdapter<CurveModel, CurveAdapter.CurveVH>(diffCallback) {
    /**
     * -1 means no row is highlighted; any index outside the list likewise matches no row.
     */
    var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurveVH {
        parent.clipChildren = false
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_curve_item, parent, false)
        return CurveVH(view) { position, curveModel ->
            val oldPosition = selectedPosition
            selectedPosition = position
            // The old row is rebound only when something was selected, so the first click rebinds
            // only the new row.
            if (oldPosition >= 0) {
                notifyItemChanged(oldPosition)
            }
            notifyItemChanged(selectedPosition)
            listener(position, curveModel)
        }
    }

    override fun onBindViewHolder(holder: CurveVH, position: Int) {
        val model = getItem(position) ?: return
        val binding = holder.binding
        binding.tvName.text = model.title
        binding.icon.setImageResource(model.icon)
        // Selection is compared against the holder's current adapter position rather than the bind
        // argument.
        val absPosition = holder.absoluteAdapterPosition
        val selected = absPosition == selectedPosition
        binding.iconView.apply {
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.WHITE)
                // An alpha of 15 out of 255 gives a faint outline for unselected items.
                setStroke(ContextUtils.dpToPx(2), if (selected) Color.BLACK else ColorUtils.setAlphaComponent(
                    Color.BLACK, 15))
                cornerRadius = ContextUtils.dpToPxFloat(10)
            }
        }
        binding.ivVip.visibility = if (model.isVip) View.VISIBLE
        else View.GONE
        binding.tvName.setTextColor(if (!selected) ColorResolver.resolveColor(UiWidgetR.color.color_second_level)
        else Color.BLACK)
        // The position is read when the click happens, so a row that moved after binding reports
        // its current place.
        holder.itemView.setOnClickListener {
            holder.listener(holder.absoluteAdapterPosition, model)
        }
    }

    inner class CurveVH(view: View, val listener: (position: Int, curveModel: CurveModel) -> Unit) :
        RecyclerView.ViewHolder(view) {
        val binding = ItemCurveItemBinding.bind(view)
    }

    companion object {
        /**
         * Items count as the same only when they are equal as a whole, while contents are compared
         * by type alone.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<CurveModel>() {
            override fun areItemsTheSame(oldItem: CurveModel, newItem: CurveModel): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: CurveModel, newItem: CurveModel): Boolean =
                oldItem.type == newItem.type
        }
    }
}
