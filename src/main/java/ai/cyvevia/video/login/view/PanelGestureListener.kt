/*
 * Handles gestures for several panel views and picks the behavior from type. Type 0 hides a login
 * panel on a tap in its dismiss area, 1 toggles a switch button, 2 scrolls, flings and clicks a
 * zoomable track view, and any other type dismisses a draggable panel on a tap in its touch area.
 * Each branch casts panel to the view class for its type, so a mismatched pair throws
 * ClassCastException.
 */
package ai.cyvevia.video.login.view

import ai.cyvevia.video.editor.effect.view.EffectParamSwitchButton
import ai.cyvevia.video.editor.effect.view.panel.DraggablePanelContainerView
import ai.cyvevia.video.editor.trackpanel.ZoomFrameLayout
import android.animation.ValueAnimator
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.os.bundleOf
import tracking.getAnalytics

class PanelGestureListener(
    private val panel: View,
    private val type: Int
) : GestureDetector.SimpleOnGestureListener() {

    /**
     * True when the gesture overlaps a pinch: a scale is in progress, a scale event came after
     * either touch-down, or either event has more than one pointer; a null first event is skipped.
     */
    fun isNot(
        event: MotionEvent?, event1: MotionEvent
    ): Boolean {
        val targetView = panel as ZoomFrameLayout
        return targetView.scaleGestureDetector.isInProgress ||
            event != null && (targetView.lastScaleEventTime > event.downTime || event.pointerCount > 1) ||
            targetView.lastScaleEventTime > event1.downTime || event1.pointerCount > 1
    }

    /**
     * Only type 1 reports the down as handled; the others return the default false.
     */
    override fun onDown(e: MotionEvent): Boolean = when (type) {
        1 -> true
        else -> super.onDown(e)
    }

    override fun onScroll(
        e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float
    ): Boolean = when (type) {
        2 -> {
            val targetView = panel as ZoomFrameLayout
            if (!isNot(e1, e2)) {
                // The callback gets the negated distance, since distanceX is positive when the
                // finger moves left.
                targetView.onHorizontalScrollCallback?.invoke(-distanceX)
                val trackViewParams = targetView.trackViewParams
                // With frameTimeInterval 40, distanceX 2 gives 2 × 1000 / 40 = 50 steps, while
                // 0.03 gives 0.75, which toLong turns into 0, so the scroll is skipped.
                val timeFramesCount =
                    (distanceX * 1000f / trackViewParams.frameTimeInterval).toLong()
                if (timeFramesCount != 0L) {
                    targetView.scrollAnimation.cancel()
                    // Only the lower bound is applied: toffset 30 plus -50 steps gives 0.
                    var offset = trackViewParams.toffset + timeFramesCount
                    // the offset is clamped to zero
                    if (offset < 0f) {
                        offset = 0f
                    }
                    trackViewParams.toffset = offset
                    // Converts the offset back with the inverse of the step formula, offset ×
                    // frameTimeInterval / 1000.
                    targetView.scrollValueHolder.value =
                        offset * trackViewParams.frameTimeInterval / 1000f
                }
            }
            true
        }
        else -> super.onScroll(e1, e2, distanceX, distanceY)
    }

    override fun onFling(
        e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float
    ): Boolean = when (type) {
        2 -> {
            val targetView = panel as ZoomFrameLayout
            velocityX.toString()
            // During a pinch or without a flingTarget the fling is not consumed and false is
            // returned.
            if (!isNot(e1, e2) && targetView.flingTarget != null) {
                val flingAnimation = targetView.flingAnimation
                flingAnimation.cancel()
                val maxScrollDistance =
                    targetView.trackHelper.maxScrollDistance(targetView.trackHelper.trackParams)
                // The fling starts only when there is room to scroll and the current value already
                // lies within 0 to max; otherwise the event is still consumed.
                if (maxScrollDistance > 0f) {
                    if (targetView.scrollValueHolder.value in 0f .. maxScrollDistance) {
                        // Negated to match the direction used in onScroll.
                        flingAnimation.setStartVelocity(-velocityX)
                        // The bounds are 0 to max for either velocity sign.
                        val (leftLimit, rightLimit) = when {
                            velocityX < 0f -> 0f to maxScrollDistance
                            else -> 0f to maxScrollDistance
                        }
                        flingAnimation.setMinValue(leftLimit)
                        flingAnimation.setMaxValue(rightLimit)
                        // Any exception from start() is logged with the limits instead of being
                        // thrown out of the gesture.
                        try {
                            flingAnimation.start()
                        } catch (ex: Exception) {
                            ex.toString()
                            getAnalytics().logEvent(
                                "onFlingError",
                                bundleOf(
                                    "error" to ex.toString(),
                                    "minValue" to leftLimit,
                                    "maxValue" to rightLimit
                                )
                            )
                        }
                    }
                }
                true
            } else {
                false
            }
        }
        else -> super.onFling(e1, e2, velocityX, velocityY)
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        when (type) {
            0 -> {
                val targetView = panel as LoginDraggablePanelContainerView
                // A tap in dismissArea calls changeVisibility with 0 and the panel height and sets
                // GONE in its callback; a tap there on a panel that is already gone is still
                // consumed.
                if (targetView.dismissArea.contains(e.x, e.y)) {
                    if (targetView.visibility != View.GONE) {
                        targetView.changeVisibility(0f, targetView.height.toFloat()) {
                            targetView.visibility = View.GONE
                        }
                    }
                    return true
                }
                return false
            }

            1 -> {
                (panel as EffectParamSwitchButton).apply {
                    val newValue = !checked
                    val originPadding = thumbPadding
                    if (checked != newValue) {
                        checked = newValue
                        // Turning on moves the thumb to switchWidth − padding − thumbSize, e.g. 48
                        // − 2 − 20 = 26; turning off moves it back to the padding.
                        val to =
                            if (newValue) (switchWidth - originPadding - thumbSize)
                            else originPadding
                        val animator = ValueAnimator()
                        animator.setFloatValues(thumbX, to)
                        @Suppress("MagicNumber")
                        animator.duration = 200L
                        // The switch itself receives the animation updates.
                        animator.addUpdateListener(this)
                        animator.start()
                        // The listener gets the new state at once, before the 200 ms animation
                        // ends.
                        onCheckedChangeListener?.invoke(this, newValue)
                    }
                }
                return true
            }

            2 -> {
                (panel as ZoomFrameLayout).performClick()
                // After the click, the default false is returned.
                return super.onSingleTapUp(e)
            }

            else -> {
                val targetView = panel as DraggablePanelContainerView
                // A tap outside touchArea is left unhandled.
                if (targetView.touchArea.contains(e.x, e.y)) {
                    targetView.dismiss(targetView.panelType)
                    return true
                }
                return false
            }
        }
    }

}
