package ai.cyvevia.video.editor.transform

import ai.cyvevia.video.R
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.transform.ui.Item
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx

/**
 * A row of equal-width tabs, one per item: an icon (R.id.tab_bar_item_icon) above a title
 * (R.id.tab_bar_item_title). A tap asks the listener with the tapped view and its index; the owner
 * styles the items and sets selectedIndex when the selection takes effect.
 */
class Tabbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    var items: List<Item> = emptyList()
        private set
    val itemViews = ArrayList<View>()
    /** -1 while no tab is selected. */
    var selectedIndex = -1
    private var onTabSelected: ((View, Int) -> Boolean)? = null

    init {
        orientation = HORIZONTAL
    }

    fun setOnTabSelectedListener(listener: (View, Int) -> Boolean) {
        onTabSelected = listener
    }

    /** Rebuilds every tab in the normal state; the selection is cleared. */
    fun setItems(items: List<Item>) {
        this.items = items
        removeAllViews()
        itemViews.clear()
        selectedIndex = -1
        items.forEachIndexed { index, item ->
            val icon = ImageView(context).apply {
                id = R.id.tab_bar_item_icon
                setImageResource(item.icon.normal)
            }
            val title = TextView(context).apply {
                id = R.id.tab_bar_item_title
                text = item.title.normal
                setTextColor(item.tint.normal)
                gravity = Gravity.CENTER
            }
            val itemView = LinearLayout(context).apply {
                orientation = VERTICAL
                gravity = Gravity.CENTER
                // No tag: the transform view finds each panel by its type's label as tag.
                addView(icon, LayoutParams(dpToPx(24), dpToPx(24)))
                addView(title)
                setOnClickListener { v -> onTabSelected?.invoke(v, index) }
            }
            addView(itemView, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            itemViews.add(itemView)
        }
    }
}
