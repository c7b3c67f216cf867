/*
 * Turns GestureDetector callbacks into GestureHandlerListener calls, reading and writing the state
 * held by TrackGestureHandler. onDown resets that state for each gesture, schedules the delayed
 * long press and stops the scroller. onScroll picks an axis, records a direction on the scroller
 * and, in drag modes, works out a Boundary when the pointer nears an edge. onFling then reads the
 * direction left by the last scroll. onLongPress and onShowPress do nothing because long press
 * runs through the handler's runnable.
 */
package app.editor.dispatch

import ai.cyvevia.video.editor.trackpanel2.common.Boundary
import ai.cyvevia.video.editor.trackpanel2.common.Direction
import ai.cyvevia.video.editor.trackpanel2.common.LongPressMode
import ai.cyvevia.video.editor.trackpanel2.common.MoveDirection
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

/**
 * Handles various types of touch events on the timeline, controlled by [TrackGestureHandler].
 */
internal class TrackGestureListener(private val controller: TrackGestureHandler) :
    GestureDetector.OnGestureListener {

    /**
     * onGestureCancel runs on every down. With a long press mode active, no new long press is
     * scheduled and the scroller is left running.
     */
    override fun onDown(e: MotionEvent): Boolean {
        controller.apply {
            val delta = longPressRunnable
            lockedDirection = null
            view.removeCallbacks(boundaryRunnable)
            listener?.onGestureCancel()
            if (longPressMode != LongPressMode.NONE) {
                return false
            }
            // Remember where the press started for the delayed long press check.
            delta.x = e.x
            delta.y = e.y
            // Removed by onScroll, onSingleTapUp, onScale and by up or cancel in the handler, so
            // it runs only if none of these happen within 500 ms.
            view.postDelayed(delta, 500L)
            // A new touch halts any fling still running.
            scroller.forceFinished(true)
        }
        return true
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float,
    ): Boolean {
        controller.apply {
            if (longPressMode != LongPressMode.NONE) return false
            // The direction comes from the last onScroll: a drag that last moved DOWN uses
            // velocityY.
            val velocity = if (scroller.direction == Direction.UP || scroller.direction == Direction.DOWN) {
                velocityY
            } else {
                velocityX
            }
            // A velocity of -30 against a minimum of 50 gives abs 30 < 50, so the fling is dropped
            // and false is returned.
            if (abs(velocity) < minFlingVelocity || abs(velocity) > maxFlingVelocity) return false

            when (scroller.direction) {
                Direction.START, Direction.END -> {
                    // Negating gives the same sign as onScroll distances: a fling to the left has
                    // a negative velocityX, which becomes positive, as distanceX is for a leftward
                    // move.
                    listener?.onItemSelected(-velocityX.toInt())
                }
                Direction.UP, Direction.DOWN -> {
                    listener?.onItemDeselected(-velocityY.toInt())
                }
            }
        }
        return true
    }

    override fun onLongPress(e: MotionEvent) {
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float,
    ): Boolean {
        val moveDirection: MoveDirection
        controller.apply {
            val boundaryRunnable = boundaryRunnable
            val scroller = scroller
            val view = view

            // Any movement past touch slop cancels the pending long press.
            view.removeCallbacks(longPressRunnable)
            if (lockedDirection == null) {
                // Ties go vertical: distanceX 3 and distanceY 3 lock Vertical.
                moveDirection = if (abs(distanceX) > abs(distanceY)) {
                    MoveDirection.Horizontal
                } else {
                    MoveDirection.Vertical
                }
                lockedDirection = moveDirection
            }

            // Dragging a layer, keyframe or knob follows the dominant axis of each move;
            // otherwise the axis chosen at the first move is kept.
            val isHorizontal = if (longPressMode == LongPressMode.LAYER ||
                longPressMode == LongPressMode.KEYFRAME ||
                longPressMode == LongPressMode.KNOB_START ||
                longPressMode == LongPressMode.KNOB_END
            ) {
                abs(distanceX) > abs(distanceY)
            } else {
                lockedDirection == MoveDirection.Horizontal
            }

            if (isHorizontal) {
                // distanceX is the previous x minus the current x, so moving from 200 to 190 gives
                // 10 and END.
                val direction = if (distanceX > 0) Direction.END else Direction.START
                scroller.direction = direction

                val mode = longPressMode
                when (mode) {
                    // A plain scroll goes straight to onKnobMoved with no edge check.
                    LongPressMode.NONE -> {
                        listener?.onKnobMoved(direction, distanceX)
                    }
                    // In TRACK mode horizontal moves are ignored and scroller.boundary is left as
                    // it was.
                    LongPressMode.TRACK -> return false
                    else -> {
                        view.removeCallbacks(boundaryRunnable)

                        // Edge zones are 100 raw pixels wide. With width 1080, x ≥ 980 gives END
                        // and x ≤ 100 gives START.
                        val boundary = when {
                            e2.x >= view.width - 100 -> Boundary.END
                            e2.x <= 100 -> Boundary.START
                            else -> Boundary.NONE
                        }
                        scroller.boundary = boundary

                        listener?.onKnobMoved(direction, distanceX)
                        // onBoundaryDragged follows onKnobMoved only inside an edge zone, and
                        // scroller.boundary holds NONE otherwise.
                        if (boundary != Boundary.NONE) {
                            listener?.onBoundaryDragged(boundary)
                        }
                    }
                }
            } else {
                // Same sign rule: a finger moving up gives positive distanceY and DOWN.
                val direction = if (distanceY > 0) Direction.DOWN else Direction.UP
                scroller.direction = direction

                if (longPressMode == LongPressMode.NONE) {
                    listener?.onEdgeScroll(direction, distanceY)
                } else {
                    view.removeCallbacks(boundaryRunnable)

                    val boundary = when {
                        // Zones are 40 dp from each edge. The bottom check comes first, so on a
                        // view shorter than 80 dp BOTTOM wins.
                        e2.y >= view.height - dpToPx(40) -> Boundary.BOTTOM
                        e2.y <= dpToPx(40) -> Boundary.TOP
                        else -> Boundary.NONE
                    }
                    scroller.boundary = boundary

                    listener?.onEdgeScroll(direction, distanceY)
                    if (boundary != Boundary.NONE) {
                        listener?.onBoundaryDragged(boundary)
                    }
                }
            }
        }
        return true
    }

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        controller.apply {
            // Taps are reported only outside long press and multi-touch. The pending runnables are
            // removed so a long press cannot fire after the tap.
            if (longPressMode == LongPressMode.NONE && !multiTouch) {
                listener?.onPointerMoved(e.x, e.y)
                view.removeCallbacks(boundaryRunnable)
                view.removeCallbacks(longPressRunnable)
                return true
            }
        }
        return false
    }
}
