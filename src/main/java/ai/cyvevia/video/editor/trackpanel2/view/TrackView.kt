/*
 * Renders one track row of the timeline panel and turns a horizontal touch position into a hit
 * result. setLayers installs the track's item presenters into layerViews, stamped with this row's
 * trackIndex and sorted. hitTest checks the visibility toggle, then the drag handle, then the
 * layers. handleTouch passes the result to the shared TrackPanelViewModel as a selection and a
 * long-press mode, and onDraw paints every visible layer through its drawers, then overlays knobs
 * and a translucent mask. viewModel and trackIndex must be set before setLayers, touches or
 * resets, since each of these reads them.
 */
package ai.cyvevia.video.editor.trackpanel2.view

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.trackpanel2.common.Direction
import ai.cyvevia.video.editor.trackpanel2.common.HitTestResult
import ai.cyvevia.video.editor.trackpanel2.common.LongPressMode
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackPanelViewModel
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import app.shape.repository.ElementComparator
import hittest.HandleHitResult
import app.editor.dispatch.HitTestConstants
import app.editor.dispatch.KnobHitResult
import app.editor.dispatch.LayerHitResult
import hittest.VisibilityHitResult
import app.editor.layer.LayerItem
import ai.cyvevia.video.editor.trackpanel2.viewmodel.BaseTrackSelector
import android.graphics.Paint
import app.cyvevia.convert.loadResourceInto
import trackitem.TrackItemPresenter

class TrackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Must be assigned before reset, handleTouch or onDraw run; reading a lateinit property
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: TrackPanelViewModel

    var isActive: Boolean = true

    /**
     * Stays -1 until the owner assigns the row; setLayers copies it into every item and hit
     * results carry it, so set it before setLayers.
     */
    var trackIndex: Int = -1

    /**
     * When true, onDraw covers the whole row with a 40% white overlay; the setter invalidates so
     * the change shows on the next frame.
     */
    private var showTrackMask = false
    private fun setShowTrackMask(value: Boolean) {
        showTrackMask = value
        invalidate()
    }

    /**
     * A 40dp square pinned to the start edge and centred vertically; hitTest checks it before
     * anything else.
     */
    val visibilityView = TrackVisibilityView(context).apply {
        tag = "VisibilityView"
        layoutParams = LayoutParams(dpToPx(40), dpToPx(40)).apply {
            topToTop = 0
            startToStart = 0
            bottomToBottom = 0
        }
    }.also { addView(it) }

    /**
     * A 24dp drag icon at the end edge, inset by 10dp; a hit here makes handleTouch show the mask.
     */
    val handleView: ImageView = ImageView(context).apply {
        tag = "HandleView"
        layoutParams = LayoutParams(dpToPx(24), dpToPx(24)).apply {
            topToTop = 0
            endToEnd = 0
            bottomToBottom = 0
            marginEnd = dpToPx(10)
        }
        loadResourceInto(this, R.drawable.icon_edit_drag)
    }.also { addView(it) }

    /**
     * Clears the mask and the view model's selected layer and long-press mode, undoing what
     * handleTouch sets.
     */
    fun reset() {
        setShowTrackMask(false)
        viewModel.setSelectedLayerId(null)
        viewModel.setLongPressMode(null)
    }

    /**
     * Only x is tested, because the y passed to each child's hit rect is that child's own vertical
     * centre, so any touch within the toggle's or handle's x range counts. The order of checks
     * sets priority: toggle, then handle, then layers.
     */
    fun hitTest(x: Float): HitTestResult {
        val hitRect = Rect()

        visibilityView.getHitRect(hitRect)
        if (hitRect.contains(x.toInt(), visibilityView.height / 2)) {
            return VisibilityHitResult(trackIndex)
        }

        handleView.getHitRect(hitRect)
        if (hitRect.contains(x.toInt(), handleView.height / 2)) {
            return HandleHitResult(trackIndex)
        }

        // With no layers there is nothing to hit, and a single layer answers alone.
        if (layerViews.isEmpty()) return HitTestConstants
        if (layerViews.size < 2) {
            return layerViews[0].hitTest(x)
        }

        // The selected layer is tried first so that it wins over any layer overlapping it.
        val selectedIndex = layerViews.indexOfFirst { it.item.isSelected }
        if (selectedIndex != -1) {
            layerViews[selectedIndex].hitTest(x).let { hitTestResult ->
                if (hitTestResult is HitTestConstants) {
                    // not hit, continue check other items
                } else return hitTestResult
            }
        }

        // Sorts the shared list in place, so after a hit test the drawing order also follows this
        // comparator.
        layerViews.sortWith(ElementComparator(3))

        // Layers are checked in pairs; a knob hit on either one wins
        for (i in layerViews.indices step 2) {
            val item = layerViews[i]
            // Index i+1 may be past the end: for 5 layers the pairs are (0,1), (2,3) and (4,
            // none), and a missing partner counts as a miss.
            val previousElement = layerViews.getOrNull(i + 1)
            val previousHitTestResult = previousElement?.hitTest(x) ?: HitTestConstants
            val hitTestResult = item.hitTest(x)
            if (previousHitTestResult is KnobHitResult) {
                return previousHitTestResult
            }
            if (hitTestResult is KnobHitResult) {
                return hitTestResult
            }
            // Once knobs are ruled out, a hit on layer i beats a hit on i+1; the loop only moves
            // on to the next pair when both miss.
            if (hitTestResult is HitTestConstants) {
                if (previousHitTestResult is HitTestConstants) {
                    // not hit, continue check other items
                    continue
                } else {
                    return previousHitTestResult
                }
            }
            return hitTestResult
        }
        return HitTestConstants
    }

    /**
     * A live, mutable list shared by drawing and hit testing; getLayerViews returns a copy
     * instead.
     */
    @JvmField val layerViews = arrayListOf<TrackItemPresenter>()

    fun getLayerViews(): List<TrackItemPresenter> {
        return layerViews.toList()
    }

    /**
     * Replaces the row's layers. Each presenter's item is copied with this row's trackIndex, and
     * its drawers and layout are refreshed before the list is sorted. The presenters passed in are
     * modified and kept, not copied.
     */
    fun setLayers(layers: List<TrackItemPresenter>, showMask: Boolean) {
        layerViews.clear()

        setShowTrackMask(showMask)

        val newItems = layers.map { item ->
            item.item = item.item.copy(trackIndex = trackIndex)
            item.updateDrawers(item.item)
            item.updateItemLayout(false)
            item
        }

        layerViews.addAll(newItems)

        if (layerViews.size > 1) {
            layerViews.sortWith(ElementComparator(3))
        }
    }

    /**
     * Returns a miss early when the view model has no track at this index or the track is empty,
     * so nothing gets selected there.
     */
    fun handleTouch(x: Float): HitTestResult {
        val track = viewModel.getTrackAt(trackIndex)
        if (track == null || track.isEmptyTrack()) return HitTestConstants
        val hitTestResult = hitTest(x)
        if (hitTestResult is LayerHitResult) {
            viewModel.setSelectedLayerId(hitTestResult.guid)
            viewModel.setLongPressMode(LongPressMode.LAYER)
        }
        if (hitTestResult is KnobHitResult) {
            // Looks up the knob's layer by guid; if it is gone, the method returns a miss and
            // changes no state.
            val layerView = getLayerViews().find { it.item.guid == hitTestResult.guid } ?: return HitTestConstants
            val item = layerView.item
            val guid = hitTestResult.guid
            viewModel.setSelectedLayerId(guid)
            // Direction.START maps to KNOB_START; every other direction maps to KNOB_END.
            viewModel.setLongPressMode(if (hitTestResult.direction == Direction.START) LongPressMode.KNOB_START else LongPressMode.KNOB_END)
            viewModel.setTrackName(hitTestResult.getType(), guid)
        }
        if (hitTestResult is HandleHitResult) {
            setShowTrackMask(true)
        }
        return hitTestResult
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Holds the last selected layer met in the loop, visible or not, so its knobs can be
        // redrawn above every other layer.
        var selected: TrackItemPresenter? = null

        layerViews.forEach { view ->
            if (view.item.isVisible) {
                // save and restore keep any canvas state a drawer changes from leaking into the
                // next layer.
                canvas.save()

                view.layerDrawer.B(canvas)

                view.iconAndNameDrawer.draw(canvas)

                view.fxLabelDrawer.draw(canvas)

                view.selectDrawer.drawKnobs(canvas)

                view.maskDrawer.also { maskDrawer ->
                    // L(selector, 18): b holds the selector, d_2 the item, e the mask's paint.
                    val maskItem = maskDrawer.d_2 as LayerItem
                    val maskSelector = maskDrawer.b as BaseTrackSelector
                    val guid = maskItem.guid
                    // The mask is painted on disabled items, and on the item currently being
                    // long-pressed as a layer.
                    if (!maskItem.isEnable || (maskSelector.trackName == guid && maskSelector.longPressMode == LongPressMode.LAYER)) {
                        canvas.drawRect(maskItem.drawRect, maskDrawer.e as Paint)
                    }
                }

                view.curveDrawer?.also { curveLabelDrawer ->
                    if (curveLabelDrawer._trackTitle.isNotEmpty()) {
                        canvas.drawRoundRect(
                            curveLabelDrawer._backgroundRect.left,
                            curveLabelDrawer._backgroundRect.top,
                            curveLabelDrawer._backgroundRect.right,
                            curveLabelDrawer._backgroundRect.bottom,
                            curveLabelDrawer._labelOffset,
                            curveLabelDrawer._labelOffset,
                            curveLabelDrawer._backgroundPaint
                        )
                        canvas.drawText(
                            curveLabelDrawer._trackTitle,
                            curveLabelDrawer._textXPos,
                            curveLabelDrawer._textYPos,
                            curveLabelDrawer._textPaint
                        )
                    }
                }

                canvas.restore()
            }
            if (view.item.isSelected) {
                selected = view
            }
        }

        // Outside selection mode, the selected layer's knobs are painted a second time, last, so
        // that no other layer covers them.
        if (!viewModel.getTrackListMode().isInSelectionMode()) {
            selected?.selectDrawer?.drawKnobs(canvas)
        }

        // Drawn after all the layers, so the mask dims them too.
        if (showTrackMask) {
            canvas.drawColor(Color.argb(0.4f, 1f, 1f, 1f))
        }
    }

}
