/*
 * Shows each ColorItem as a fixed 32dp swatch inside a wrapper frame and reports taps and
 * selection changes through two callbacks. Each view holder gets a click handler at creation that
 * forwards to onColorPicked. Binding watches for the bordered item, which stands for the current
 * selection, and calls onItemSelected once per change. DiffUtil identifies items by color and
 * compares them by equality, so toggling a border rebinds an existing row instead of replacing it.
 */
package ai.cyvevia.video.editor.effect.view.hsl.widget

import ai.cyvevia.video.editor.effect.view.colorview.widget.ColorRoundRectIndicator
import android.util.Size
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import app.effects.ColorItem

/**
 * 颜色列表的适配器
 */
class HSLParamColorListAdapter :
    ListAdapter<ColorItem, HSLParamColorListAdapter.ColorListVH>(diffCallback) {
    var onColorPicked: ((ColorItem) -> Unit)? = null
    var onItemSelected: ((ColorItem, Int) -> Unit)? = null

    private val indicatorTag = "ColorRoundRectIndicator"
    private val indicatorSize = Size(32.dpToPx(), 32.dpToPx())
    /**
     * This is compared by equality, so a later item equal to it is not reported again.
     */
    private var lastNotifiedItem: ColorItem? = null
    override fun onBindViewHolder(holder: ColorListVH, position: Int) {
        val item = getItem(position)
        val indicator = holder.indicator
        if (item != null) {
            indicator.setColor(item.color)
            indicator.setWithBorder(item.withBorder)
            // 点击事件
            holder.itemView.setOnClickListener { holder.clickHandler(item) }
        }
        // 通知选中项位置
        if (item.withBorder && item != lastNotifiedItem) {
            // This fires only when the bordered item changes, so rebinds during scrolling do not
            // repeat the centering scroll.
            lastNotifiedItem = item
            onItemSelected?.invoke(item, holder.absoluteAdapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorListVH {
        val ctx = parent.context
        val wrapper = FrameLayout(ctx)
        val indicator = ColorRoundRectIndicator(ctx)
        // The tag lets the view holder find the indicator inside the wrapper without being given a
        // direct reference.
        indicator.tag = indicatorTag
        wrapper.addView(
            indicator, FrameLayout.LayoutParams(indicatorSize.width, indicatorSize.height)
        )
        wrapper.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The lambda reads onColorPicked at click time, so a callback assigned after the holders
        // exist still takes effect.
        return ColorListVH(wrapper, clickHandler = { item -> onColorPicked?.invoke(item) })
    }

    inner class ColorListVH(
        wrapper: FrameLayout, internal val clickHandler: (ColorItem) -> Unit
    ) : RecyclerView.ViewHolder(wrapper) {
        /**
         * The indicator is looked up once per holder, so binding does no view search.
         */
        internal val indicator = itemView.findViewWithTag<ColorRoundRectIndicator>(indicatorTag)
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<ColorItem>() {
            override fun areItemsTheSame(oldItem: ColorItem, newItem: ColorItem): Boolean {
                // Color alone is the identity: two items with the same color count as the same row
                // even if their border differs.
                return oldItem.color == newItem.color
            }

            override fun areContentsTheSame(oldItem: ColorItem, newItem: ColorItem): Boolean {
                return oldItem == newItem
            }
        }
    }
}
