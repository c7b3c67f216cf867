/*
 * Draws one track item through the KnobTrackItemView held in drawers. It paints a background path
 * and the layer content, and when the item is selected it adds a frame with start and end handles.
 * hitTest turns a touch x into a knob, layer or empty result. adjustKnob moves one edge of the
 * selection while keeping it inside the view model's range and above a minimum span, then lays out
 * the drawer again. Until drawers is set, nothing is drawn or hit; _viewModel must be assigned
 * before adjustKnob runs, because reading an unset lateinit throws.
 */
package ai.cyvevia.video.editor.trackpanel2.preset

import app.cyvevia.action.ColorPalette
import app.editor.dispatch.HitTestConstants
import app.editor.dispatch.KnobHitResult
import app.editor.dispatch.LayerHitResult
import app.editor.layout.SelectionRange
import app.trackpanel.knob.KnobTrackItemView
import app.trackpanel.knob.KnobArrowDrawer
import app.editor.layer.TrackRangeDrawer
import ai.cyvevia.video.editor.trackpanel2.common.Direction
import ai.cyvevia.video.editor.trackpanel2.common.HitTestResult
import ai.cyvevia.video.editor.trackpanel2.common.KnobType
import ai.cyvevia.video.editor.trackpanel2.viewmodel.SingleTrackPanelViewModel
import ai.cyvevia.video.editor.trackpanel2.viewmodel.SingleTrackSelector as TrackMaskInfo

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

class PresetSingleTrackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * A null value disables drawing, hit testing and knob moves; the panel clears it on detach.
     */
    var drawers: KnobTrackItemView? = null
    lateinit var _viewModel: SingleTrackPanelViewModel

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The background drawer must be a non-null TrackRangeDrawer, or the cast or checkNotNull
        // throws while drawing.
        drawers?.let { drawer ->
            val frameBg = checkNotNull(drawer.totalFrameBgDrawer as TrackRangeDrawer?)
            canvas.drawPath(
                frameBg.shape as Path,
                frameBg.painter as Paint
            )
            // Save and restore keep any canvas changes made while drawing the layer from leaking
            // into the selection drawing below.
            canvas.save()
            drawer.layerDrawer.B(canvas)
            canvas.restore()
            // A hard cast, which throws ClassCastException for any other drawer type.
            val selectorDrawer = drawer.fxLabelDrawer as KnobArrowDrawer
            val selector = selectorDrawer.selector
            val itemBounds = selectorDrawer.itemBounds
            val paint = selectorDrawer.paint
            // The frame and handles appear only for a selected item; a null item counts as
            // unselected.
            if (selectorDrawer.item?.isSelected == true) {
                paint.color = selectorDrawer.color
                // Fills the item rectangle, widened by 2 px on each side, in the selector's own
                // color.
                canvas.drawRect(
                    itemBounds.left - 2f,
                    itemBounds.top,
                    itemBounds.right + 2f,
                    itemBounds.bottom,
                    paint
                )
                // padding sets the thickness of the bars above and below the item.
                val dragDistance = selectorDrawer.padding
                // The bars and handles turn lime during a knob long press and are near-black
                // otherwise.
                when (selector.longPressMode?.isKnob == true) {
                    true -> paint.color = ColorPalette.limeAccent
                    else -> paint.color = ColorPalette.nearBlack
                }

                val top = itemBounds.top
                val bottom = itemBounds.bottom
                val left = itemBounds.left - 2f
                val right = itemBounds.right + 2f
                // The top bar overlaps the item by 2 px; with top 10 and padding 6 it covers 4 to
                // 12, and the bottom bar sits just below bottom.
                canvas.drawRect(left, top - dragDistance, right, top +2f, paint)
                canvas.drawRect(left, bottom, right, bottom + dragDistance, paint)

                canvas.drawPath(selectorDrawer.startPath, paint)

                // Both handles use the same isKnob test, so a long press on either knob switches
                // both to their selected bitmaps.
                var left_top2Bitmap =
                    if (selectorDrawer.item != null && selector.longPressMode?.isKnob == true)
                        selectorDrawer.startSelectedBitmap
                    else
                        selectorDrawer.startArrowBitmap

                // A missing bitmap is skipped; a null source rect scales the whole bitmap into the
                // handle rect.
                left_top2Bitmap?.let {
                    canvas.drawBitmap(
                        left_top2Bitmap,
                        null,
                        selectorDrawer.startHandleRect,
                        paint
                    )
                }
                canvas.drawPath(selectorDrawer.endPath, paint)

                val bit = if (selectorDrawer.item != null && selector.longPressMode?.isKnob == true)
                    selectorDrawer.endSelectedBitmap
                else
                    selectorDrawer.endArrowBitmap
                bit?.let {
                    canvas.drawBitmap(
                        bit,
                        null,
                        selectorDrawer.endHandleRect,
                        paint
                    )
                }
            }
        }
    }

    /**
     * invalidate runs even when drawers is null and the layout call is skipped.
     */
    fun refresh() {
        drawers?.layout(false)
        invalidate()
    }

    /**点击区域检测
     * @param x 手指按下坐标
     */
    fun hitTest(x: Float): HitTestResult {
        // No attached drawer means nothing can be hit.
        val selectorDrawer = drawers ?: return HitTestConstants.NONE
        // The test always uses the item's vertical center, so only the touch x decides the result.
        val y = selectorDrawer.item.drawRect.centerY()
        // For a selected item, START is tested before END and both before the body, so a knob wins
        // any overlap, even outside the body rect. An unselected item only has its body tested;
        // for example, a selected item with x inside the end knob gives a KnobHitResult with
        // Direction.END.
        val result = when {
            // 1. Only check knobs if selected
            selectorDrawer.item.isSelected -> {
                when {
                    selectorDrawer.getKnobBounds(KnobType.START).contains(x, y) ->
                        KnobHitResult(selectorDrawer.item.guid, Direction.START, selectorDrawer.item.trackIndex, true)

                    selectorDrawer.getKnobBounds(KnobType.END).contains(x, y) ->
                        KnobHitResult(selectorDrawer.item.guid, Direction.END, selectorDrawer.item.trackIndex, true)

                    selectorDrawer.item.drawRect.contains(x, y) ->
                        LayerHitResult(selectorDrawer.item.guid, selectorDrawer.item.trackIndex)

                    else -> HitTestConstants.NONE
                }
            }
            else -> {
                when {
                    // 2. Check body
                    selectorDrawer.item.drawRect.contains(x, y) ->
                        LayerHitResult(selectorDrawer.item.guid, selectorDrawer.item.trackIndex)

                    else -> HitTestConstants.NONE
                }

            }
        }

        return result
    }

    fun adjustKnob(knobType: KnobType, direction: Direction, distance: Int) {
        // Returns quietly when there is no drawer, range or mask, and lays nothing out.
        val drawer = drawers ?: return
        val midLine = _viewModel.getRange() ?: return
        val mask = _viewModel.getMaskInfo() ?: return
        val startLimit = midLine.first
        val endLimit = midLine.second
        val currentStart = mask.start
        val currentEnd = mask.end
        // maskType serves as the minimum allowed span, end minus start.
        val maskType = _viewModel.getMaskType()
        // Decides whether the move is allowed. The start knob may go left only while above
        // startLimit, and may go right only while the span exceeds maskType. The end knob may go
        // left only under that same span rule; any other direction is allowed only while end is
        // below endLimit. For example, start 100, end 130 and maskType 30 refuses any shrinking.
        val start: Boolean = when (knobType) {
            KnobType.START -> {
                // 移动选区左侧
                when (direction) {
                    Direction.START -> currentStart > startLimit.toInt()
                    Direction.END -> (currentEnd - currentStart) > maskType
                    else -> true
                }
            }
            KnobType.END -> {
                when (direction) {
                    Direction.START -> (currentEnd - currentStart) > maskType
                    else -> (currentEnd < endLimit.toInt())
                }
            }
        }
        // A refused move changes nothing and does not lay out again.
        when (start == true) {
            true -> {
                val timeScale = drawer.timeScale
                // The sign of distance is dropped; direction alone decides it.
                val time = Math.abs(distance)
                when (knobType) {
                    KnobType.START -> when (direction) {
                        // Moving the start knob toward START passes the negative distance.
                        Direction.START -> {
                            drawer.timeScale.c0(-time)
                            drawer.layout(false)
                        }

                        else -> {
                            // With startFrame 990 and a distance of 10, the sum reaches 1000, so
                            // the start stays put and only a layout runs.
                            if (drawer.item.startFrame + time >= 1000) {
                                drawer.layout(false)
                                return
                            }
                            timeScale.c0(time)
                            drawer.layout(false)
                        }
                    }

                    //end
                    KnobType.END -> {
                        // UP and DOWN count as END here and give a positive delta.
                        val deltaFrames = when (direction) {
                            Direction.START -> -time
                            else -> time
                        }
                        // 更新 endFrame，上限为 1000
                        val maskTarget = timeScale.d_2 as TrackMaskInfo?
                        if (maskTarget != null) {
                            // If the cast target or its mask info is null, the end is unchanged,
                            // but layout(true) still runs.
                            val maskInfo = maskTarget.getMaskInfo()
                            if (maskInfo != null) {
                                val startFrame = maskInfo.start
                                // Caps the end at 1000 and then at endLimit, and applies the start
                                // + maskType floor last so that it wins. For example, end 500,
                                // delta 40, endLimit 520, start 480 and maskType 30 give 520.
                                val endFrame =
                                    (maskInfo.end + deltaFrames).coerceAtMost(1000)
                                        .coerceAtMost(endLimit.toInt())
                                        .coerceAtLeast(startFrame + maskType)
                                // Writes a new range that keeps the old start and uses the clamped
                                // end.
                                val maskTarget = timeScale.d_2 as TrackMaskInfo?
                                if (maskTarget != null) {
                                    maskTarget.setMaskInfo(
                                        SelectionRange(
                                            startFrame,
                                            endFrame
                                        )
                                    )
                                }
                            }
                        }
                        // This path lays out with true, whereas the start knob paths pass false.
                        drawer.layout(true)
                    }
                }
            }

            else -> {

            }
        }
    }
}
