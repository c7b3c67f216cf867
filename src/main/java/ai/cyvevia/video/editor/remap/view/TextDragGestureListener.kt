/*
 * Turns touches on a TextDragView into callback events. onDown fires onAutoChangeLeft and cancels
 * both repeat jobs. Once the finger is more than minAutoChangeDistance from where the gesture
 * began, onScroll starts a coroutine in the view's scope that repeats one callback every
 * autoChangeInterval milliseconds; smaller moves fire a single callback each time
 * moveStepThreshold is crossed. The jobs are held on the view, so each branch cancels the other's
 * job.
 */
package ai.cyvevia.video.editor.remap.view

import android.view.GestureDetector
import android.view.MotionEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TextDragGestureListener(private val textDragView: TextDragView) :
    GestureDetector.SimpleOnGestureListener() {
    /**
     * Position where the last single step fired; only the step branch updates it.
     */
    private var lastX = 0f
    private var lastY = 0f

    /**
     * Returning true lets the detector deliver onScroll for the rest of this gesture.
     */
    override fun onDown(e: MotionEvent): Boolean {
        with(textDragView) {
            callback?.onAutoChangeLeft()
            cancelLeftMoveJob()
            cancelRightMoveJob()
        }
        return true
    }

    override fun onScroll(
        e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float
    ): Boolean {
        with(textDragView) {
            val e1x = e1?.x ?: return false
            val e2x = e2.x
            val e2y = e2.y
            when {
                e2x - e1x > minAutoChangeDistance -> {
                    cancelRightMoveJob()
                    // Launched only when no job exists or the last one has finished, so repeated
                    // scroll events keep one loop running.
                    if (leftMoveJob == null || (leftMoveJob?.isActive == false)) {
                        leftMoveJob = scope.launch {
                            while (true) {
                                delay(autoChangeInterval.toLong())
                                callback?.onAutoChangeRight()
                            }
                        }
                    }
                }

                e2x - e1x < -minAutoChangeDistance -> {
                    cancelLeftMoveJob()
                    if (rightMoveJob == null || (rightMoveJob?.isActive == false)) {
                        rightMoveJob = scope.launch {
                            while (true) {
                                delay(autoChangeInterval.toLong())
                                callback?.onDragStarted()
                            }
                        }
                    }
                }

                // Reached only while the drag from the gesture start stays within
                // minAutoChangeDistance. With a threshold of 5, a move from (0,0) to (3,-8) is a
                // right step because y fell by 8.
                e2x - lastX > moveStepThreshold || e2x - lastX < -moveStepThreshold || e2y - lastY > moveStepThreshold || e2y - lastY < -moveStepThreshold -> {
                    // Moving right or up counts as a right step, measured from the previous position
                    val stepRight = e2x - lastX > moveStepThreshold || e2y - lastY < -moveStepThreshold
                    cancelLeftMoveJob()
                    cancelRightMoveJob()
                    lastX = e2x
                    lastY = e2y
                    if (stepRight) {
                        callback?.onAutoChangeRight()
                    } else {
                        callback?.onDragStarted()
                    }
                }
            }
        }
        return true
    }
}
