/*
 * Shows past search keywords as a clickable list. ListAdapter diffs submitted string lists so that
 * only changed rows update. Each row holder is its own click listener and passes the tapped
 * keyword to the optional Interaction. Binding sets the row text and gives each row a newly built
 * background with rounded corners and a thin, faintly translucent black stroke.
 */
package ai.cyvevia.video.editor.effect.search.adapter

import app.cyvevia.action.ColorPalette
import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.ItemSearchHistoryBinding
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat
import obnovex.StringDiffCallback
import kotlin.math.roundToInt

class SearchHistoryListAdapter(private val interaction: Interaction? = null) : ListAdapter<String, RecyclerView.ViewHolder>(StringDiffCallback()) {

    inner class SearchHistoryVH(view: View, val interaction: Interaction?) : RecyclerView.ViewHolder(view), View.OnClickListener {

        val binding = ItemSearchHistoryBinding.bind(view)

        init {
            view.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // The position is NO_POSITION while a row is being removed or laid out again. Clicks
            // at that moment, or with no listener set, are ignored.
            if (absoluteAdapterPosition != RecyclerView.NO_POSITION && interaction != null) {
                interaction.onKeyClick(getItem(absoluteAdapterPosition))
            }
        }
    }

    interface Interaction {

        fun onKeyClick(keyword: String)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val keyword = getItem(position)
        // The cast holds because onCreateViewHolder only ever creates SearchHistoryVH.
        val vh = holder as SearchHistoryVH
        vh.binding.historyText.text = keyword
        val rootFrame = vh.binding.rootView
        val backgroundDrawable = GradientDrawable().apply {
            cornerRadius = dpToPxFloat(10)
            // setStroke takes whole pixels, so the fractional half-dp width is rounded to the
            // nearest integer.
            val stroke = dpToPxFloat(0.5).roundToInt()
            val strokeColor = ColorPalette.colorFromHex("000000", 0.06f)
            this.setStroke(stroke, strokeColor)
        }
        rootFrame.background = backgroundDrawable
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        SearchHistoryVH(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_search_history, parent, false
            ), interaction
        )

}
