/*
 * Feeds each touch event on the timeline view to a pinch detector and a gesture detector, and
 * keeps the state that TrackGestureListener and TrackScaleListener read and change.
 * handleTouchEvent always passes the event to the scale detector first. Single-pointer events then
 * go to the gesture detector unless a multi-pointer gesture has been seen since the last up or
 * cancel. advanceScroll is meant to be called repeatedly while the scroller runs, and reports its
 * position on the axis set by the last scroll.
 */
package app.editor.dispatch

import ai.cyvevia.video.editor.trackpanel2.common.Boundary
import ai.cyvevia.video.editor.trackpanel2.common.Direction
import ai.cyvevia.video.editor.trackpanel2.common.GestureHandlerListener
import ai.cyvevia.video.editor.trackpanel2.common.LongPressMode
import ai.cyvevia.video.editor.trackpanel2.common.MoveDirection
import app.cyvevia.action.BoundActionFunction
import app.cyvevia.action.UiActionRunnable
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.ViewConfiguration
import android.view.ViewGroup

/**
 * Handles various types of touch events on the timeline.
 */
class TrackGestureHandler(val view: ViewGroup) {

    // The listener for the gesture events.
    var listener: GestureHandlerListener? = null

    // Set while a pinch or a multi-pointer gesture is going on, until the pointers go up.
    var multiTouch = false
    /**
     * Axis fixed by the first scroll of a gesture; TrackGestureListener.onDown clears it.
     */
    var lockedDirection: MoveDirection? = null
    /**
     * While not NONE, onFling and taps are refused, and scrolls are treated as drags that check
     * the view edges.
     */
    var longPressMode = LongPressMode.NONE

    /**
     * The scroller's direction also decides which velocity onFling uses and which coordinate
     * advanceScroll reports.
     */
    val scroller = TrackScroller(view.context).apply {
        direction = Direction.START
        boundary = Boundary.NONE
    }
    /**
     * A fling whose speed on the chosen axis falls outside these two bounds is ignored.
     */
    val minFlingVelocity = ViewConfiguration.get(view.context).scaledMinimumFlingVelocity.toFloat()
    val maxFlingVelocity = ViewConfiguration.get(view.context).scaledMaximumFlingVelocity.toFloat()

    val longPressRunnable = LongPressRunnable(SwitchFunction2(this, 0))
    val pendingRunnable = BoundActionFunction(this, 9)
    val boundaryRunnable = UiActionRunnable(this, 6)
    val scaleDetector = ScaleGestureDetector(view.context, TrackScaleListener(this, 0))

    // A [GestureDetector] to handle taps, swipes, and flings. Long press is detected through
    // [longPressRunnable] instead, so the detector's own long press is disabled.
    val gestureDetector =
        GestureDetector(view.context, TrackGestureListener(this)).apply {
            setIsLongpressEnabled(false)
        }

    /**
     * Each call steps the scroller once. START or END reports currX to onFrameTapped, and UP or
     * DOWN reports currY to onTrackTapped. Once computeScrollOffset returns false, onDragEnd is
     * called, again on every later call.
     */
    fun advanceScroll() {
        val s = scroller
        if (s.computeScrollOffset()) {
            when (s.direction) {
                Direction.START, Direction.END -> {
                    val l = listener
                    if (l != null) {
                        l.onFrameTapped(s.currX)
                    }
                }
                Direction.UP, Direction.DOWN -> {
                    val l = listener
                    if (l != null) {
                        l.onTrackTapped(s.currY)
                    }
                }
            }
        } else {
            listener?.onDragEnd()
        }
    }

    fun handleTouchEvent(event: MotionEvent) {
        scaleDetector.onTouchEvent(event)
        // Two pointers count as multi-touch even when the detector sees no pinch.
        if (scaleDetector.isInProgress || event.pointerCount > 1) {
            multiTouch = true
            // Pending runnables are cancelled only outside a long press mode, so a drag that is
            // under way keeps them.
            if (longPressMode == LongPressMode.NONE) {
                view.removeCallbacks(boundaryRunnable)
                view.removeCallbacks(longPressRunnable)
            }
        } else {
            // After a second pointer, the rest of the gesture is kept from gestureDetector until
            // up or cancel clears multiTouch, so the pointer that remains becomes neither a scroll
            // nor a tap.
            if (!multiTouch) {
                gestureDetector.onTouchEvent(event)
            }
            when (event.action) {
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    multiTouch = false
                    listener?.onTapEnd()
                    view.removeCallbacks(boundaryRunnable)
                    view.removeCallbacks(longPressRunnable)
                }
            }
        }
    }
}
