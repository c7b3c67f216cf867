package popup

import android.view.MotionEvent
import android.view.View

/**
 * Touch interceptor of [BindingPopup] while a parent layer is being chosen: a touch outside the
 * popup is consumed, so the popup stays open while the user picks a layer behind it (the outside
 * touch still reaches the window underneath). Other touches go on to the popup.
 */
class OutsideTouchInterceptor : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean = event.action == MotionEvent.ACTION_OUTSIDE
}
