/*
 * Fills a six-column grid of shape cells built entirely in code. onCreateViewHolder makes a square
 * FrameLayout holding a padded shape image with a mask image stacked above it, and ViewHolder
 * finds both again by tag. onBindViewHolder shows the mask only for selected items, loads the
 * item's vector drawable tinted with a theme color and attaches a ClickDispatcher carrying the
 * item. Callers change items directly, and nothing here calls notify, so a caller that changes
 * items must notify the adapter.
 */
package ai.cyvevia.video.editor.shape.adapter

import ai.cyvevia.video.R
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.setPadding
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.ui.ClickDispatcher
import com.renbenix.cyvevia.uiwidget.R as UiR
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import com.renbenix.cyvevia.util.extensions.ContextUtils.getScreenSize
import editpanel2.ClickActionHandler
import shapes.ShapeItem

class ShapeGridAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<ShapeItem>()
    var selectionListener: ClickActionHandler? = null
    /**
     * ViewHolder finds the child views by these tags, so each tag must stay unique inside a cell.
     */
    val SHAPE_IMAGE_TAG = "shapeImage"
    val MASK_IMAGE_TAG = "maskImage"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = FrameLayout(parent.context)
        val spanCount = 6
        // Screen width minus 16dp on each side and five 8dp gaps, split over 6 columns with
        // integer division; at 1080px wide and 3px per dp, (1080 - 96 - 120) / 6 = 144px per
        // square cell.
        val size =
            (parent.context.getScreenSize().width - 16.dpToPx() * 2 - 8.dpToPx() * (spanCount - 1)) / spanCount
        root.layoutParams = FrameLayout.LayoutParams(size, size)
        root.setBackgroundResource(R.drawable.shape_bg)
        val shapeView = AppCompatImageView(parent.context).apply {
            tag = SHAPE_IMAGE_TAG
            setPadding(8.dpToPx())
            scaleType = ImageView.ScaleType.CENTER_INSIDE
        }
        root.addView(shapeView)
        // Added after the shape view, so the mask draws over it when visible.
        val maskView = AppCompatImageView(parent.context).apply {
            tag = MASK_IMAGE_TAG
            setImageResource(R.drawable.shape_mask_icon)
        }
        root.addView(maskView)
        return ViewHolder(root)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns this ViewHolder.
        val realHolder = holder as ViewHolder
        val item = items[position]
        realHolder.maskView.isVisible = item.selected
        // If VectorDrawableCompat.create returns null, the safe call passes null and the cell's
        // previous image is cleared; a new tinted drawable is built on every bind.
        realHolder.shapeView.setImageDrawable(VectorDrawableCompat.create(realHolder.shapeView.resources, item.resId, null)?.apply {
            setTint(ContextCompat.getColor(realHolder.shapeView.context, UiR.color.color_first_level))
        })
        // A new listener is set on each bind, so a recycled cell never keeps the previous item.
        realHolder.itemView.setOnClickListener(ClickDispatcher(22, this, item))
    }

    inner class ViewHolder(root: FrameLayout) : RecyclerView.ViewHolder(root) {
        val shapeView: AppCompatImageView = root.findViewWithTag(SHAPE_IMAGE_TAG)
        val maskView: AppCompatImageView = root.findViewWithTag(MASK_IMAGE_TAG)
    }

    companion object {
        /**
         * Matches the view type RecyclerView reports when getItemViewType is not overridden, as
         * here.
         */
        const val DEFAULT_TYPE = 0
    }
}
