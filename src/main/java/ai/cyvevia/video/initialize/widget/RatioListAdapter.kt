/*
 * Shows aspect-ratio presets in a RecyclerView and highlights one row, chosen by position. Diffing
 * compares only the ratio for both identity and content, so a new title or icon with the same
 * ratio is not rebound. onBindViewHolder fills the title and the description text. Row clicks go
 * to an ActionClickListener built with this adapter, the holder and the bound item.
 */
package ai.cyvevia.video.initialize.widget

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.ItemRaitoListBinding
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.util.extensions.FontType
import app.editor.dispatch.SwitchFunction2
import app.ratio.RatioPresentData
import app.ui.widget.ActionClickListener

class RatioListAdapter(val listener: SwitchFunction2):
    ListAdapter<RatioPresentData, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    /**
     * Starts at 1, so the second row is highlighted by default. getSelectedItem needs the list to
     * hold at least selectedPosition + 1 items.
     */
    var selectedPosition = 1

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<RatioPresentData> =
            object : DiffUtil.ItemCallback<RatioPresentData>() {
                override fun areContentsTheSame(oldItem: RatioPresentData, newItem: RatioPresentData): Boolean {
                    return oldItem.ratio == newItem.ratio
                }

                override fun areItemsTheSame(oldItem: RatioPresentData, newItem: RatioPresentData): Boolean {
                    return oldItem.ratio == newItem.ratio
                }
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_raito_list, parent, false)
        return RatioViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as RatioViewHolder
        val data = getItem(position)
        val binding = holder.binding
        val root = binding.root
        val bgView = binding.bgView
        val icon = binding.icon
        val context = root.context
        binding.title.text = data.title
        binding.desc.apply {
            // CUSTOM shows a localized label in the default typeface. Any other ratio shows
            // width:height in Montserrat SemiBold Italic; width 16 and height 9 give 16:9.
            text = when (data.ratio) {
                AspectRatio.CUSTOM -> {
                    context.getString(R.string.create_project_custom_ratio)
                }
                else -> {
                    "${data.ratio.width}:${data.ratio.height}"
                }
            }
            typeface = when (data.ratio) {
                AspectRatio.CUSTOM -> {
                    Typeface.DEFAULT
                }
                else -> {
                    context.resources.getFont(FontType.Montserrat_SemiBoldItalic.id)
                }
            }
        }
        // Highlighting follows the position, not the item. Changing selectedPosition alone does
        // not rebind rows, so they refresh only when the adapter is notified.
        if (position == selectedPosition) {
            icon.setImageResource(data.iconSelectedResId)
            bgView.visibility = View.VISIBLE
            binding.desc.apply {
                setTextColor(context.resources.getColor(com.renbenix.cyvevia.uiwidget.R.color.color_first_level))
            }
        } else {
            icon.setImageResource(data.iconNormalResId)
            bgView.visibility = View.GONE
            binding.desc.apply {
                setTextColor(context.resources.getColor(com.renbenix.cyvevia.uiwidget.R.color.color_second_level))
            }
        }
        root.setOnClickListener(ActionClickListener(this, holder, data, 0))
    }

    fun getSelectedItem() = getItem(selectedPosition)

    class RatioViewHolder(root: View) : RecyclerView.ViewHolder(root) {
       // Bound once per holder from the inflated row and reused on every later bind.
       val binding = ItemRaitoListBinding.bind(root)
    }
}
