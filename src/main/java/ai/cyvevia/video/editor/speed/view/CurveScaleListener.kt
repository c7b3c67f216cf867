/*
 * Pinch-zoom handler for SpeedCurveView. It multiplies the zoom recorded at gesture start by the
 * detector's factor and clamps the result with minScale. It then asks the view to rebuild the
 * scroll from the starting zoom and scroll offset.
 */
package ai.cyvevia.video.editor.speed.view

import convert.coerceInFloat

import android.view.ScaleGestureDetector

internal class CurveScaleListener(private val timelineView: SpeedCurveView) :
    ScaleGestureDetector.SimpleOnScaleGestureListener() {
    private var startScale: Float
    private var startScrollX: Int
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val newScale = startScale * detector.scaleFactor
        val minScale = timelineView.minScale
        timelineView.zoom = newScale.coerceInFloat(1f, minScale)
        timelineView.scrollToPosition(startScale, startScrollX)
        timelineView.invalidate()
        // Not consumed, so the scale factor stays relative to the gesture start
        return false
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        startScale = timelineView.zoom
        startScrollX = timelineView.scrollX
        return super.onScaleBegin(detector)
    }

    /**
     * Seeds the start values so that onScale has a baseline even before onScaleBegin runs.
     */
    init {
        startScale = timelineView.zoom
        startScrollX = timelineView.scrollX
    }
}
