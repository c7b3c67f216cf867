package ai.cyvevia.video.editor.trackpanel2.view

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.trackpanel2.common.Direction
import ai.cyvevia.video.editor.trackpanel2.common.HitTestResult
import ai.cyvevia.video.editor.trackpanel2.common.KnobType
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackPanelViewModel
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.renbenix.cyvevia.model.domain.speedcontrol.RemapKeyFrameType
import track.FrameHitResult
import app.editor.dispatch.HitTestConstants
import app.editor.dispatch.KnobHitResult
import app.editor.dispatch.LayerHitResult
import trackitem.TrackItemLayout

/**
 * Draws and hit-tests a single track item. Every method does nothing when trackItemLayout is null.
 */
class KeyFrameSingleTrackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Must be assigned before moveKnob, shiftFrame or reset is called.
     */
    lateinit var _viewModel: TrackPanelViewModel
    var trackItemLayout: TrackItemLayout? = null

    fun moveKnob(knobType: KnobType, moveDirection: Direction, deltaFrame: Int) {
        val track = trackItemLayout ?: return
        val rangeModel = _viewModel.range ?: return
        // A START knob already at the range's first frame cannot move further toward START.
        if (knobType == KnobType.START && moveDirection == Direction.START && track.item.startFrame == rangeModel.first) {
            return
        }
        // When endFrame is 1, the START knob cannot move toward END and the END knob cannot move
        // toward START.
        if (knobType == KnobType.START && moveDirection == Direction.END && track.item.endFrame == 1) {
            return
        }
        if (knobType == KnobType.END && moveDirection == Direction.START && track.item.endFrame == 1) {
            return
        }
        val lower = rangeModel.first
        val upper = rangeModel.second
        val converter = track.timeConverter
        // Only moveDirection sets the sense; the sign of deltaFrame is dropped. A deltaFrame of -3
        // with Direction.END still moves 3 toward END.
        val moveStep = Math.abs(deltaFrame)
        if (knobType == KnobType.START) {
            if (moveDirection == Direction.START) {
                // Start and end are recomputed together, with opposite-signed steps passed
                // alongside lower and upper.
                val newStart = converter.b0(-moveStep, lower)
                val newEnd = converter.a0(moveStep, upper)
                track.item.apply {
                    startFrame = newStart
                    endFrame = newEnd
                }
                // START knob moves keep keyframes as they are; only the END knob path passes
                // refreshKeyframes = true.
                track.updateLayout(refreshKeyframes = false)
            } else {
                // If the step would reach or pass upper, the frames stay unchanged but the layout
                // is still refreshed.
                if (track.item.startFrame + moveStep >= upper) {
                    track.updateLayout(refreshKeyframes = false)
                } else {
                    val newStart = converter.b0(moveStep, lower)
                    val newEnd = converter.a0(-moveStep, upper)
                    track.item.apply {
                        startFrame = newStart
                        endFrame = newEnd
                    }
                    track.updateLayout(refreshKeyframes = false)
                }
            }
        } else {
            val signedStep = if (moveDirection == Direction.START) -moveStep else moveStep
            val newEnd = converter.a0(signedStep, upper)
            track.item.apply {
                endFrame = newEnd
                // Only the right edge moves: left plus converter.E(newEnd).
                bounds.right = track.item.bounds.left + converter.E(newEnd)
            }
            track.updateLayout(refreshKeyframes = true)
        }
    }

    fun shiftFrame(moveDirection: Direction, deltaFrame: Int) {
        val selected = _viewModel.selectedTrackInfo ?: return
        // movingDistance accumulates the negated delta, and moveDirection is ignored. Two calls
        // with deltaFrame 5 add -10.
        selected.movingDistance += -deltaFrame
        // The selection is pushed even when there is no layout to unbind from.
        _viewModel.setSelectedTrack(selected)
        val track = trackItemLayout ?: return
        track.keyFrameDrawer.unbindLayer(track.item)
    }

    fun reset() {
        _viewModel.setSelectedTrack(null)
        _viewModel.setFocusedItem(null)
        _viewModel.setSyncTarget(null)
        // updateSelection runs after selection, focus and sync target are cleared, but before
        // long-press mode is.
        _viewModel.updateSelection()
        _viewModel.setLongPressMode(null)
        invalidate()
    }

    /**
     * Priority: start knob, end knob (movable items only), keyframe marker, item bounds, then
     * NONE. The test uses the bounds' vertical center, so only x matters.
     */
    fun hitTest(xPos: Float): HitTestResult {
        val track = trackItemLayout
        if (track != null) {
            val centerY = track.item.bounds.centerY()
            if (track.item.movable) {
                if (track.item.startHandle().contains(xPos, centerY)) {
                    return KnobHitResult(
                        layerId = track.item.guid,
                        direction = Direction.START,
                        trackIndex = track.item.trackIndex,
                        isVideoLayer = false
                    )
                }
                if (track.item.endHandle().contains(xPos, centerY)) {
                    return KnobHitResult(
                        layerId = track.item.guid,
                        direction = Direction.END,
                        trackIndex = track.item.trackIndex,
                        isVideoLayer = false
                    )
                }
            }
            // When markers overlap, the first one in list order wins.
            val matchedFrame = track.keyFrameDrawer.markers
                .firstOrNull { it.rect.contains(xPos, centerY) }
                ?.keyFrame

            if (matchedFrame != null) {
                return FrameHitResult(keyframe = matchedFrame)
            }
            if (track.item.bounds.contains(xPos, centerY)) {
                return LayerHitResult(
                    layerId = track.item.guid,
                    trackIndex = track.item.trackIndex
                )
            }
        }
        return HitTestConstants.NONE
    }

    fun refresh() {
        trackItemLayout?.updateLayout(false)
        invalidate()
    }

    /**
     * Paint order is background, layer, beat markers, curve, mask, barriers, keyframe icons,
     * knobs; each paints over the ones before it.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val track = trackItemLayout ?: return
        with(track.totalFrameBgDrawer) {
            canvas.drawPath(shape, paint)
        }
        // save/restore stops canvas state changed by the layer and beat-marker drawers from
        // reaching later layers.
        canvas.save()
        track.layerDrawer.B(canvas)
        track.trackFrameLabelDrawer.drawBeatMarkers(canvas)
        canvas.restore()

        track.curveDrawer?.drawContent(canvas)

        with(track.curveMaskDrawer) {
            shape?.let { canvas.drawRect(it, paint) }
        }

        with(track.barrierDrawer) {
            val panelPaint = paint
            val panelView = view
            val fetcher = resourceFetcher
            val leftRect = startRect
            if (leftRect != null) {
                fetcher.loadBitmap(R.drawable.icon_layer_barrier_left, panelView.context)
                    ?.let { canvas.drawBitmap(it, null, leftRect, panelPaint) }
            }

            val rightRect = endRect
            if (rightRect != null) {
                fetcher.loadBitmap(R.drawable.icon_layer_barrier_right, panelView.context)
                    ?.let { canvas.drawBitmap(it, null, rightRect, panelPaint) }
            }
        }

        for (marker in track.keyFrameDrawer.markers) {
            val panel = track.keyFrameDrawer
            // A marker is highlighted when its frame equals owner.G() or when needHighlight is
            // set.
            val isActive = panel.owner.G() == marker.keyFrame.frameIndex ||
                    marker.needHighlight
            val key = marker.keyFrame
            // Markers without a type are not drawn.
            val remapType = key.type ?: continue
            val iconResource = when (remapType) {
                RemapKeyFrameType.NORMAL ->
                    if (isActive) R.drawable.icon_keyframe_normal_selected else R.drawable.icon_keyframe_normal_unselected
                RemapKeyFrameType.LEFT_FREEZE ->
                    if (isActive) R.drawable.icon_keyframe_freeze_left_selected else R.drawable.icon_keyframe_freeze_left_unselected
                RemapKeyFrameType.RIGHT_FREEZE ->
                    if (isActive) R.drawable.icon_keyframe_freeze_right_selected else R.drawable.icon_keyframe_freeze_right_unselected
                RemapKeyFrameType.LOCK_FREEZE ->
                    if (isActive) R.drawable.icon_keyframe_freeze_lock_selected else R.drawable.icon_keyframe_freeze_lock_unselected
                RemapKeyFrameType.ALL_FREEZE ->
                    if (isActive) R.drawable.icon_keyframe_freeze_all_selected else R.drawable.icon_keyframe_freeze_all_unselected
                RemapKeyFrameType.LOCK_ALL_FREEZE ->
                    if (isActive) R.drawable.icon_keyframe_freeze_lock_all_selected else R.drawable.icon_keyframe_freeze_lock_all_unselected
            }
            val bitmap = panel.source.loadBitmap(iconResource, panel.target.context)
            // A marker whose icon fails to load is skipped.
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, marker.rect, panel.linePaint)
            }
        }
        track.selectDrawer.drawKnobs(canvas)
    }
}
