/*
 * Shows a list of blend mode items in a RecyclerView, one row each with icon and localized name.
 * The row at selectedIndex gets near-black bold text and a visible mask; every other row gets
 * mid-gray regular text and a hidden mask. The owner fills `modes`, sets `selectedIndex` and calls
 * notifyDataSetChanged itself, because the adapter never changes either field on its own.
 */
package ai.cyvevia.video.editor.blend.adapter

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.MixModeItemBinding
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import blendmode.BlendItem as BlendModeItem
import panel.BlendPanelHandler as ModeSelectedListener
import app.cyvevia.action.ColorPalette as ThemeColors
import app.ui.ClickDispatcher
import app.effects.EffectUI.Companion as StringResolver

class BlendModeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Filled in place by the owner. getItemCount follows its size, so the owner must notify the
     * adapter after every change.
     */
    val modes = arrayListOf<BlendModeItem>()

    /**
     * -1 highlights no row, because no bound position ever equals it.
     */
    var selectedIndex = -1

    inner class ModeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = MixModeItemBinding.bind(itemView)
    }

    var onModeSelected: ModeSelectedListener? = null

    override fun getItemCount(): Int {
        return modes.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ModeViewHolder.
        val holder = holder as ModeViewHolder
        modes[position].let {
            with(holder.itemBinding) {
                imageView.setImageResource(it.iconRes)
                text.text = StringResolver.getString(it.nameKey)
                if (position == selectedIndex) {
                    text.setTextColor(ThemeColors.getNearBlack(ThemeColors.context))
                    text.typeface = Typeface.DEFAULT_BOLD
                } else {
                    text.setTextColor(ThemeColors.getMidGray(ThemeColors.context))
                    text.typeface = Typeface.DEFAULT
                }
                maskView.visibility = if (position == selectedIndex) View.VISIBLE else View.GONE
            }
            // A new listener is set on every bind, so a recycled row dispatches clicks for the
            // item it shows now, not the one it showed before.
            holder.itemView.setOnClickListener(
                ClickDispatcher(
                    5,
                    this,
                    it
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.mix_mode_item, parent, false)
        return ModeViewHolder(view)
    }
}
