package activity

import ai.cyvevia.video.editor.trackpanel2.SingleTrackPanel
import ai.cyvevia.video.editor.trackpanel2.common.Boundary
import ai.cyvevia.video.editor.trackpanel2.common.Direction
import ai.cyvevia.video.editor.trackpanel2.common.GestureHandlerListener
import ai.cyvevia.video.editor.trackpanel2.common.HitTestResult
import ai.cyvevia.video.editor.trackpanel2.common.LongPressMode
import app.editor.dispatch.HitTestConstants

/**
 * A callback bound to [owner] and picked by [kind]. 7: the gesture listener of a
 * [SingleTrackPanel] (owner), a track with no knobs or keyframes: horizontal drags and flings move
 * the play position, a pinch zooms, and nothing under the pointer can be long pressed.
 */
class ActivityCallback(private val owner: Any?, private val kind: Int) : GestureHandlerListener {

    private val panel: SingleTrackPanel
        get() = owner as SingleTrackPanel

    /** Redraws the track, the timecode and the strip for the play position, and reports it. */
    private fun positionChanged() {
        val panel = panel
        panel.trackView.refresh()
        panel.pointerView.updateTimecode()
        panel.frameView.invalidate()
        panel.trackOperationCallback?.onPositionChanged(panel.viewModel.frameCount)
        panel.invalidate()
    }

    override fun onGestureCancel() {
        panel.viewModel.refresh()
        panel.trackOperationCallback?.onDragStart()
    }

    override fun onTapEnd() {
        panel.gestureController.longPressMode = LongPressMode.NONE
        panel.trackOperationCallback?.onDragEnd()
    }

    override fun onDragEnd() {
        panel.trackOperationCallback?.onDragEnd()
    }

    override fun onScaleChanged(scale: Float) {
        val panel = panel
        panel.viewModel.applyZoomFactor(scale)
        panel.frameView.invalidate()
        panel.trackView.refresh()
    }

    override fun onBoundaryPressed(boundary: Boundary) {}

    override fun onBoundaryDragged(boundary: Boundary) {}

    override fun onBoundaryReleased(boundary: Boundary) {}

    override fun onLongPressBegin(mode: LongPressMode, longPressBoundary: Boundary) {}

    override fun onPointerMoved(x: Float, y: Float) {}

    override fun onEdgeScroll(direction: Direction, intensity: Float) {}

    /** A horizontal drag of [distance] pixels; drags shorter than one frame are ignored. */
    override fun onKnobMoved(direction: Direction, distance: Float) {
        val frames = panel.viewModel.positionToFrame(distance)
        if (frames != 0) {
            panel.viewModel.scrollBy(frames)
            positionChanged()
        }
    }

    /** A running fling reports its pixel x; pixels are converted to a frame and truncated. */
    override fun onFrameTapped(index: Int) {
        panel.viewModel.setScrollOffset((index / panel.viewModel.pixelsPerFrame).toInt())
        positionChanged()
    }

    override fun onTrackTapped(widgetIndex: Int) {}

    /** No target on this track can be long pressed. */
    override fun hitTest(x: Float, y: Float): HitTestResult = HitTestConstants.NONE

    /**
     * Flings horizontally from the play position's pixel x, clamped between 0 and the last frame's
     * x.
     */
    override fun onItemSelected(layerIndex: Int) {
        val panel = panel
        val startX = (panel.viewModel.pixelsPerFrame * panel.viewModel.frameCount).toInt()
        val maxX = (panel.viewModel.pixelsPerFrame * panel.viewModel.currentIndex).toInt()
        panel.gestureController.scroller.fling(startX, 0, layerIndex, 0, 0, maxX, 0, 0)
        panel.invalidate()
    }

    override fun onItemDeselected(layerIndex: Int) {}
}
