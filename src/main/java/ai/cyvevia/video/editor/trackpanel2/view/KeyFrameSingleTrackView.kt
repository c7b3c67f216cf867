/*
 * Draws one track item and its key-frame markers through the drawers held by a TrackItemLayout,
 * maps an x coordinate to a knob, marker or item hit, and applies knob drags and shifts to the
 * item and the view model. The layout comes either directly or from layerRenderer; while it is
 * null, drawing, hit tests and edits do nothing. Edits are bounded by the view model's range pair
 * and are followed by a layout update. The view model must be assigned before moveKnob, shiftFrame
 * or reset run.
 */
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
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackResourceFetcher
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import app.editor.layer.KeyFrameDrawItem
import app.editor.layer.KeyFrameLayerDrawer
import app.editor.layer.LayerKnobDrawer
import app.editor.layer.ThumbnailLabelDrawer
import app.editor.layer.TrackRangeDrawer
import app.editor.layer.BarrierDrawer
import com.google.common.reflect.L

class KeyFrameSingleTrackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Backing field for viewModel; reading either one before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _viewModel: TrackPanelViewModel

    /** The track's view model under the name its panel hands it on by (KeyFrameSingleTrackPanel's init). */
    var viewModel: TrackPanelViewModel
        get() = _viewModel
        set(value) {
            _viewModel = value
        }
    var trackItemLayout: TrackItemLayout? = null

    /** The renderer of the track's layer (TimeRemappingView); setting it hands its layout to this view. */
    var layerRenderer: renderer.LayerRenderer? = null
        set(value) {
            // Clearing the renderer also clears trackItemLayout, which disables drawing and hit
            // testing.
            field = value
            trackItemLayout = value?.layout
        }

    /** The key-frame markers that the drawer laid out last. */
    @Suppress("UNCHECKED_CAST")
    private val KeyFrameLayerDrawer.markers: List<KeyFrameDrawItem>
        get() = items as List<KeyFrameDrawItem>

    /**
     * Returns early when there is no layout or no range, and in three blocked cases: the start
     * knob pushed toward the start while startFrame already equals the lower bound, and either
     * knob pushed inward while the item is one frame long.
     */
    fun moveKnob(knobType: KnobType, moveDirection: Direction, deltaFrame: Int) {
        val track = trackItemLayout ?: return
        val rangeModel = _viewModel.range ?: return
        if (knobType == KnobType.START && moveDirection == Direction.START && track.getItem().startFrame == rangeModel.first) {
            return
        }
        if (knobType == KnobType.START && moveDirection == Direction.END && track.getItem().frameCount == 1) {
            return
        }
        if (knobType == KnobType.END && moveDirection == Direction.START && track.getItem().frameCount == 1) {
            return
        }
        val lower = rangeModel.first
        val upper = rangeModel.second
        val converter = track.timeConverter as L
        // Only the magnitude of deltaFrame is used, and moveDirection gives the sign: a delta of
        // -3 with Direction.END moves by 3 toward the end.
        val moveStep = Math.abs(deltaFrame)
        if (knobType == KnobType.START) {
            if (moveDirection == Direction.START) {
                // The start call gets the negated step with the lower bound and the count call the
                // positive step with the upper bound, the reverse of the END-direction branch.
                val newStart = converter.b0(-moveStep, lower)
                val newEnd = converter.a0(moveStep, upper)
                track.getItem().apply {
                    startFrame = newStart
                    frameCount = newEnd
                }
                track.updateLayout(includeEffects = false)
            } else {
                // If the step would carry the start to or past the upper bound, the item is left
                // unchanged and only its layout is updated: with startFrame 40, step 15 and upper
                // 50, 55 >= 50, so nothing moves.
                if (track.getItem().startFrame + moveStep >= upper) {
                    track.updateLayout(includeEffects = false)
                } else {
                    val newStart = converter.b0(moveStep, lower)
                    val newEnd = converter.a0(-moveStep, upper)
                    track.getItem().apply {
                        startFrame = newStart
                        frameCount = newEnd
                    }
                    track.updateLayout(includeEffects = false)
                }
            }
        } else {
            // The end knob keeps startFrame and passes a negative step for Direction.START and a
            // positive one for Direction.END.
            val signedStep = if (moveDirection == Direction.START) -moveStep else moveStep
            val newEnd = converter.a0(signedStep, upper)
            track.getItem().apply {
                frameCount = newEnd
                // The right edge is recomputed as the left edge plus the converter's value for the
                // new count, and only this branch updates the layout with effects included.
                drawRect.right = track.getItem().drawRect.left + converter.E(newEnd)
            }
            track.updateLayout(includeEffects = true)
        }
    }

    fun shiftFrame(moveDirection: Direction, deltaFrame: Int) {
        val selected = _viewModel.editingState ?: return
        // The distance falls by deltaFrame: 10 with a delta of 4 becomes 6. It is written back to
        // the view model even when no layout is attached, because that check comes after.
        selected.movingDistance += -deltaFrame
        _viewModel.setEditingState(selected)
        val track = trackItemLayout ?: return
        (track.keyFrameDrawer as KeyFrameLayerDrawer).unbindLayer(track.getItem())
    }

    /**
     * Clears the editing state, selected layer, target layer and long-press mode, refreshes the
     * selection between these steps and requests a redraw.
     */
    fun reset() {
        _viewModel.setEditingState(null)
        _viewModel.setSelectedLayerId(null)
        _viewModel.setTargetLayer(null)
        _viewModel.updateSelection()
        _viewModel.setLongPressMode(null)
        invalidate()
    }

    /**
     * Priority: start knob, end knob (selected items only), keyframe marker, item bounds, then
     * NONE. The test uses the bounds' vertical center, so only x matters.
     */
    fun hitTest(xPos: Float): HitTestResult {
        val track = trackItemLayout
        if (track != null) {
            val centerY = track.getItem().drawRect.centerY()
            // Knobs are only tested on a selected item, and the left handle comes first, so where
            // both handles contain x the start knob wins.
            if (track.getItem().isSelected) {
                if (track.getItem().leftHandleRect.contains(xPos, centerY)) {
                    return KnobHitResult(
                        guid = track.getItem().guid,
                        direction = Direction.START,
                        type = track.getItem().trackIndex,
                        actOnMask = false
                    )
                }
                if (track.getItem().rightHandleRect.contains(xPos, centerY)) {
                    return KnobHitResult(
                        guid = track.getItem().guid,
                        direction = Direction.END,
                        type = track.getItem().trackIndex,
                        actOnMask = false
                    )
                }
            }
            // Markers are tried in list order and the first whose rect contains the point wins.
            val matchedFrame = (track.keyFrameDrawer as KeyFrameLayerDrawer).markers
                .firstOrNull { it.rect.contains(xPos, centerY) }
                ?.keyFrame

            if (matchedFrame != null) {
                return FrameHitResult(keyframe = matchedFrame)
            }
            if (track.getItem().drawRect.contains(xPos, centerY)) {
                return LayerHitResult(
                    guid = track.getItem().guid,
                    trackIndex = track.getItem().trackIndex
                )
            }
        }
        // NONE is also returned when no layout is attached.
        return HitTestConstants.NONE
    }

    fun refresh() {
        // The layout is updated without effects before invalidate, so the next onDraw reads the
        // drawers after the update.
        trackItemLayout?.updateLayout(false)
        invalidate()
    }

    fun refreshTrack() = refresh()

    /**
     * Drawing follows the painter's order, so each layer covers the ones before it: range
     * background, item layer with beat markers, curve labels, mask, barriers, key-frame icons,
     * then knobs on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val track = trackItemLayout ?: return
        with(track.totalFrameBgDrawer as TrackRangeDrawer) {
            canvas.drawPath(shape as Path, painter as Paint)
        }
        // The save/restore pair undoes any clip or transform the layer or beat-marker drawing
        // leaves on the canvas before the remaining drawers run.
        canvas.save()
        (track.layerDrawer as L).B(canvas)
        track.trackFrameLabelDrawer.drawBeatMarkers(canvas)
        canvas.restore()

        (track.curveDrawer as ThumbnailLabelDrawer?)?.draw(canvas)

        with(track.curveMaskDrawer as TrackRangeDrawer) {
            (shape as RectF?)?.let { canvas.drawRect(it, painter as Paint) }
        }

        // Each barrier bitmap is drawn only when its rect exists and the bitmap loads, and it is
        // scaled to fill that rect.
        with(track.barrierDrawer as BarrierDrawer) {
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

        for (marker in (track.keyFrameDrawer as KeyFrameLayerDrawer).markers) {
            val panel = track.keyFrameDrawer as KeyFrameLayerDrawer
            // A marker is shown active when its frameIndex equals the value read from the drawer's
            // source, or when it asks for a highlight.
            val isActive = (panel.source as L).G() == marker.keyFrame.frameIndex ||
                    marker.needHighlight
            val key = marker.keyFrame
            // A marker with no type is skipped, and each of the six types picks a selected or
            // unselected icon.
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
            // A bitmap that fails to load leaves that marker undrawn.
            val bitmap = (panel.resource as TrackResourceFetcher).loadBitmap(iconResource, (panel.host as View).context)
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, marker.rect, panel.paint)
            }
        }
        (track.selectDrawer as LayerKnobDrawer).drawKnobs(canvas)
    }
}
