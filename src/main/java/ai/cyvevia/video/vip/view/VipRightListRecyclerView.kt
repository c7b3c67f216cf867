package ai.cyvevia.video.vip.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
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

    /** A finger is on the list: from its first touch until the gesture ends. */
    var isTouching: Boolean = false
        private set

    private var gestureEndAction: (() -> Unit)? = null

    /** [action] runs each time a gesture on the list ends (finger lifted or gesture cancelled). */
    fun setActionOnGestureEnd(action: () -> Unit) {
        gestureEndAction = action
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> isTouching = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isTouching = false
                gestureEndAction?.invoke()
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
