/*
 * Shows a row of color swatches, each a rounded card with a smaller inner square that gets a white
 * border when its color equals selectedColor. The views are built in code and found by tag in the
 * holder. onItemClick is copied into each holder when the holder is created, so it has to be set
 * before the list first creates its rows.
 */
package ai.cyvevia.video.editor.view

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.renbenix.cyvevia.model.domain.FrameLabelModel
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat

import java.util.ArrayList

class FrameLabelColorAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Compared by exact value with each item's color. Every item with a matching color, including
     * duplicates, is drawn with the border. A new value shows only after rows are bound again.
     */
    var selectedColor: Int = 0

    /**
     * Gets the clicked row's adapter position and that row's color.
     */
    var onItemClick: ((Int, Int) -> Unit)? = null

    val items = ArrayList<FrameLabelModel>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as FrameLabelColorVH
        // getOrNull skips binding when the position is outside the current item list.
        items.getOrNull(position)?.apply {
            vh.cardView.setCardBackgroundColor(color)
            val itemColor = color
            vh.strokeView.background = GradientDrawable().apply {
                // The stroke is 2dp for the selected color and 0 for all others, so only matching
                // swatches show the white ring.
                setStroke(
                    (if (itemColor == selectedColor) 2 else 0).dpToPx(),
                    Color.WHITE
                )
                cornerRadius = 5.dpToPxFloat()
            }
            vh.itemView.setOnClickListener {
                // The position is read when the click happens, not when the row is bound. This
                // keeps it correct after items move, but it can be RecyclerView.NO_POSITION (-1)
                // for a row that is being removed.
                vh.onItemClick?.invoke(vh.bindingAdapterPosition, color)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // The view tree is a 32dp FrameLayout holding a MaterialCardView, which holds a centered
        // 28dp View. The tags "cardView" and "strokeView" must match the lookups in
        // FrameLabelColorVH.
        return FrameLabelColorVH(
            FrameLayout(parent.context).apply {
                addView(
                    MaterialCardView(context).apply {
                        tag = "cardView"
                        radius = 8.dpToPxFloat()
                        cardElevation = 0f
                        maxCardElevation = 0f
                        addView(
                            View(context).apply {
                                tag = "strokeView"
                            },
                            FrameLayout.LayoutParams(28.dpToPx(), 28.dpToPx()).apply {
                                gravity = Gravity.CENTER
                            }
                        )
                    }
                )
                layoutParams = ViewGroup.LayoutParams(32.dpToPx(), 32.dpToPx())
            },
            onItemClick
        )
    }

    inner class FrameLabelColorVH(
        layout: FrameLayout,
        val onItemClick: ((Int, Int) -> Unit)?,
    ) : RecyclerView.ViewHolder(layout) {
        /**
         * findViewWithTag also searches nested children, so it finds both views inside the card.
         */
        val cardView: MaterialCardView = layout.findViewWithTag("cardView")
        val strokeView: View = layout.findViewWithTag("strokeView")
    }
}
