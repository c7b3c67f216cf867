/*
 * Holds the view state for a single-track editing panel: zoom, scroll position, the edited layer,
 * a selection range and the current long-press mode. Setters store values in plain fields, and
 * getters derive pixel and frame values from them, where one frame spans TrackDimens.UNIT_WIDTH
 * times zoomScale pixels. A layer must be set with setTrack or attachEditingLayer before
 * setMaskOptions, updateTrackState or clearSelection run, because all three read it. The
 * long-press mode decides which edge stays fixed when updateTrackState or clearSelection build the
 * range that getRange returns, and clearLongPressState empties that range again.
 */
package app.editor.singletrack

import ai.cyvevia.video.editor.TrackListMode
import ai.cyvevia.video.editor.trackpanel2.common.LongPressMode
import ai.cyvevia.video.editor.trackpanel2.model.RoundedCornerType
import ai.cyvevia.video.editor.trackpanel2.viewmodel.SingleTrackPanelViewModel
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackResourceFetcher
import android.graphics.Rect
import appcontext.getAppInstance
import app.editor.dispatch.TrackDimens
import app.editor.layer.LayerItem
import app.editor.layout.SelectionRange
import app.editor.layout.TrackFrameLabel
import app.editor.layout.TrackKeyFrame
import app.editor.model.LayerUI
import app.editor.range.FrameRange
import app.editor.timeline.PresetLayerMaskInfo
import util.MathUtils
import app.media.speed.LinearSpeedInfo
import app.timeline2.VideoContent
import com.renbenix.cyvevia.model.domain.FrameLabelModel
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.util.extensions.ContextUtils
import kotlin.math.abs
import us.cyvevia.video.mediaexplorer.MediaExplorer

internal class SingleTrackPanelViewModelImpl(
    private val mediaExplorer: MediaExplorer,
    private val resourceFetcher: TrackResourceFetcher,
) : SingleTrackPanelViewModel {

    /**
     * Upper bound for scrollBy; it is 300 until setMaxScroll replaces it.
     */
    private var maxScroll: Int = 300
    /**
     * Sub-frame pixel leftovers carried between positionToFrame calls; refresh resets them to
     * zero.
     */
    private var scrollRemainder: Float = 0f
    /**
     * Both zoom setters keep this value within TrackDimens.MIN to 3.
     */
    private var zoomScale: Float = 1f
    /**
     * Starts at screen width and zero height until setSize replaces it; getSize measures from half
     * of its width.
     */
    private val visibleBounds = Rect(0, 0, ContextUtils.getScreenSize(getAppInstance()).width, 0)

    private var title: String? = null
    /**
     * Frame range built by updateTrackState or clearSelection and read through getRange.
     */
    private var positionPair: Pair<Int, Int>? = null
    private var frameLabels: List<FrameLabelModel>? = null

    private var layoutInfo: TrackFrameLabel? = null

    private var editingLayer: LayerUI? = null
    private var longPressMode: LongPressMode? = null
    /**
     * Stays -1 until it is set; scrollBy keeps it within 0..maxScroll.
     */
    private var scrollOffset: Int = -1
    private var trackModel: FrameRange? = null
    private var frameWidth: Float = 30f
    /**
     * Supplies minLength and the relative range that setMaskOptions turns into selectionRange.
     */
    private var timelineConfig: PresetLayerMaskInfo? = null
    private var selectionRange: SelectionRange? = null

    override fun getFrameCount(): Int = scrollOffset

    override fun setScrollOffset(offset: Int) {
        this.scrollOffset = offset
    }

    override fun clearLongPressState() {
        longPressMode = null
        title = null
        positionPair = null
    }

    override fun getResourceFetcher(): TrackResourceFetcher = resourceFetcher

    override fun getTrack(): LayerUI? = editingLayer

    override fun getTrackListMode(): TrackListMode = TrackListMode.Normal

    override fun getTrackState(): FrameRange? = trackModel

    /**
     * Multiplies the current zoom and then clamps it, so 2.5 with factor 1.5 gives 3.75, which is
     * stored as 3.
     */
    override fun applyZoomFactor(factor: Float) {
        val result = (zoomScale * factor)
        zoomScale = when {
            result > 3f -> 3f
            result < TrackDimens.MIN -> TrackDimens.MIN
            else -> result
        }
    }

    override fun setMaskInfo(selection: SelectionRange?) {
        this.selectionRange = selection
    }

    override fun setFrameLabels(labels: List<FrameLabelModel>?) {
        this.frameLabels = labels
    }

    override fun getSelectedTrack(): LayerUI? = editingLayer

    /**
     * Sets an absolute zoom with the same clamp as applyZoomFactor.
     */
    override fun setZoomScale(newScale: Float) {
        this.zoomScale = when {
            newScale > 3f -> 3f
            newScale < TrackDimens.MIN -> TrackDimens.MIN
            else -> newScale
        }
    }

    override fun getSnapPair(): Pair<Int, Int>? {
        return null
    }

    override fun getFrameLabel(index: Int): FrameLabelModel? {
        // Returns the first label for that frame, or null when no labels are set or none matches.
        return frameLabels?.firstOrNull { it.frameIndex == index }
    }

    override fun setTrack(currentlyEditingTrack: LayerUI?) {
        this.editingLayer = currentlyEditingTrack
    }

    /**
     * Pixel offset of a frame count at the current zoom; 10 frames at zoom 2 gives 20 unit widths.
     */
    override fun getTrackOffset(layerIndex: Int): Float {
        return TrackDimens.UNIT_WIDTH * zoomScale * layerIndex
    }

    override fun refresh() {
        scrollRemainder = 0f
    }

    override fun updateTrackState() {
        // Throws when no layer is set, but returns quietly when there is no selection or the mode
        // is not a knob, which leaves positionPair as it was.
        val track = editingLayer ?: throw IllegalArgumentException("SingleEditingLayer cannot be null!")
        val startFrame = track.startFrame
        val maskInfo = selectionRange ?: return

        val maskS = maskInfo.start
        // Falls back to 1 when no mask options are set.
        val minLength: Int = timelineConfig?.minLength ?: 1
        // With KNOB_END the end cannot come closer than minLength to the mask start: start 40 and
        // minLength 5 give (45, track end). With KNOB_START the start can run to at most minLength
        // before the track end.
        positionPair = when (longPressMode) {
            LongPressMode.KNOB_END -> Pair(maskS + minLength, track.endFrame)
            LongPressMode.KNOB_START -> Pair(startFrame, track.endFrame - minLength)
            else -> return
        }
    }

    override fun positionToFrame(position: Float): Int {
        // The integer conversion truncates toward zero, so the fractional part of the frame is
        // dropped here.
        var result = (position / (TrackDimens.UNIT_WIDTH * zoomScale)).toInt()
        // Sub-frame leftovers accumulate until they add up to a whole frame.
        scrollRemainder += (position % (zoomScale * TrackDimens.UNIT_WIDTH))
        // Once the leftovers reach one frame width, the result moves one frame in their direction.
        // With a 10 px frame, two 15 px moves return 1 and then 2. Because % keeps the sign,
        // leftward drags build a negative remainder.
        if (abs(scrollRemainder) >= TrackDimens.UNIT_WIDTH * zoomScale) {
            if (scrollRemainder > 0) {
                result++
            } else if (scrollRemainder < 0) {
                result--
            }
            scrollRemainder = 0f
        }
        return result
    }

    override fun getFrameWidth(): Float = frameWidth

    override fun getRange(): Pair<Int, Int>? = positionPair

    override fun getMaskInfo(): SelectionRange? = selectionRange

    /**
     * The configured range is relative to the layer start: start 100 with range 5..20 gives a
     * selection of 105 to 120. A missing layer or missing options clears the selection.
     */
    override fun setMaskOptions(options: PresetLayerMaskInfo?) {
        this.timelineConfig = options

        val track = editingLayer
        if (track != null && options != null) {
            val baseStart = track.startFrame
            val configRange = options.range
            selectionRange = SelectionRange(baseStart + configRange.first, baseStart + configRange.last)
        } else {
            selectionRange = null
        }
    }

    override fun setPendingIndex(integer: Int?) {
        throw NullPointerException()
    }

    override fun getBounds(): Rect = visibleBounds

    override fun getSynchronizerState(): TrackFrameLabel? = layoutInfo

    override fun setTrackState(state: FrameRange?) {
        this.trackModel = state
    }

    override fun setLongPressMode(longPressMode: LongPressMode?) {
        this.longPressMode = longPressMode
    }

    override fun getMaskType(): Int {
        val maskInfo = timelineConfig
        return maskInfo?.minLength ?: 0
    }

    override fun setTitle(title: String?) {
        this.title = title
    }

    override fun attachEditingLayer(track: LayerUI?) {
        this.editingLayer = track
    }

    override fun getRoundedCornerType(layerItem: LayerItem): RoundedCornerType {
        // Without a selection, a selected item gets no rounding and any other item gets the
        // default.
        val maskInfo = selectionRange ?: return if (layerItem.isSelected) RoundedCornerType.None else RoundedCornerType.Default
        val maskS = maskInfo.start
        val maskE = maskInfo.end
        val trackS = layerItem.startFrame
        // The end is start plus frameCount, so it has to match selectionRange.end exactly for an
        // edge to count.
        val trackE = trackS + layerItem.frameCount

        // A full match gives Rectangle for compositions and None otherwise. A shared start only
        // gives RightCorner, and a shared end only gives LeftCorner.
        if (maskS == trackS && maskE == trackE) {
            return if (layerItem.type == LayerType.COMPOSITION) RoundedCornerType.Rectangle else RoundedCornerType.None
        } else if (maskS == trackS) {
            return RoundedCornerType.RightCorner
        } else if (maskE == trackE) {
            return RoundedCornerType.LeftCorner
        }
        return RoundedCornerType.Default
    }

    override fun setMaxScroll(maxScroll: Int) {
        this.maxScroll = maxScroll
    }

    /**
     * Computes how far the layer could extend over its source material. It returns without change
     * when there is no layer or no trackModel.
     */
    override fun clearSelection() {
        val track = editingLayer ?: return
        val startFrame = track.startFrame

        val model = trackModel ?: return
        val canvasSSTime = model.first
        val speedControl = (track.content as? VideoContent)?.speedControl
        val speedInfo = speedControl?.speedInfo
        val leftThreshold = track.resourceOffset ?: 0

        // Unless the end knob is held, the start moves left by resourceOffset, divided by the
        // linear speed if there is one. It never goes below the model's first frame. Start 100,
        // offset 40 and speed 2.0 give max(first, 80).
        val startPosition = when (longPressMode) {
            LongPressMode.KNOB_END -> startFrame
            else -> when (speedInfo) {
                is LinearSpeedInfo -> MathUtils.roundToInt(leftThreshold / speedInfo.floatValue)
                else -> leftThreshold
            }.let { maxOf(canvasSSTime, startFrame - it) }
        }
        // Unless the start knob is held, the end is the layer start plus the remaining source
        // length, scaled by the same speed.
        val endPosition = when (longPressMode) {
            LongPressMode.KNOB_START -> track.endFrame
            else -> {
                // The value from resolveLayerId is used here as the source length in frames.
                val sourceLength = resourceFetcher.resolveLayerId(track)
                when (speedInfo) {
                    is LinearSpeedInfo -> MathUtils.roundToInt((sourceLength - leftThreshold) / speedInfo.floatValue)
                    else -> sourceLength - leftThreshold
                } + startFrame
            }
        }
        positionPair = Pair(startPosition, endPosition)
    }

    override fun getCurrentIndex(): Int = maxScroll

    override fun getOffset(): Float = TrackDimens.UNIT_WIDTH * zoomScale

    override fun getTrackName(): String? = this.title

    override fun getLongPressMode(): LongPressMode? = this.longPressMode

    override fun getSelectedTrackInfo(): TrackKeyFrame? = null

    /**
     * Maps trackModel frames to screen x, with the scroll position at the view centre. It returns
     * null when there is no state.
     */
    override fun getSize(): Pair<Int, Int>? {
        val state = trackModel ?: return null
        val cx = visibleBounds.width() / 2

        // The left edge is clamped to 0 when it falls off screen.
        var startX = cx + getTrackOffset(state.first - scrollOffset).toInt()
        if (startX < 0) {
            startX = 0
        }

        // An open-ended range has no right edge on screen.
        var endX = if (state.last == Int.MAX_VALUE) {
            -1
        } else {
            // A negative distance to the centre is clamped to 0, so edges past the right side sit
            // at the right bound. Width 1000 and an offset of 200 px give 1000 − 300 = 700.
            visibleBounds.right - (cx - getTrackOffset(state.last - scrollOffset).toInt()).let { if (it < 0) 0 else it }
        }

        return Pair(startX, endX)
    }

    override fun getFrameList(): List<Int>? {
        return null
    }

    override fun getPosition(): Pair<Int, Int>? = null

    /**
     * Changes the Rect in place, so the instance that getBounds returned earlier shows the new
     * size.
     */
    override fun setSize(width: Int, height: Int) {
        visibleBounds.set(0, 0, width, height)
    }

    /**
     * Clamps the new offset: 290 plus 20 with maxScroll 300 stores 300, and a result below 0
     * stores 0.
     */
    override fun scrollBy(frameCount: Int) {
        var endValue = scrollOffset + frameCount
        endValue = when {
            endValue > maxScroll -> maxScroll
            endValue < 0 -> 0
            else -> endValue
        }
        this.scrollOffset = endValue
    }

    override fun getZoom(): Float = zoomScale

    override fun setFrameWidth(width: Float) {
        this.frameWidth = width
    }

    override fun setLayoutInfo(info: TrackFrameLabel?) {
        this.layoutInfo = info
    }
}
