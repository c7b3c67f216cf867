/*
 * A LinearLayoutManager that keeps the inherited layout but hands every smooth scroll to a
 * CenteringSmoothScroller instead of the default scroller.
 */
package ai.cyvevia.video.initialize.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.widget.CenteringSmoothScroller

class CenterLinearLayoutManager : LinearLayoutManager {
    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    )

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * The state argument is ignored. Each call builds a new scroller aimed at the adapter position
     * and starts it through this manager, which stops any different scroller that is still
     * running.
     */
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        val centeringSmoothScroller: RecyclerView.SmoothScroller =
            CenteringSmoothScroller(recyclerView.context)
        centeringSmoothScroller.targetPosition = position
        startSmoothScroll(centeringSmoothScroller)
    }
}
