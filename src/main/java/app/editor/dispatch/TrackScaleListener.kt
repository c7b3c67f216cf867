/*
 * One listener serves three pinch targets, and type chooses how target is cast, so a mismatched
 * pair throws ClassCastException. Type 0 marks the handler as multi-touch when scaling begins,
 * then forwards each scaleFactor and cancels its pending long press. Type 1 scales the monitor
 * view unless it is in anchor mode. Any other type zooms the layout to an absolute scale and
 * records when the pinch ended.
 */
package app.editor.dispatch

import ai.cyvevia.video.editor.TransformUiType
import ai.cyvevia.video.editor.monitor.MonitorView
import ai.cyvevia.video.editor.trackpanel.ZoomFrameLayout
import android.view.ScaleGestureDetector

/**
 * Handles scale events for pinch-to-zoom. [type] selects the [target]:
 * 0 for a [TrackGestureHandler], 1 for a [MonitorView], 2 for a [ZoomFrameLayout].
 */
internal class TrackScaleListener(
    private val target: Any,
    private val type: Int,
) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        when (type) {
            // Set here as well so the handler stops feeding its gesture detector from the start of
            // the pinch.
            0 -> (target as TrackGestureHandler).multiTouch = true
            2 -> (target as ZoomFrameLayout).scaleListener
        }
        // The base class returns true, so the detector goes on with the gesture for every type.
        return super.onScaleBegin(detector)
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        when (type) {
            0 -> {
                (target as TrackGestureHandler).apply {
                    val listener = listener
                    listener?.onScaleChanged(detector.scaleFactor)
                    view.removeCallbacks(longPressRunnable)
                }
                return true
            }
            1 -> {
                val scaleFactor = detector.scaleFactor
                val monitorView = target as MonitorView
                if (monitorView.transformUiType != TransformUiType.ANCHOR) {
                    monitorView.scaleBy(scaleFactor)
                }
                return false
            }
            else -> {
                val zoomLayout = target as ZoomFrameLayout
                if (zoomLayout.zoomListener == null) {
                    return false
                }
                // The zoom is absolute: a current scale of 2.0 and a factor of 1.1 give
                // zoomTo(2.2). Without a trackHelper the method returns false and does not zoom.
                val scale = detector.scaleFactor * (zoomLayout.trackHelper ?: return false).scale
                zoomLayout.zoomTo(scale)
                return true
            }
        }
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        super.onScaleEnd(detector)
        when (type) {
            // The end time is stored only for the zoom layout.
            2 -> (target as ZoomFrameLayout).lastScaleEventTime = detector.eventTime
        }
    }
}
