/*
 * Draws the one clip under speed edit, tells where a touch landed on it, and resizes it when a
 * knob is dragged. The panel sets _viewModel and editState. editState is the only clip state
 * drawn, and each method that touches the clip skips it when it is null. The view model gives the
 * size, bounds, frame range, selected track and track state that updateKnobBounds and dragKnob
 * read. The clip's own item carries the frames, rects and selection that hitTest, dragKnob and
 * onDraw use.
 */
package ai.cyvevia.video.editor.trackpanel2.speed

import app.cyvevia.action.ColorPalette

import app.editor.dispatch.HitTestConstants
import app.editor.dispatch.KnobHitResult
import app.editor.dispatch.LayerHitResult

import app.trackpanel.knob.KnobTrackItemView

import app.editor.layer.IconRowDrawer
import app.editor.layer.LayerKnobDrawer
import app.editor.layer.ThumbnailLabelDrawer

import ai.cyvevia.video.editor.TrackListMode
import ai.cyvevia.video.editor.trackpanel2.common.Direction
import ai.cyvevia.video.editor.trackpanel2.common.HitTestResult
import ai.cyvevia.video.editor.trackpanel2.common.KnobType
import ai.cyvevia.video.editor.trackpanel2.viewmodel.BaseTrackSelector
import ai.cyvevia.video.editor.trackpanel2.viewmodel.SingleTrackPanelViewModel

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import com.renbenix.cyvevia.util.extensions.ContextUtils

import kotlin.math.abs

class LinearSpeedTrackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Set by LinearSpeedTrackPanel's init; updateKnobBounds, reset and dragKnob throw if they run
     * before that.
     */
    lateinit var _viewModel: SingleTrackPanelViewModel

    /**
     * Null means there is no clip: hitTest answers NONE, dragKnob returns, and onDraw paints only
     * the two knob rects.
     */
    var editState: KnobTrackItemView? = null

    /**
     * These rects are reused, filled by updateKnobBounds and painted by onDraw, so no Rect is made
     * on each draw.
     */
    private val knobBounds: Pair<Rect, Rect> = Rect() to Rect()
    private val paint = Paint().apply {
        isAntiAlias = true
        color = ColorPalette.getOffWhite()
    }

    /**
     * The sign of i is dropped, and moveDirection alone sets the way the knob moves. If the clip,
     * range, selected track or track state is missing, the call ends with nothing changed.
     */
    fun dragKnob(
        knobType: KnobType,
        moveDirection: Direction, i: Int,
    ) {
        val item = editState ?: return
        val range = _viewModel.getRange() ?: return
        val track = _viewModel.getSelectedTrack() ?: return
        val duration = track.frameCount
        val startFrame = track.startFrame
        val trackState = _viewModel.getTrackState() ?: return

        // The checks below read the view model's selected track, while the changes further down go
        // to the clip's own item.
        val maxDuration = trackState.last
        if (knobType == KnobType.START) {
            when (moveDirection) {
                Direction.START -> {
                    // Example with range (0, 300): a start knob at frame 0 can't move further
                    // left.
                    if (startFrame <= range.first) {
                        return
                    }
                }

                Direction.END -> {
                    // Example: when the track state's last value is 100, a start at 99 or a
                    // one-frame clip can't move its start right.
                    if (startFrame >= maxDuration - 1 || duration <= 1) {
                        return
                    }
                }

                else -> {}
            }
        } else if (knobType == KnobType.END) {
            when (moveDirection) {
                Direction.START -> {
                    if (duration <= 1) {
                        return
                    }
                }

                Direction.END -> {
                    // Example with range (0, 300): an end frame of 300 stops the end knob from
                    // growing.
                    if (track.endFrame >= range.second) {
                        return
                    }
                }

                else -> {}
            }
        }

        val minFrame = range.first
        val maxFrame = range.second

        val timeScale = item.timeScale
        val distance = abs(i)

        if (knobType == KnobType.START) {
            val dStartFrame: Pair<Int, Int>
            if (moveDirection == Direction.START) {
                // If we're moving it to the left, we need to reduce start frame
                val startFrame = timeScale.b0(-distance, minFrame)
                val duration = timeScale.a0(distance, maxFrame)

                dStartFrame = startFrame to duration
            } else {
                // Validate that we can go right
                if (item.item.startFrame + distance >= maxFrame) {
                    item.layout(false)
                    return
                }

                // If we're moving to the right, we need to increase start frame
                val startFrame = timeScale.b0(distance, minFrame)
                val duration = timeScale.a0(-distance, maxFrame)

                dStartFrame = startFrame to duration
            }

            // The start knob writes both values and leaves drawRect to layout(false).
            item.item.startFrame = dStartFrame.first
            item.item.frameCount = dStartFrame.second

            item.layout(false)
            return
        }


        // Now we handle duration. First we calculate duration
        val newDuration = timeScale.a0(
            if (moveDirection == Direction.START) {
                -distance
            } else {
                distance
            }, maxFrame
        )

        // The end knob changes only the frame count, using distance with a sign set by
        // moveDirection, and it moves drawRect's right edge itself before layout(true).
        item.item.frameCount = newDuration
        item.item.drawRect.right = item.item.drawRect.left + timeScale.E(newDuration)

        item.layout(true)
    }

    /**
     * The body is checked first, so a point inside both the body and a handle counts as the body.
     * Handles answer only for a selected clip in Normal mode, and a null timeScale.c counts as
     * Normal.
     */
    fun hitTest(x: Float, y: Float): HitTestResult {
        var validator: HitTestResult = HitTestConstants.NONE

        editState?.let {
            if (it.item.drawRect.contains(x, y)) {
                validator = LayerHitResult(it.item.guid, it.item.trackIndex)
            } else {
                if (it.item.isSelected) {
                    val trackListMode = (it.timeScale.c as BaseTrackSelector?)?.getTrackListMode() ?: TrackListMode.Normal
                        when(trackListMode) {
                            TrackListMode.Normal -> {
                                if (it.item.leftHandleRect.contains(x, y)) {
                                    validator =
                                        KnobHitResult(it.item.guid, Direction.START, it.item.trackIndex, false)
                                } else if (it.item.rightHandleRect.contains(x, y)) {
                                    validator =
                                        KnobHitResult(it.item.guid, Direction.END, it.item.trackIndex, false)

                                }
                            }
                            else -> {
                            }
                        }
                }
            }
        }
        return validator
    }

    /**
     * The knob rects are rebuilt and the view redraws even when there is no clip.
     */
    fun reset() {
        editState?.layout(false)

        updateKnobBounds()

        invalidate()
    }

    /**
     * No invalidate happens here, so the new color shows on the next draw.
     */
    fun setHighlighted(highlighted: Boolean) {
        editState?.let {
            // The item is replaced by a copy. Clearing the highlight sets its text color back to -1
            // (white), as every other track item has.
            it.item = it.item.copy(
                textColor = if (highlighted) {
                    ColorPalette.getNearBlack()
                } else {
                    -1
                }
            )
        }
    }

    /**
     * Without a size, both rects keep their last values.
     */
    fun updateKnobBounds() {
        val viewport = _viewModel.getSize() ?: return

        val viewportWidth = viewport.first
        val viewportHeight = viewport.second

        val (first, second) = knobBounds
        val bounds = _viewModel.getBounds()
        // A bounds height of zero falls back to 244 dp.
        val height = if (bounds.height() == 0) ContextUtils.dpToPx(244) else bounds.height()

        first.set(0, 0, viewportWidth, height)

        if (viewportHeight == -1) {
            second.set(0, 0, 0, 0)

            return
        }

        // Example: viewport (1080, 600) and bounds 2000 x 300 give first (0, 0, 1080, 300) and
        // second (600, 0, 2000, 300).
        second.set(viewportHeight, 0, bounds.width(), height)
    }

    /**
     * The knob rects are painted first, under the clip, and an invisible item leaves only them.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draw the knob bounds
        canvas.drawRect(knobBounds.first, paint)
        canvas.drawRect(knobBounds.second, paint)

        val item = editState ?: return
        if (!item.item.isVisible) {
            return
        }

        // save and restore wrap the body and label drawers, so canvas changes they make don't
        // reach the knobs drawn last, on top.
        canvas.save()
        item.layerDrawer.B(canvas)

        (item.totalFrameBgDrawer as ThumbnailLabelDrawer?)?.draw(canvas)

        (item.fxLabelDrawer as IconRowDrawer).draw(canvas)

        // A null total-frame drawer is skipped, but the label and knob drawers are cast with no
        // null check.
        canvas.restore()

        (item.selectDrawer as LayerKnobDrawer).drawKnobs(canvas)

    }
}
