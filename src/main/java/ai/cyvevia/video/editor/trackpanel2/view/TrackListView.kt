package ai.cyvevia.video.editor.trackpanel2.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.Scroller
import androidx.core.view.children
import app.cyvevia.action.ColorPalette
import app.editor.dispatch.HitTestConstants
import app.editor.dispatch.TrackDimens
import ai.cyvevia.video.editor.trackpanel2.common.Direction
import ai.cyvevia.video.editor.trackpanel2.common.HitTestResult
import ai.cyvevia.video.editor.trackpanel2.common.KnobType
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackPanelViewModel
import kotlin.math.abs

/**
 * Non-lazy list view to display several tracks.
 */
class TrackListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    lateinit var viewModel: TrackPanelViewModel
    var activeTrackView: TrackView? = null
    private val scroller = Scroller(context)
    // Child index offset of the first track view
    internal val childOffset = 1
    internal val endOffset = 1
    private val maskRects = Pair(Rect(), Rect())
    private val maskPaint = Paint().apply {
        isAntiAlias = true
        color = ColorPalette.getOffWhite(ColorPalette.instance)
    }

    /**
     * childCount includes the non-track child. For example, 5 children of height 100 in a 300 tall
     * view give 200. This goes negative when the content is shorter than the view.
     */
    private val maxScrollY: Int
        get() = (childCount * TrackDimens.trackHeight - height).toInt()

    init {
        // Needed so that onDraw is called.
        setWillNotDraw(false)
        orientation = VERTICAL
    }

    /**
     * scrollTo() invalidates when the position changes, so this runs again on the next frame until
     * the fling ends.
     */
    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.currY)
        }
    }

    /**
     * The track selection is cleared before updateSelection(), and then the active track view is
     * reset.
     */
    fun release() {
        viewModel.apply {
            setSelectedTrackIndex(null)
            updateSelection()
        }

        activeTrackView?.let {
            it.reset()
            activeTrackView = null
        }
    }

    /**
     * y is in visible coordinates, so child tops are shifted by scrollY. Both edges are inclusive,
     * so a shared boundary matches the upper child. A non-track child gives NONE.
     */
    fun hitTest(x: Float, y: Float): HitTestResult {
        val view = children.firstOrNull { child ->
            child.run { top - scrollY <= y && top - scrollY + height >= y }
        } as? TrackView ?: return HitTestConstants.NONE

        return view.hitTest(x)
    }

    fun enableAllLayers() {
        // Every child must be a TrackView here, or the cast throws.
        children.forEach { view ->
            (view as TrackView).layerViews.forEach { it.updateItemLayout(true) }
        }
        updateMaskRects()
    }

    fun disableAllLayers() {
        children.forEach { view ->
            (view as TrackView).layerViews.forEach { it.updateItemLayout(false) }
        }
        updateMaskRects()
        invalidate()
    }

    /**
     * The checks run in order. Negative targets clamp to 0, content that fits pins to 0, and
     * overshoot clamps to maxScrollY. For example, content 500, height 300, scrollY 150 and y 100
     * give 200. The masks follow because they span height + scrollY.
     */
    fun scrollListBy(y: Int) {
        when {
            scrollY + y < 0 -> scrollTo(0, 0)
            childCount * TrackDimens.trackHeight <= height ->
                scrollTo(0, 0)
            scrollY + y + height > childCount * TrackDimens.trackHeight ->
                scrollTo(0, maxScrollY)
            else ->
                scrollBy(0, y)
        }
        updateMaskRects()
    }

    fun updateVerticalGravity() {
        setVerticalGravity(if (childCount * TrackDimens.trackHeight > height) {
            Gravity.TOP
        } else {
            Gravity.CENTER_VERTICAL
        })
        invalidate()
    }

    fun flingScroll(vy: Int) {
        // The fling is bounded to 0..maxScrollY and only moves the list through computeScroll().
        scroller.fling(0, scrollY, 0, vy, 0, 0, 0, maxScrollY)
    }

    /**
     * Move the selected layer to the track given by [trackIndex]
     */
    fun moveSelectedLayer(trackIndex: Int) {
        // If no selection, return
        val oldTrackIndex =
            viewModel.selectedTrackIndex ?.toInt() ?: return
        val newTrackIndex =
            viewModel.getTrackIndexAt(trackIndex)
        if (oldTrackIndex == newTrackIndex) return
        val oldTrackView =
            getChildAt(oldTrackIndex + childOffset) as? TrackView ?: return
        val newTrackView =
            getChildAt(newTrackIndex + childOffset) as? TrackView ?: return
        val oldLayerViews = oldTrackView.layerViews
        // The layer is picked by matching item.guid to the track's trackName (the selected layer's
        // guid), and it is used only if it was actually removed from the old list.
        val layerView =
            oldTrackView.viewModel.trackName?.let { name ->
                oldLayerViews.find { it.item.guid == name }?.let { removed ->
                    removed.takeIf { oldLayerViews.remove(it) }
                }
            } ?: return
        // Add layer to new location
        val newLayerViews = newTrackView.layerViews
        newLayerViews += layerView
        // Re-sort
        if (newLayerViews.size > 1) {
            // Keeps the target list ordered by start.
            newLayerViews.sortWith { first, second -> first.item.startFrame.compareTo(second.item.startFrame) }
        }
    }

    /**
     * Shift the start of the selected layer
     */
    fun shiftSelectedTrack(shift: Int) {
        // If no selection, return
        val trackIndex = viewModel.selectedTrackIndex ?.toInt() ?: return
        val trackView = getChildAt(trackIndex + childOffset) as? TrackView ?: return
        val trackName = trackView.viewModel.trackName ?: return
        val layerView = trackView.layerViews.find {
            it.item.guid == trackName
        } ?: return
        // Update layer
        layerView.apply {
            item.startFrame =
                    timeConverter.b0(-shift, if (trackView.viewModel.isEditable)
                        Int.MIN_VALUE else 0)
            updateItemLayout(false)
        }
    }

    fun dragKnob(knobType: KnobType, moveDirection: Direction, offset: Int) {
        // If no selection, return
        val viewIndex = viewModel.selectedTrackIndex ?.toInt() ?: return
        val trackView = getChildAt(viewIndex + childOffset) as? TrackView ?: return
        val layerItems = trackView.layerViews
        // Get selected layer
        val trackName = trackView.viewModel.trackName ?: return
        if (layerItems.indexOfFirst { it.item.guid == trackName } == -1) return
        val itemPresenter = layerItems.find {
            it.item.guid == trackName
        } ?: return
        // Try to extend or shrink the start or end
        trackView.viewModel.range?.let { range ->
            // Do nothing when the layer already locates at the edge
            if (knobType == KnobType.START && moveDirection == Direction.START) {
                if (itemPresenter.item.startFrame == range.first.toInt()) return
            } else if (knobType == KnobType.START && moveDirection == Direction.END) {
                // The same frameCount == 1 stop applies when the start knob moves toward END and when the
                // end knob moves toward START.
                if (itemPresenter.item.frameCount == 1) return
            } else if (knobType == KnobType.END &&
                moveDirection == Direction.START) {
                if (itemPresenter.item.frameCount == 1) return
            } else {
                // Other combinations never stop at an edge
            }
            // Calculate new start and end
            val start = range.first.toInt()
            val end = range.second.toInt()
            val conv = itemPresenter.timeConverter
            // The sign of offset is ignored, and moveDirection alone decides it.
            val offsetAbs = abs(offset)
            val layerStart: Int
            val layerEnd: Int
            if (knobType == KnobType.START) {
                // Extend or shrink
                if (moveDirection == Direction.START) {
                    layerStart = conv.b0(-offsetAbs, start)
                    layerEnd = conv.a0(offsetAbs, end)
                } else {
                    // When the start would reach the range end, just return
                    if (itemPresenter.item.startFrame + offsetAbs >= end) {
                        itemPresenter.updateItemLayout(false)
                        return
                    }
                    layerStart = conv.b0(offsetAbs, start)
                    layerEnd = conv.a0(-offsetAbs, end)
                }
                // Update layer
                itemPresenter.apply {
                    item.startFrame = layerStart
                    item.frameCount = layerEnd
                    updateItemLayout(false)
                }
            } else {
                // Keep start unchanged, only change end
                layerEnd = conv.a0(if (moveDirection == Direction.START)
                    -offsetAbs else offsetAbs, end)
                // Update layer
                itemPresenter.apply {
                    item.frameCount = layerEnd
                    // Only the end knob recomputes drawRect.right from drawRect.left, and it lays out
                    // with true instead of false.
                    item.drawRect.right = item.drawRect.left + conv.E(layerEnd)
                    updateItemLayout(true)
                }
            }
        }
    }

    fun swapLayers(trackIndex: Int) {
        // If no selection, return
        if (viewModel.selectedTrackIndex == null) return
        val range = viewModel.getTrackRange(trackIndex)
        // Track indices become child indices. Index 0 is the non-track child, so it never swaps.
        val oldViewIndex = range.first.toInt() + childOffset
        val newViewIndex = range.second.toInt() + childOffset
        // Skip-swap cases
        if (oldViewIndex == newViewIndex ||
            oldViewIndex == 0 ||
            newViewIndex == 0) return
        // Swap the two tracks
        val view1 = getChildAt(oldViewIndex) as? TrackView ?: return
        // view1's layers are saved before view2's layers overwrite them.
        val layerViews = view1.layerViews
        val view2 = getChildAt(newViewIndex) as? TrackView ?: return
        view1.setLayers(view2.layerViews, false)
        view2.setLayers(layerViews, true)
    }

    fun updateMaskRects() {
        maskRects.let {
            // Empty rects draw nothing, so the masks disappear.
            if (!viewModel.isEditable || viewModel.trackListMode.isInSelectionMode()) {
                it.first.set(0, 0, 0, 0)
                it.second.set(0, 0, 0, 0)
            } else {
                val (start, end) =
                    viewModel.size.let { it.first!!.toInt() to it.second!!.toInt() }
                it.first.set(0, 0, start, height + scrollY)
                it.second.set(end, 0, width, height + scrollY)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Update track view
        children.forEach { view ->
            if (view.bottom >= scrollY && view.top <= scrollY + height) {
                view.invalidate()
            }
        }
        // Update mask
        maskRects.let { p ->
            canvas.drawRect(p.first, maskPaint)
            canvas.drawRect(p.second, maskPaint)
        }
    }
}
