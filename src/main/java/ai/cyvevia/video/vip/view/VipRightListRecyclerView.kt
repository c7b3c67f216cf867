package ai.cyvevia.video.vip.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * The VIP rights list of the subscribe pages. It scrolls by itself: the page's runnable moves it
 * 15 px every 40 ms while [autoScroll] is set, and the page clears [autoScroll] while the user
 * drags the list or the pager.
 */
class VipRightListRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    var autoScroll: Boolean = false
}
