/*
 * Shows one layer's key frames on a zoomable, scrollable timeline and passes its gestures to the
 * owner through callbacks. The init block builds a ZoomFrameLayout that holds a ruler, a key frame
 * strip and a centred pointer line, and stores each child in a registry by id. It wires them so
 * scroll and fling deltas move the ruler, the ruler's offset moves the strip, and the ruler's
 * frame reaches onFrameIndexChange. Owners call setupLayerInfo and setKeyFrames to place key frame
 * icons, updateRangeHighlight to shade the span between two key frames, and setCurrentFrame to
 * sync the zoom layout's track helper.
 */
package ai.cyvevia.video.editor.keyframe.view

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.main.view.RulerView
import ai.cyvevia.video.editor.trackpanel.ZoomFrameLayout
import ai.cyvevia.video.editor.trackpanel.panel.helper.ITrackHelper
import ai.cyvevia.video.editor.trackpanel.view.PointerLineView
import com.renbenix.cyvevia.util.extensions.ContextUtils.dp
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat
import keyframe.KeyframeUi
import app.editor.model.LayerUI
import app.cyvevia.action.ColorPalette
import track.TrackHelper
import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.graphics.ColorUtils
import kotlin.math.roundToInt

class SingleTrackTimelineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val rulerId = R.id.single_track_timeline_ruler
    val zoomFrameId = R.id.single_track_timeline_zoom_frame
    val keyFrameId = R.id.single_track_timeline_key_frame
    /**
     * Registry of the child views built in init, keyed by their resource ids; getViewById and
     * every method that looks up a child read from it.
     */
    private val views = SparseArray<View>()
    /**
     * Scrolling is reported as true while either a touch or a fling is active, so each flag's
     * setter combines both flags; every assignment notifies, even when the value is unchanged.
     */
    private var isTouching = false
        set(value) {
            field = value
            setScrolling(value || isFling)
        }

    private var isFling = false
        set(value) {
            field = value
            setScrolling(value || isTouching)
        }
    /**
     * Raw screen coordinates of the last touch down, compared with the up event to detect a tap.
     */
    private var touchDownPoint = PointF()
    /**
     * Wall-clock milliseconds of the last touch down; a tap must end within 400 ms of it.
     */
    private var lastTouchTime = 0L
    /** Frames of the shown range highlight; its tag keeps the key frame indices (KeyFrameOperateView). */
    private var highlightFrames: Pair<Int, Int>? = null

    var onFrameIndexChange: ((Int) -> Unit)? = null
    var onKeyFrameMoved: ((overlayIndex: Int, keyFrameIndex: Int) -> Unit)? = null
    var scrollFinished: (() -> Unit)? = null
    var scrollStatusChange: ((isScrolling: Boolean) -> Unit)? = null
    var shouldStopPlay: (() -> Unit)? = null
    /**
     * Track helper of this view, separate from the key frame strip's own helper; setCurrentFrame,
     * setupLayerInfo and getCurrentFrame do nothing useful without it.
     */
    var trackHelper: TrackHelper? = null
    /**
     * Forwarded to the strip's onTrackClickListener, which the tap detection in init invokes when
     * a short tap misses every key frame icon.
     */
    var shouldExitPanel: (() -> Unit)? = null
        set(value) {
            field = value
            (views[keyFrameId] as? KeyFrameOperateView)?.onTrackClickListener = value
        }

    private fun setScrolling(isScrolling: Boolean) {
        scrollStatusChange?.invoke(isScrolling)
    }

    /**
     * Rebuilds the key frame icons on the strip, using the strip's own track helper and layer;
     * returns early if either is missing.
     */
    fun setKeyFrames(newFrames: List<KeyframeUi>) {
        val keyFrameView = views[keyFrameId] as? KeyFrameOperateView ?: return
        val trackHelper = keyFrameView.trackHelper ?: return
        val layer = keyFrameView.layerUI ?: return
        
        // Nothing to rebuild when the key frames sit on the same frames as before.
        if (keyFrameView.currentKeyframes.isNotEmpty() && 
            newFrames.size == keyFrameView.currentKeyframes.size) {
            val allEqual = newFrames.indices.all { i ->
                newFrames.getOrNull(i)?.frameIndex == 
                keyFrameView.currentKeyframes.getOrNull(i)?.frameIndex
            }
            if (allEqual) {
                return
            }
        }
        
        // currentKeyframes keeps every new frame, including ones skipped below, so its indices can
        // differ from keyFrameViews.
        keyFrameView.clearKeyFrames()
        keyFrameView.currentKeyframes.addAll(newFrames)
        
        newFrames.forEach { keyFrame ->
            val layerStart = layer.startFrame
            val layerEnd = layerStart + layer.frameCount
            val frameIndex = keyFrame.frameIndex
            // The range includes its end, so a key frame at startFrame + frameCount is still
            // drawn.
            if (frameIndex !in layerStart..layerEnd) return@forEach
            
            val iconView = KeyFrameView(keyFrameView.context, keyFrame).apply {
                z = 10.dpToPxFloat()
                val params = FrameLayout.LayoutParams(24.dp(), 24.dp())
                params.gravity = Gravity.CENTER_VERTICAL
                layoutParams = params
                onClickListener = keyFrameView::onKeyFrameClick
                gestureEventCallback = keyFrameView::onKeyFrameGesture
                onLongPressListener = keyFrameView::onKeyFrameLongPress
            }
            
            val frameSize = 24.dp()
            val newLayoutParams = FrameLayout.LayoutParams(frameSize, frameSize)
            val offsetFrame = frameIndex
            // Centres the 24dp icon on the frame's position. Example: frameToPosition gives 100
            // px, centerOffset 500 px and 24dp is 48 px, so the margin is 100 + 500 - 24 = 576.
            val x = trackHelper.frameToPosition(offsetFrame).roundToInt() + keyFrameView.centerOffset - frameSize / 2
            newLayoutParams.setMarginStart(x)
            iconView.layoutParams = newLayoutParams
            
            // keyFrameViews is also read by the tap check in init to tell whether a tap hit an
            // icon.
            keyFrameView.keyFrameViews.add(iconView)
            keyFrameView.addView(iconView)
            
            // Only the icon sitting on the helper's current frame starts out highlighted.
            if (frameIndex == trackHelper.currentFrame) {
                iconView.highlighted = true
            }
        }
    }

    fun getViewById(id: Int): View? {
        return views[id]
    }

    /**
     * Shades the strip between two key frames; range holds indices into currentKeyframes, not
     * frame numbers, and null removes the shading.
     */
    fun updateRangeHighlight(range: Pair<Int, Int>?) {
        val keyFrameView = views[keyFrameId] as? KeyFrameOperateView ?: return
        val highlightView = keyFrameView.selectionView
        
        if (range == null) {
            if (highlightView.parent != null) {
                keyFrameView.removeView(highlightView)
            }
            return
        }
        
        val frames = keyFrameView.currentKeyframes
        // With fewer than two key frames it returns without removing any shading already shown.
        if (frames.size < 2) return
        
        val (frameStart, frameEnd) = range
        if (frameStart !in frames.indices || frameEnd !in frames.indices) {
            if (highlightView.parent != null) keyFrameView.removeView(highlightView)
            return
        }
        
        val trackHelper = keyFrameView.trackHelper ?: return
        val layer = keyFrameView.layerUI ?: return
        
        // Example: key frames at frames 10, 20 and 40 with range (0, 2) give startTime 10 and
        // endTime 40.
        val startTime = frames.getOrNull(frameStart)?.frameIndex ?: return
        val endTime = frames.getOrNull(frameEnd)?.frameIndex ?: return
        
        val layerStart = layer.startFrame
        val layerEnd = layerStart + layer.frameCount
        
        // The shading stays in place when both the indices in its tag and the frames they resolved
        // to are unchanged; otherwise it is detached and drawn again.
        if (highlightView.parent != null) {
            val existingRange = highlightView.tag as? Pair<*, *>
            if (existingRange != null) {
                if ((existingRange.first as Number).toInt() == frameStart &&
                    (existingRange.second as Number).toInt() == frameEnd &&
                    highlightFrames == Pair(startTime, endTime)) {
                    return
                }
                (highlightView.parent as? ViewGroup)?.removeView(highlightView)
            } else {
                (highlightView.parent as? ViewGroup)?.removeView(highlightView)
            }
        }

        // The shading is already detached at this point, so a span that falls outside the layer
        // leaves nothing shown.
        if (startTime !in layerStart..layerEnd || endTime !in layerStart..layerEnd) return
        
        val startX = trackHelper.frameToPosition(startTime).roundToInt()
        // The width comes from converting the frame span to pixels; in the example above the span
        // is 40 - 10 = 30 frames.
        val width = trackHelper.frameToPosition(endTime - startTime).roundToInt()
        keyFrameView.dragStartIndex = width
        highlightView.tag = range
        highlightFrames = Pair(startTime, endTime)
        
        val drawable = GradientDrawable().apply {
            // Lime accent at alpha 153 of 255, so the key frame icons underneath stay visible.
            setColor(ColorUtils.setAlphaComponent(ColorPalette.colorOf(ColorPalette.limeAccent), 153))
        }
        highlightView.background = drawable
        
        // A height of -1 is MATCH_PARENT, so the shading fills the 24dp strip vertically.
        keyFrameView.addView(highlightView, FrameLayout.LayoutParams(keyFrameView.dragStartIndex, -1).apply {
            setMarginStart(startX + keyFrameView.centerOffset)
        })
    }

    /**
     * Copies the frame into the zoom layout's track helper and restarts every child that takes a
     * helper; nothing happens before this view's trackHelper is set.
     */
    fun setCurrentFrame(currentFrame: Int) {
        val helper = trackHelper ?: return
        val zoomFrameLayout = getViewById(zoomFrameId) as? ZoomFrameLayout ?: return
        
        val fps = helper.fps
        val zoomHelper = zoomFrameLayout.trackHelper ?: return
        zoomHelper.currentFrame = currentFrame
        // On an fps change the zoom helper's scale and pixels-per-frame are reset, so the zoom
        // level starts over for the new rate.
        if (zoomHelper.fps != fps) {
            zoomHelper.fps = fps
            zoomHelper.scale = 3f
            zoomHelper.pixelsPerFrame = 1.dpToPxFloat() / (zoomHelper.baseUnit * 2.5f)
        }
        
        // getChildAt gives null for an index past the last child, so the type check skips it.
        for (i in 0..zoomFrameLayout.childCount) {
            val child = zoomFrameLayout.getChildAt(i)
            if (child is ITrackHelper && zoomFrameLayout.trackHelper != null) {
                child.trackHelper = zoomFrameLayout.trackHelper
                child.start()
            }
        }
    }

    /**
     * Both the layer and this view's trackHelper must be non-null before the strip receives the
     * layer.
     */
    fun setupLayerInfo(layerUI: LayerUI?) {
        if (layerUI == null || trackHelper == null) return
        val keyFrameView = views[keyFrameId] as? KeyFrameOperateView ?: return
        keyFrameView.setupLayerInfo(layerUI)
    }

    init {
        val pointerLineId = R.id.single_track_timeline_pointer_line

        val zoomLayout = ZoomFrameLayout(context)
        zoomLayout.id = zoomFrameId
        views.put(zoomFrameId, zoomLayout)

        val ruler = RulerView(context)
        ruler.id = rulerId
        views.put(rulerId, ruler)
        // The ruler takes the top 40dp of the zoom layout.
        zoomLayout.addView(ruler, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 40.dp()))

        val keyFrameOperate = KeyFrameOperateView(context).apply {
            // Clipping is turned off so icons and shading can draw past the 24dp strip.
            setClipChildren(false)
            setClipToPadding(false)
            id = keyFrameId
        }
        views.put(keyFrameId, keyFrameOperate)
        val keyFrameParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 24.dp())
        // The strip sits 48dp down, below the 40dp ruler.
        keyFrameParams.topMargin = 48.dp()
        zoomLayout.addView(keyFrameOperate, keyFrameParams)

        val pointer = PointerLineView(context)
        pointer.id = pointerLineId
        views.put(pointerLineId, pointer)
        // The 2dp pointer line is centred horizontally and spans the full height; the centred
        // frame under it is the current one.
        zoomLayout.addView(
            pointer,
            FrameLayout.LayoutParams(2.dp(), FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL)
        )

        addView(zoomLayout, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

        val rulerView = getViewById(rulerId) as? RulerView
        val zoomFrameLayout = getViewById(zoomFrameId) as? ZoomFrameLayout
        val keyFrameOperateView = views[keyFrameId] as? KeyFrameOperateView
        val pointerLine = getViewById(pointerLineId) as? PointerLineView

        // The four views were created just above, so this check only guards the casts.
        if (rulerView != null && zoomFrameLayout != null && keyFrameOperateView != null && pointerLine != null) {
            // On release a tap is detected. Example: with 10dp = 20 px, a down at x 300 and an up
            // at x 310 after 250 ms counts as a tap if it lands on no icon's visible rect.
            zoomFrameLayout.onActionUpCallback = { motionEvent ->
                isTouching = false
                // A short tap that hits no key frame counts as a click on the track.
                if (System.currentTimeMillis() - lastTouchTime < 400 &&
                    Math.abs(motionEvent.rawX - touchDownPoint.x) < 10.dp() &&
                    Math.abs(motionEvent.rawY - touchDownPoint.y) < 10.dp()) {
                    val missedKeyFrames = keyFrameOperateView.keyFrameViews.none {
                        val rect = Rect()
                        it.getGlobalVisibleRect(rect)
                        rect.contains(motionEvent.rawX.toInt(), motionEvent.rawY.toInt())
                    }
                    if (missedKeyFrames) {
                        keyFrameOperateView.onTrackClickListener?.invoke()
                    }
                }
            }
            // Scroll deltas go to the ruler, and the ruler's offset change is passed on to the
            // strip below.
            zoomFrameLayout.onHorizontalScrollCallback = { distanceX ->
                rulerView.offset += distanceX
            }
            // Any new touch stops playback before scrolling begins.
            zoomFrameLayout.onTouchBegin = { motionEvent ->
                isTouching = true
                lastTouchTime = System.currentTimeMillis()
                touchDownPoint = PointF(motionEvent.rawX, motionEvent.rawY)
                shouldStopPlay?.invoke()
            }
            // At the end of a scroll the ruler snaps to a whole frame before scrollFinished is
            // invoked.
            zoomFrameLayout.onScrollFinishedCallback = {
                isTouching = false
                rulerView.snapToFrame()
                scrollFinished?.invoke()
            }
            // isFling is assigned only when the state changes, so its setter does not report
            // scrolling again for each fling step; the ruler snaps once the fling ends.
            zoomFrameLayout.onFlingCallback = { distanceX, finished ->
                val fling = !finished
                if (isFling != fling) {
                    isFling = fling
                }
                if (finished) {
                    rulerView.snapToFrame()
                } else {
                    rulerView.offset += distanceX
                }
            }

            rulerView.onFrameUpdateCallback = { frame ->
                onFrameIndexChange?.invoke(frame)
                Unit
            }
            // Keeps the key frame strip scrolled in step with the ruler.
            rulerView.onTotalOffsetChange = { offset ->
                keyFrameOperateView.offset = offset
                Unit
            }
            // Lets the strip move the ruler to a frame.
            keyFrameOperateView.onTimeUpdateCallback = { offset ->
                (views[rulerId] as? RulerView)?.currentFrame = offset
            }
            keyFrameOperateView.onKeyFrameReadyToMove = {
                rulerView.snapToFrame()
            }
            // The pointer line is hidden while a key frame is dragged, and each frame it passes is
            // reported.
            keyFrameOperateView.onKeyFrameMoving = { _, frameIndex ->
                pointerLine.visibility = View.INVISIBLE
                onFrameIndexChange?.invoke(frameIndex)
            }
            // After the drag the pointer line is shown again and the ruler snaps before the move
            // is forwarded.
            keyFrameOperateView.onKeyFrameMoved = { overlayIndex, keyframeIndex ->
                pointerLine.visibility = View.VISIBLE
                rulerView.snapToFrame()
                onKeyFrameMoved?.invoke(overlayIndex, keyframeIndex)
            }
        }
    }

    /** The frame under the pointer: the track helper's current frame, 0 before one is attached. */
    fun getCurrentFrame(): Int = trackHelper?.currentFrame ?: 0
}
