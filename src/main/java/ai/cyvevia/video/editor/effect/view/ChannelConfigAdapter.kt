/*
 * Builds selectable option cells for a list of integer-valued effect parameters, creating every
 * view in code rather than from XML. onCreateViewHolder picks one of two cell styles from keyword
 * and sizes each cell from the screen width and the current items count, so both must be set
 * before the list first lays out; holders created earlier keep their old size. onBindViewHolder
 * fills the card and label found by tag in ChannelMappingVH and swaps background and typeface on
 * the selected flag. Taps are routed through an ItemClickListener built with the holder, item and
 * position.
 */
package ai.cyvevia.video.editor.effect.view

import ai.cyvevia.video.R
import ai.cyvevia.video.album.ui.ItemClickListener
import app.editor.dispatch.SwitchFunction2
import app.effect.EffectRegistry
import app.effects.EffectParamListIntValueModel
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat as dpToPxF
import com.renbenix.cyvevia.util.extensions.ContextUtils.getScreenSize
import com.renbenix.cyvevia.uiwidget.R as UiWidgetR

import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView

class ChannelConfigAdapter : RecyclerView.Adapter<ChannelConfigAdapter.ChannelMappingVH>() {

    internal val items = ArrayList<EffectParamListIntValueModel>()

    /**
     * Any value containing "_Channel" selects the square, evenly divided cell style; every other
     * value, including the empty default, selects the rounded style.
     */
    var keyword = ""

    var onItemClick: ((EffectParamListIntValueModel) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ChannelMappingVH, position: Int) {
        // A position past the end of items binds nothing and leaves the holder showing whatever it
        // held before.
        val item = items.getOrNull(position)
        if (item == null) return
        // name
        val tv = holder.label.apply {
            // Shows the registry's text for this key when the lookup yields one, otherwise the raw
            // item text.
            text = EffectRegistry.entries[item.text] as String? ?: item.text
            setTextColor(holder.itemView.resources.getColor(UiWidgetR.color.color_first_level, null))
        }
        // bg
        holder.cardView.apply {
            // Both branches set background and typeface, so a recycled holder never keeps the
            // previous item's selected look.
            if (item.selected) {
                setBackgroundResource(R.drawable.bg_effect_param_btn_unselected)
                tv.setTypeface(null, Typeface.BOLD)
            } else {
                setBackgroundResource(R.drawable.bg_white_gray_stroke_round_rect)
                tv.setTypeface(null, Typeface.NORMAL)
            }
        }
        // A fresh listener on each bind carries the current item and position into the click.
        holder.itemView.setOnClickListener(ItemClickListener(holder, item, position, 2))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelMappingVH {
        val view = if(keyword.contains("_Channel")){
            FrameLayout(parent.context).apply {
                addView(MaterialCardView(parent.context).apply {
                    tag = "cardView"
                    radius = 8.dpToPxF()
                    cardElevation = 0f
                    maxCardElevation = 0f
                    addView(TextView(parent.context).apply {
                        tag = "tv"
                        gravity = Gravity.CENTER
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        setTextColor(ContextCompat.getColor(context, UiWidgetR.color.color_first_level))
                    }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    layoutParams = FrameLayout.LayoutParams(
                        if (items.size == 0){
                            48.dpToPx()
                        }else {
                            (((parent.context.getScreenSize().width - 66.dpToPx()) - (items.size-1) * 4.dpToPx()) / items.size)
                        }, if (items.size == 0){
                            48.dpToPx()
                        }else {
                            (((parent.context.getScreenSize().width - 66.dpToPx()) - (items.size-1) * 4.dpToPx()) / items.size)
                        }
                    ).apply {
                        gravity = Gravity.CENTER_VERTICAL
                    }
                })
                layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        } else {
            FrameLayout(parent.context).apply {
                addView(MaterialCardView(parent.context).apply {
                    tag = "cardView"
                    radius = 12.dpToPxF()
                    cardElevation = 0f
                    maxCardElevation = 0f
                    minimumWidth = 40.dpToPx()
                    addView(TextView(parent.context).apply {
                        tag = "tv"
                        gravity = Gravity.CENTER
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        setTextColor(ContextCompat.getColor(context, UiWidgetR.color.color_first_level))
                    }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                        gravity = Gravity.CENTER
                        leftMargin = 2.dpToPx()
                        rightMargin = 2.dpToPx()
                    })
                    layoutParams = FrameLayout.LayoutParams(
                        if (items.size > 5) {
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        } else {
                            ((parent.context.getScreenSize().width - 96.dpToPx()) - (items.size-1) * 8.dpToPx() - 8.dpToPx()) / items.size
                        }, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                })
                layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
        return ChannelMappingVH(view, SwitchFunction2(this, 19))
    }

    inner class ChannelMappingVH(itemView: FrameLayout, val clickListener: SwitchFunction2) : RecyclerView.ViewHolder(itemView) {

        /**
         * Both cell styles tag their card and label identically, so this one holder type serves
         * either layout.
         */
        val cardView: MaterialCardView = itemView.findViewWithTag("cardView")

        val label: TextView = itemView.findViewWithTag("tv")

    }

}
