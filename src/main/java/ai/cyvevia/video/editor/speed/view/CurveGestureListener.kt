/*
 * Turns raw touch gestures on SpeedCurveView into indicator moves and horizontal scrolling. onDown
 * stops a running fling and records that one was running, so the tap that stops a fling does not
 * also move the indicator. A drag away from any item moves the indicator at zoom 1 and scrolls the
 * view when zoomed. A fling passes its velocity to the view's scroller and requests a redraw on
 * the next animation frame.
 */
package ai.cyvevia.video.editor.speed.view

import convert.coerceInInt

import android.view.GestureDetector
import android.view.MotionEvent

internal class CurveGestureListener(private val timelineView: SpeedCurveView) :
    GestureDetector.OnGestureListener {
    private var wasFlinging = false
    override fun onDown(e: MotionEvent): Boolean {
        if (!timelineView.scroller.isFinished) {
            wasFlinging = true
            timelineView.scroller.abortAnimation()
        } else {
            wasFlinging = false
        }
        // GestureDetector delivers later scroll, fling and tap callbacks only when onDown returns
        // true.
        return true
    }

    override fun onShowPress(e: MotionEvent) {}
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        if (!wasFlinging) {
            // Adding scrollX converts the tap to a content coordinate, and dividing by scaledWidth
            // gives a fraction; for example, a tap at x 100 with scrollX 200 and scaledWidth 1000
            // sets 0.3.
            timelineView.layout.setPosition(
                (e.x + timelineView.scrollX) / timelineView.scaledWidth, 0f
            )
            timelineView.invalidate()
        }
        return true
    }

    override fun onScroll(
        e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float
    ): Boolean {
        // When the current touch point is over an item (index ≥ 0), this callback changes nothing.
        val index = timelineView.findItemAt(e2.x, e2.y)
        val positionLayout = timelineView.layout
        if (index < 0) {
            timelineView.apply {
                // At zoom 1 there is nothing to scroll, so the drag positions the indicator: the
                // layout converts the absolute x, padding is removed, and the result is divided by
                // contentWidth.
                if (zoom == 1f) {
                    positionLayout.apply {
                        val absoluteX = e2.x + scrollX
                        val absolutePosition = positionLayout.toValueX(absoluteX)
                        val indicatorPaddedX = absolutePosition - padding.x
                        setPosition(indicatorPaddedX / contentWidth, 0f)
                    }

                } else {
                    // distanceX is previous minus current x, so adding it makes the content follow
                    // the finger. The result is clamped so that, for example, a width of 1000 and
                    // a scaledWidth of 2000 allow a scrollX of 0 to 1000.
                    scrollX = (scrollX + distanceX.toInt())
                        .coerceInInt(0, (scaledWidth - width).toInt())
                }
            }

            timelineView.invalidate()
        }
        return true
    }

    override fun onLongPress(e: MotionEvent) {}
    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        timelineView.apply {
            // Velocity is negated because the scroller tracks scrollX, which grows as content
            // moves left; the bounds match the clamp in onScroll.
            scroller.fling(
                scrollX, 0, -velocityX.toInt(), 0, 0, (scaledWidth - width).toInt(), 0, 0
            )
            postInvalidateOnAnimation()
        }
        return true
    }
}
