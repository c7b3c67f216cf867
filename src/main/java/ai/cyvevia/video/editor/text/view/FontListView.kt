/*
 * A horizontal list of font packages backed by one FontListAdapter, with 12dp gaps and edge
 * margins. submitItems replaces the list. On the first fill, or when asked, it posts a scroll
 * toward the selected item.
 */
package ai.cyvevia.video.editor.text.view

import editpanel2.ClickActionHandler
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import ai.cyvevia.video.editor.text.adapter.FontListAdapter
import ai.cyvevia.video.editor.trackpanel.panel.decoration.SimpleSpaceItemDecoration
import com.renbenix.cyvevia.uiwidgetModule.CenterLayoutManager
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import app.font.ui.FontPackageUI
import app.text.ScrollToSelectedRunnable

class FontListView @JvmOverloads constructor(
    paramContext: Context,
    paramAttributeSet: AttributeSet? = null,
    paramInt: Int = DEFAULT_VALUE,
) : RecyclerView(paramContext, paramAttributeSet, paramInt) {
    val fontAdapter = FontListAdapter()
    /**
     * An alias of fontAdapter that returns the same instance.
     */
    val listAdapter: FontListAdapter get() = fontAdapter

    var onItemClick: ((FontPackageUI) -> Unit)? = null

    init {
        setHasFixedSize(true)
        layoutManager = CenterLayoutManager(
            context,
            RecyclerView.HORIZONTAL,
            false,
        )
        // No item animator, so list changes show without change animations.
        setItemAnimator(null)

        addItemDecoration(
            SimpleSpaceItemDecoration(
                right = 12.dpToPx(),
                orientation = SimpleSpaceItemDecoration.Orientation.HORIZONTAL,
                margins = arrayOf(
                    16.dpToPx(),
                    0.dpToPx(),
                    28.dpToPx(),
                    0.dpToPx(),
                ),
            ),
        )

        fontAdapter.itemListener = ClickActionHandler(this, 5)
        setAdapter(fontAdapter)
    }

    fun submitItems(item: List<FontPackageUI>, needScrollToSelect: Boolean) {
        // Captured before submitList; true only when the adapter held no items.
        val isOnce = fontAdapter.itemCount == 0
        fontAdapter.submitList(item.toMutableList())

        if (isOnce || needScrollToSelect) {
            // Posted so the scroll runs on a later message-loop turn, not during this call.
            post(ScrollToSelectedRunnable(item, this@FontListView, isOnce))
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
