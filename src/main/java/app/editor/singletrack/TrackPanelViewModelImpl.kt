/*
 * Holds the view state of a timeline track panel: zoom, playhead position, selected track and
 * layer, long-press mode, keyframes, limits and labels. It converts frames to pixels at the
 * current zoom. setTrackName and clearTrackSelection work out the frame range a layer may be
 * dragged or resized over and store it for getRange. Scroll and drag deltas build up in remainders
 * until they make whole steps. isEditable reads the panel state, and setTracks reads isEditable,
 * so setPanelState should run before setTracks. Until setTracks runs, the track-index methods
 * return -1 or null, and setTrackName and canMoveTrack throw.
 */
package app.editor.singletrack

import ai.cyvevia.video.editor.TrackCompositionInfo
import ai.cyvevia.video.editor.TrackListMode
import ai.cyvevia.video.editor.trackpanel.panel.usecase.GetVideoLayerMaxLengthIfExtendLeft
import ai.cyvevia.video.editor.trackpanel.panel.usecase.GetVideoLayerMaxLengthIfExtendRight
import ai.cyvevia.video.editor.trackpanel2.common.LongPressMode
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackPanelViewModel
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackResourceFetcher
import android.graphics.Rect
import appcontext.getAppInstance
import app.editor.dispatch.TrackDimens
import app.editor.layout.TrackFrameLabel
import app.editor.layout.TrackKeyFrame
import app.editor.model.LayerUI
import app.editor.model.TrackUI
import app.media.speed.ClipTrack
import app.media.speed.LinearSpeedInfo

import com.renbenix.cyvevia.model.domain.FrameLabelModel
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.TrackType
import app.timeline2.VideoContent as Video
import com.renbenix.cyvevia.model.domain.speedcontrol.CurveSpeed
import com.renbenix.cyvevia.util.extensions.ContextUtils
import dagger.Lazy
import keyframe.KeyframeUi
import kotlin.math.abs

class TrackPanelViewModelImpl(
    private val trackResourceFetcher: Lazy<TrackResourceFetcher>,
    private val getVideoLayerMaxLengthIfExtendLeft: Lazy<GetVideoLayerMaxLengthIfExtendLeft>,
    private val getVideoLayerMaxLengthIfExtendRight: Lazy<GetVideoLayerMaxLengthIfExtendRight>,
) : TrackPanelViewModel {
    /**
     * Starts as screen width by zero height in init, and setBounds replaces it. getSize centres
     * the playhead on its width.
     */
    private val bounds: Rect
    /**
     * Multiplies TrackDimens.frameWidth. Every write after the initial 1 goes through
     * setZoomScale, which keeps it between TrackDimens.minZoomScale and 3.
     */
    private var zoomScale = 1f
    override fun getZoomScale(): Float = zoomScale
    private var fps = 0f
    override fun getFps(): Float = fps
    override fun updateFps(fps: Float) {
        this.fps = fps
    }
    private var trackListMode: TrackListMode = TrackListMode.Normal
    override fun getTrackListMode(): TrackListMode = trackListMode
    /**
     * Stays -1 until setTracks runs. After that it is the index where audio tracks begin, and
     * getTrackRange and getTrackIndexAt use it as the bound between the two groups.
     */
    private var emptyTrackIndex = -1
    private var trackList: List<TrackUI>? = null
    private var layerSettings: TrackCompositionInfo? = null
    /**
     * Pixels that frameIndexAt has not yet turned into a step. fractionalRemainder does the same
     * for consumeFrameDelta, and resetRemainders clears both.
     */
    private var scrollRemainder = 0f
    private var fractionalRemainder = 0f
    /**
     * Set by setSelectedLayer. It is the fallback target in setSelectedLayerId, it takes
     * precedence in getLayerByGuid, and clearTrackSelection requires it.
     */
    private var singleEditingLayer: LayerUI? = null
    private var trackHeight = 30f
    override fun getTrackHeight(): Float = trackHeight
    private var currentPosition = 0
    override fun getCurrentPosition(): Int = currentPosition
    private var maxPosition = 300
    override fun getMaxPosition(): Int = maxPosition
    private var segments: List<KeyframeUi>? = null
    private var selectedTrackIndex: Int? = null
    override fun getSelectedTrackIndex(): Int? = selectedTrackIndex
    private var targetLayer: LayerUI? = null
    override fun getTargetLayer(): LayerUI? = targetLayer
    private var selectedLayerId: String? = null
    override fun getSelectedLayerId(): String? = selectedLayerId
    private var frameLabels: List<FrameLabelModel>? = null
    private var longPressMode: LongPressMode? = null
    override fun getLongPressMode(): LongPressMode? = longPressMode
    private var editingState: TrackKeyFrame? = null
    override fun getEditingState(): TrackKeyFrame? = editingState
    /**
     * A movable track cursor. setSelectedTrackIndex resets it, and getTrackRange and
     * getTrackIndexAt step it within one group of tracks.
     */
    private var layerIndex: Int? = null
    /**
     * Written by setTrackName and clearTrackSelection, cleared by updateSelection, and read
     * through getRange.
     */
    private var selectionRange: Pair<Int, Int>? = null
    /**
     * Outer frame bounds from setLimits, where either side may be null. Only clearTrackSelection
     * applies them.
     */
    private var limits: Pair<Int?, Int?>? = null
    private var pendingRange: Pair<Int, Int>? = null
    override fun getPendingRange(): Pair<Int, Int>? = pendingRange
    private var pendingPosition: Int? = null
    override fun getPendingPosition(): Int? = pendingPosition
    override fun getSegments(): List<KeyframeUi>? = segments
    companion object {
        /**
         * Two layers count as overlapping only if they share frames, so touching ends do not
         * count. For example, a layer at 10..20 overlaps another at 15..30 because 20 falls inside
         * 15..30. The same layer against 20..30 gives false. A layer with the same guid is
         * skipped, so a layer never collides with itself.
         */
        fun hasOverlap(layerUI: LayerUI, layers: List<LayerUI>): Boolean {
            return layers.any { other ->
                (other.guid != layerUI.guid) && (
                    (layerUI.startFrame > other.startFrame && layerUI.startFrame < other.endFrame) ||
                    (layerUI.endFrame > other.startFrame && layerUI.endFrame < other.endFrame) ||
                    (layerUI.startFrame <= other.startFrame && layerUI.endFrame >= other.endFrame)
                )
            }
        }
    }

    override fun setTrackHeight(newHeight: Float) {
        trackHeight = newHeight
    }
    override fun setCurrentFrameLabel(frameLabel: TrackFrameLabel?) {
    }
    override fun setCurrentPosition(newPosition: Int) {
        this.currentPosition = newPosition
    }
    override fun setTrackListMode(mode: TrackListMode) {
        trackListMode = mode
    }
    override fun setTargetLayer(layerUI: LayerUI?) {
        targetLayer = layerUI
    }
    override fun setSelectedLayerId(id: String?) {
        this.selectedLayerId = id
        // A null id clears the target. Otherwise it searches the selected track for the stored id
        // and falls back to singleEditingLayer when there is no selected track or no match.
        targetLayer = id?.let { layerId ->
            val selectedTrackIndex = selectedTrackIndex ?: -1
            val trackUI = if (-1 == selectedTrackIndex) null else trackList?.get(selectedTrackIndex)
            trackUI?.layerUIs?.firstOrNull { it.guid == selectedLayerId } ?: singleEditingLayer
        }
    }
    override fun updateSelection() {
        selectionRange = null
    }
    override fun setSegments(newKeyframes: List<KeyframeUi>?) {
        segments = newKeyframes
    }
    override fun setFrameLabels(labels: List<FrameLabelModel>) {
        frameLabels = labels
    }
    override fun setLongPressMode(mode: LongPressMode?) {
        this.longPressMode = mode
    }
    override fun setEditingState(screen: TrackKeyFrame?) {
        editingState = screen
    }
    override fun setSelectedTrackIndex(index: Int?) {
        this.selectedTrackIndex = index
        this.layerIndex = index
    }
    override fun setMaxPosition(newMaxPosition: Int) {
        this.maxPosition = newMaxPosition
    }
    override fun setSelectedLayer(layer: LayerUI) {
        this.singleEditingLayer = layer
    }
    override fun getResourceFetcher(): TrackResourceFetcher = trackResourceFetcher.get()
    override fun getSize(): Pair<Int, Int> {
        // Returns the on-screen x span of the composition with the playhead at the centre. For
        // example, with width 1000, 10 pixels per frame and position 20, startX is 500 - 200 =
        // 300. A length of 30 gives endX = 500 - 100 = 400, so the end is 1000 - 400 = 600. A
        // length of 100 makes endX negative, so the end is right, 1000.
        var startX = (bounds.width() / 2) - getPixels(currentPosition)
        if (startX < 0) startX = 0
        val endLimit = layerSettings?.compositionShellLength ?: maxPosition
        val endX = (bounds.width() / 2) - getPixels(endLimit - currentPosition)
        val right = bounds.right
        val finalEndX = if (endX >= 0) right - endX else right
        return Pair(startX, finalEndX)
    }
    private fun getPixels(position: Int): Int {
        return toPixels(position).toInt()
    }
    override fun getBounds(): Rect = bounds
    override fun getPixelsPerFrame(): Float {
        return TrackDimens.frameWidth * zoomScale
    }

    override fun moveCurrentPosition(deltaPixels: Int) {
        // deltaPixels is added to the frame position unconverted, and the result is clamped to
        // 0..maxPosition.
        var newPos = this.currentPosition + deltaPixels
        if (newPos > maxPosition) {
            newPos = maxPosition
        } else if (newPos < 0) {
            newPos = 0
        }
        this.currentPosition = newPos
    }
    override fun setPanelState(panelState: TrackCompositionInfo?) {
        this.layerSettings = panelState
    }
    /**
     * clear, scaleZoom and applyZoomScale all route through setZoomScale, so each result is
     * clamped. scaleZoom is relative to the current scale.
     */
    override fun clear() = setZoomScale(1f)
    override fun scaleZoom(scaleFactor: Float) = setZoomScale(zoomScale * scaleFactor)
    override fun applyZoomScale(scale: Float) = setZoomScale(scale)
    override fun getTrackAt(position: Int) = trackList?.getOrNull(position)

    /**
     * Computes the frame range the layer may be dragged or resized over and stores it as
     * selectionRange. Sorting first makes previousLayer and nextLayer its neighbours in
     * startFrame order. An unknown layerId leaves the range untouched, and an index outside
     * the track list throws.
     */
    override fun setTrackName(index: Int, layerId: String) {
        val track = requireNotNull(getTrackAt(index)) {
            "TrackIndex is not in current TrackList"
        }.layerUIs.sortedBy { it.startFrame }
        val targetIndex = track.indexOfFirst { it.guid == layerId }
        // Neighbours come from the sorted copy. When layerId is absent, the return below ends the
        // method before they are used.
        val previousLayer = if (targetIndex - 1 > -1) track[targetIndex - 1] else null
        val nextLayer = if (targetIndex + 1 < track.size) track[targetIndex + 1] else null
        val targetLayer = track.find { it.guid == layerId } ?: return
        val type = targetLayer.type
        val content = targetLayer.content
        val startFrame = targetLayer.startFrame
        val offset = targetLayer.resourceOffset ?: 0
        // KNOB_END moves only the end, so the start stays pinned. Otherwise the default floor is
        // the previous layer's end, or 0.
        var leftBoundary = if (longPressMode == LongPressMode.KNOB_END) {
            startFrame
        } else {
            previousLayer?.endFrame ?: 0
        }
        if (longPressMode != LongPressMode.KNOB_END) {
            if (type == LayerType.AUDIO || type == LayerType.VIDEO || type == LayerType.DYNAMIC_VIDEO) {
                val speedControl = (content as? Video)?.speedControl
                val speedInfo = speedControl?.speedInfo
                if (speedInfo is LinearSpeedInfo || speedInfo is CurveSpeed) {
                    // Speed-controlled media can grow left only as far as its source allows, down
                    // to endFrame minus the maximum length. For example, endFrame 100, maxLength
                    // 80 and previous end 10 give max(10, 20) = 20. In editable mode the floor of
                    // 0 is dropped.
                    val resourceEnd = getVideoLayerMaxLengthIfExtendLeft.get().maxLength(
                        content as Video,
                        targetLayer.frameCount,
                    )
                    leftBoundary = if (isEditable()) {
                        maxOf(previousLayer?.endFrame ?: Int.MIN_VALUE, targetLayer.endFrame - resourceEnd)
                    } else {
                        maxOf(leftBoundary, targetLayer.endFrame - resourceEnd)
                    }
                } else if (speedInfo is ClipTrack) {
                    // Keep the original leftBoundary.
                } else {
                    // Plain media can grow left by its resourceOffset. For example, start 50,
                    // offset 30 and previous end 10 give max(10, 20) = 20.
                    leftBoundary = if (isEditable()) {
                        maxOf(previousLayer?.endFrame ?: Int.MIN_VALUE, targetLayer.startFrame - offset)
                    } else {
                        maxOf(targetLayer.startFrame - offset, leftBoundary)
                    }
                }
            } else if (type == LayerType.PARTICLE) {
                // Particle layers add the offset instead of subtracting it, so the start cannot
                // move below startFrame + offset.
                leftBoundary = maxOf(targetLayer.startFrame + offset, leftBoundary)
            } else if (isEditable()) {
                // Other types in editable mode are bounded only by the previous layer, and with
                // none, Int.MIN_VALUE leaves them unbounded.
                leftBoundary = previousLayer?.endFrame ?: Int.MIN_VALUE
            }
        }

        // KNOB_START moves only the start, so the end stays pinned at endFrame.
        var rightBoundary = if (longPressMode == LongPressMode.KNOB_START) {
            targetLayer.endFrame
        } else {
            // The fetched length is read only by the final else branch below.
            val resourceDuration = getResourceFetcher().resolveLayerId(targetLayer)
            val nextStartFrame = nextLayer?.startFrame ?: Int.MAX_VALUE
            // Non-media layers can extend up to the next layer's start, which is Int.MAX_VALUE
            // when there is no next layer.
            if (type != LayerType.AUDIO && type != LayerType.VIDEO && type != LayerType.DYNAMIC_VIDEO) {
                nextStartFrame
            } else {
                val speedControl = (content as? Video)?.speedControl
                when (val speedInfo = speedControl?.speedInfo) {
                    is LinearSpeedInfo -> {
                        val resourceEnd = getVideoLayerMaxLengthIfExtendRight.get().maxLength(content as Video)
                        minOf(nextStartFrame, targetLayer.startFrame + resourceEnd)
                    }
                    is CurveSpeed -> {
                        val resourceEnd = getVideoLayerMaxLengthIfExtendRight.get().maxLength(content as Video)
                        minOf(nextStartFrame, targetLayer.startFrame + resourceEnd)
                    }
                    is ClipTrack -> minOf(Int.MAX_VALUE, nextStartFrame)
                    else -> minOf(nextStartFrame, startFrame + resourceDuration - offset)
                }
            }
        }
        selectionRange = Pair(leftBoundary, rightBoundary)
    }

    /**
     * Steps layerIndex within its own group: audio tracks span emptyTrackIndex..last, and others
     * span 0..emptyTrackIndex-1. A step that leaves the group keeps the index, and the result
     * pairs the old and new index. For example, with emptyTrackIndex 3, index 2 and step 1, 3
     * falls outside 0..2, so the result is (2, 2).
     */
    override fun getTrackRange(step: Int): Pair<Int, Int> {
        val currentLayerIndex = layerIndex ?: return Pair(-1, -1)
        val trackUI = trackList?.get(currentLayerIndex) ?: return Pair(-1, -1)
        val isAudio = trackUI.isAudio()
        val lowerBound = if (isAudio) emptyTrackIndex else 0
        val upperBound = if (isAudio) trackList!!.size - 1 else emptyTrackIndex - 1
        val nextIndex = currentLayerIndex + step
        val finalIndex = if (nextIndex in lowerBound..upperBound) nextIndex else currentLayerIndex
        layerIndex = finalIndex
        return Pair(currentLayerIndex, finalIndex)
    }

    /**
     * Pixels build up until they make at least one scrollStep. The whole remainder is then
     * dropped, fraction included. For example, with a step of 20, moves of 15 then 15 return 0
     * then 1, and the extra 10 is lost. toInt truncates toward zero, so negative scrolls behave
     * the same way.
     */
    override fun frameIndexAt(pixels: Float): Int {
        scrollRemainder += pixels
        val step = (scrollRemainder / TrackDimens.scrollStep).toInt()
        if (step != 0) {
            scrollRemainder = 0f
        }
        return step
    }

    override fun resetRemainders() {
        scrollRemainder = 0f
        fractionalRemainder = 0f
    }

    /**
     * Whole frames are returned at once, and leftovers carry over with the sign of the delta,
     * since Kotlin's % follows the dividend. For example, with a width of 10, a delta of 25
     * returns 2 and keeps 5. Then 7 returns 0 plus 1 from the remainder 12, which resets to 0.
     */
    override fun consumeFrameDelta(deltaPixels: Float): Int {
        val stepWidth = TrackDimens.frameWidth * zoomScale
        var step = (deltaPixels / stepWidth).toInt()
        // Sub-frame movement is accumulated until it adds up to a whole frame.
        fractionalRemainder += deltaPixels % stepWidth
        if (abs(fractionalRemainder) >= stepWidth) {
            if (fractionalRemainder > 0f) {
                step++
            } else if (fractionalRemainder < 0f) {
                step--
            }
            fractionalRemainder = 0f
        }
        return step
    }

    /**
     * Returns hasOverlap for the destination track, so true means the layer collides there. It
     * returns false for -1 or an index outside the list. Both inner branches look up the same
     * track, because index equals targetTrack in the first.
     */
    override fun canMoveTrack(layerUI: LayerUI, index: Int, targetTrack: Int): Boolean {
        val tracks = trackList ?: throw IllegalStateException("TrackList cannot be empty!")
        return if (targetTrack != -1) {
            if (index == targetTrack) {
                hasOverlap(layerUI, tracks.getOrNull( index )?.layerUIs ?: return false)
            } else {
                hasOverlap(layerUI, tracks.getOrNull( targetTrack)?.layerUIs ?: return false)
            }
        } else false
    }

    override fun clearTrackSelection() {
        // Computes selectionRange for singleEditingLayer, using limits in place of neighbouring
        // layers. When keyframes exist, the range is just the limits, with 0 and Int.MAX_VALUE as
        // defaults.
        val layer = singleEditingLayer ?: throw IllegalArgumentException("SingleEditingLayer cannot be null!")
        val startFrame = layer.startFrame
        val range = if (segments.isNullOrEmpty()) {
            val trackOffset = layer.resourceOffset ?: 0
            val left = if (longPressMode == LongPressMode.KNOB_END) {
                startFrame
            } else {
                // For example, limits (10, null), start 50 and offset 30 give max(10, 20) = 20.
                maxOf(limits?.first ?: 0, startFrame - trackOffset)
            }
            val right = if (longPressMode == LongPressMode.KNOB_START) {
                layer.endFrame
            } else {
                val trackDuration = getResourceFetcher().resolveLayerId(layer)
                // With no upper limit, the end is where the source runs out. For example, duration
                // 200 gives 50 + 200 - 30 = 220.
                if (limits?.second == null) {
                    startFrame + trackDuration - trackOffset
                } else {
                    minOf(limits?.second ?: layer.endFrame, startFrame + trackDuration - trackOffset)
                }
            }
            Pair(left, right)
        } else {
            Pair(limits?.first ?: 0, limits?.second ?: Int.MAX_VALUE)
        }
        selectionRange = Pair(range.first, range.second)
    }

    /**
     * Because the first test fixes frameIndex to startFrame, the result is true only when a
     * keyframe sits at startFrame and keyframeIndex differs from startFrame. For example, with
     * keyframes at 10 and 30, startFrame 30 and keyframeIndex 10 give true, while keyframeIndex 30
     * gives false.
     */
    override fun hasSegmentConflict(keyframeIndex: Int, startFrame: Int): Boolean {
        val keyframes = segments ?: return false
        if (keyframes.isEmpty()) return false
        return keyframes.any { segment ->
            segment.frameIndex == startFrame && keyframeIndex != segment.frameIndex
        }
    }

    /**
     * For example, a frame width of 10 at zoom 2 puts position 5 at 100 pixels.
     */
    override fun toPixels(position: Int): Float {
        return TrackDimens.frameWidth * zoomScale * position
    }

    override fun setTracks(
        trackList: List<TrackUI>,
    ) {
        this.trackList = trackList
        // emptyTrackIndex splits the list: tracks below it are non-audio, and tracks from it on
        // are audio. In editable mode every track counts as non-audio. Otherwise the first audio
        // track marks the split, or failing that the first EMPTY_AUDIO track, and when neither
        // exists every track counts as non-audio.
        if (isEditable()){
            emptyTrackIndex = trackList.size
        } else {
            emptyTrackIndex = trackList.indexOfFirst { it.isAudio() }
            if (emptyTrackIndex == -1) emptyTrackIndex = trackList.indexOfFirst { it.type == TrackType.EMPTY_AUDIO }
            if (emptyTrackIndex == -1) emptyTrackIndex = trackList.size
        }
    }
    override fun setPendingPosition(position: Int?) {
        pendingPosition = position
    }
    override fun getCurrentFrameLabel(): TrackFrameLabel? = null
    override fun setPendingRange(range: Pair<Int, Int>?) {
        pendingRange = range
    }
    override fun getRange(): Pair<Int, Int>? = selectionRange


    /**
     * The bounds are picked from targetLayer's type. Audio allows emptyTrackIndex..size and others
     * allow -1..emptyTrackIndex-1, so the result can reach -1 or size. A move outside keeps the
     * index. It returns -1 when the track list or layerIndex is unset.
     */
    override fun getTrackIndexAt(index: Int): Int {
        val tracks = trackList ?: return -1
        val end = if (targetLayer?.type == LayerType.AUDIO) tracks.size else emptyTrackIndex - 1
        val start = if (targetLayer?.type == LayerType.AUDIO) emptyTrackIndex else -1
        return layerIndex?.let { currentIndex ->
            var layerIndex = currentIndex + index
            if (layerIndex !in start..end) layerIndex = currentIndex
            this.layerIndex = layerIndex
            layerIndex
        } ?: -1
    }

    override fun setLimits(limits: Pair<Int?, Int?>?) {
        this.limits = limits
    }

    override fun getFrameLabel(index: Int): FrameLabelModel? {
        return frameLabels?.firstOrNull { it.frameIndex == index }
    }

    override fun getLimits(): Pair<Int?, Int?>? = limits

    override fun getLayerIndex(): Int? = layerIndex

    /**
     * True once setPanelState has supplied settings with a compositionId. This also changes the
     * split that setTracks computes.
     */
    override fun isEditable(): Boolean {
        return layerSettings?.compositionId != null
    }

    override fun setBounds(width: Int, height: Int) {
        // Indexed assignment calls Rect.set(left, top, right, bottom), making bounds (0, 0, width,
        // height).
        bounds[0, 0, width] = height
    }

    /**
     * Whenever singleEditingLayer is set, it is returned regardless of start and guid.
     */
    override fun getLayerByGuid(start: Int, guid: String): LayerUI? {
        return singleEditingLayer ?: trackList?.getOrNull(start)?.layerUIs?.firstOrNull { it.guid == guid }
    }

    /**
     * For example, 4 becomes 3, and anything below TrackDimens.minZoomScale becomes that minimum.
     */
    fun setZoomScale(scale: Float) {
        zoomScale = when {
            scale > 3f -> 3f
            scale < TrackDimens.minZoomScale -> TrackDimens.minZoomScale
            else -> scale
        }
    }
    /**
     * Runs after the field initializers above, so bounds exists before getSize or setBounds can
     * use it.
     */
    init {
        bounds = Rect()
        val screenWidth = ContextUtils.getScreenSize(getAppInstance()).width
        bounds[0, 0, screenWidth] = 0
    }
}
