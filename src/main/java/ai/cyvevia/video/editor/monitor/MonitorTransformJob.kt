/*
 * Turns a drag on the monitor view into a new center in source pixels. It maps the touch-down
 * point through the fit scale and the letterbox offset, then subtracts the scaled drag. It snaps
 * each axis whose assist guide is shown, and reports through the listener at most once per
 * throttle interval, using the view's lastFrameTime as shared state.
 */
package ai.cyvevia.video.editor.monitor

import android.graphics.Point
import android.graphics.PointF
import android.util.Size
import kotlin.math.ceil

/**
 * Maps the drag offset from view coordinates to source coordinates and reports the new center
 * to the transform listener, throttled by the view's interval.
 */
class MonitorTransformJob(
    private val view: MonitorView,
    private val offsetX: Float,
    private val offsetY: Float,
) {

    fun execute() {
        if (!view.canTransform()) return
        val dataSource = view.transformParamsSource ?: return

        val srcSize = dataSource.getImageSize()
        val viewSize = Size(view.width, view.height)

        // Source pixels per view pixel for a fit-inside layout: a view wider than the source, such
        // as a 1000x500 view with a 1920x1080 source, scales by height, so 1080/500 = 2.16.
        val scale = if (viewSize.width / viewSize.height.toFloat() > srcSize.width / srcSize.height.toFloat()) {
            srcSize.height.toFloat() / viewSize.height
        } else {
            srcSize.width.toFloat() / viewSize.width
        }

        val down = view.downCenter ?: return
        // The fraction of the touch-down point is truncated before scaling.
        val srcDownX = down.x.toInt()
        val srcDownY = down.y.toInt()

        // Removes the margin on the padded axis; with the numbers above, x maps to x*2.16 - (1080
        // - 960) = x*2.16 - 120.
        val srcPoint = if (view.width / view.height.toFloat() > srcSize.width / srcSize.height.toFloat()) {
            Point(
                (srcDownX * scale - (view.width * scale / 2 - srcSize.width / 2)).toInt(),
                (srcDownY * scale).toInt(),
            )
        } else {
            Point(
                (srcDownX * scale).toInt(),
                (srcDownY * scale - (view.height * scale / 2 - srcSize.height / 2)).toInt(),
            )
        }


        val currentCenterX = srcPoint.x - offsetX * scale
        val currentCenterY = srcPoint.y - offsetY * scale
        val newCenter = PointF(
            currentCenterX,
            currentCenterY,
        )

        val assistShown = view.horizontalAssistShown
        val verticalAssistShown = view.verticalAssistShown
        if (assistShown) {
            newCenter.x = srcSize.width / 2f
        }
        if (verticalAssistShown) {
            newCenter.y = srcSize.height / 2f
        }

        val curTime = System.currentTimeMillis()
        // Updates that fall inside the interval are dropped, not deferred.
        if (curTime - view.lastFrameTime >= view.throttleInterval) {
            view.transformListener?.onSizeChanged(ceil(newCenter.x).toInt(), ceil((newCenter.y)).toInt())
            view.lastFrameTime = curTime
        }
    }
}
