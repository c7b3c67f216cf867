/*
 * A timeline panel for the editor that stacks a 40dp frame strip, a scrolling list of track rows,
 * a full-size playhead pointer overlay and a bottom mask, and keeps them in step through one
 * shared TrackPanelViewModel. Callers push project state in through bindUiState and the setters,
 * which write to the view model and then redraw or rebuild rows. bindUiState keeps one TrackView
 * per track plus placeholder rows, and fills each row with presenters whose drawers are chosen by
 * layer type. The panel intercepts every touch and gives it to TrackGestureHandler, whose
 * callbacks reach the inner TrackListGestures; it turns taps, drags, flings and long-press drags
 * into view-model changes and TrackListOperationCallback calls.
 */
package ai.cyvevia.video.editor.trackpanel2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import app.cyvevia.action.ColorPalette
import app.editor.dispatch.TrackDimens
import app.editor.dispatch.TrackGestureHandler
import app.editor.layer.AudioWaveDrawer
import app.editor.layer.IconRowDrawer
import app.editor.layer.LayerFrameRenderer
import app.editor.layer.LayerItem
import app.editor.layer.LayerKnobDrawer
import app.editor.layer.RepeatedBitmapDrawer
import app.editor.layer.StripeBackgroundDrawer
import app.editor.layer.ThumbnailLabelDrawer
import app.editor.layer.TrackLabelDrawer
import app.timeline2.Layer2
import app.timeline2.PhotoContent
import keyframe.KeyframeUi
import app.timeline2.VideoContent
import app.user.AccountSession
import trackitem.TrackItemPresenter

import com.google.common.reflect.L
import com.renbenix.cyvevia.model.domain.FrameLabelModel
// View's own LayerType annotation would shadow a plain import inside the panel.
import com.renbenix.cyvevia.model.domain.LayerType as DomainLayerType
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx

import dagger.hilt.android.AndroidEntryPoint

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.TrackListMode
import ai.cyvevia.video.editor.TrackUiState
import ai.cyvevia.video.editor.trackpanel.callback.TrackListOperationCallback
import ai.cyvevia.video.editor.trackpanel2.common.Boundary
import ai.cyvevia.video.editor.trackpanel2.common.Direction
import ai.cyvevia.video.editor.trackpanel2.common.GestureHandlerListener
import ai.cyvevia.video.editor.trackpanel2.common.HitTestResult
import ai.cyvevia.video.editor.trackpanel2.common.LongPressMode
import ai.cyvevia.video.editor.trackpanel2.common.KnobType
import androidx.core.view.children
import app.editor.dispatch.HitTestConstants
import app.editor.dispatch.KnobHitResult
import app.editor.dispatch.LayerHitResult
import hittest.HandleHitResult
import hittest.VisibilityHitResult
import ai.cyvevia.video.editor.trackpanel2.view.FrameView
import ai.cyvevia.video.editor.trackpanel2.view.PointerView
import ai.cyvevia.video.editor.trackpanel2.view.TrackListView
import ai.cyvevia.video.editor.trackpanel2.view.TrackMaskView
import ai.cyvevia.video.editor.trackpanel2.view.TrackView
import ai.cyvevia.video.editor.trackpanel2.viewmodel.TrackPanelViewModel

/**
 * Hilt injects through the Hilt_TrackPanel base class, and JvmOverloads supplies the one-, two-
 * and three-argument constructors used when the view is inflated or built in code.
 */
@AndroidEntryPoint
class TrackPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_TrackPanel(context, attrs, defStyleAttr) {

    /**
     * Clears the frame strip's highlighted range by passing an empty frame array, and lets the
     * pointer recompute its colour, undoing what updateSelection set.
     */
    fun resetState() {
        frameView.updateFrames(intArrayOf(), false, false)
        pointerView.updateCurrentColor()
    }

    /**
     * The strip across the top; updateSelection and resetState drive its highlighted range.
     */
    private val frameView: FrameView
    /**
     * Holds a TrackView row for each track plus placeholder rows; it sits 8dp below the frame
     * strip and takes the rest of the height.
     */
    private val trackListView: TrackListView
    /**
     * Playhead overlay covering the whole panel; it is added after the list, so it draws above the
     * rows.
     */
    private val pointerView: PointerView
    /**
     * A 24dp strip pinned to the bottom, shown only when bindUiState finds the view model
     * editable.
     */
    private val trackMaskView: TrackMaskView
    /**
     * Receives every touch from onTouchEvent and owns the scroller that computeScroll advances;
     * its listener is attached at the end of init.
     */
    val touchController = TrackGestureHandler(this)

    /**
     * State shared by the panel, its children and every row; it is lateinit, so any member that
     * reads it throws UninitializedPropertyAccessException until it is assigned.
     */
    lateinit var viewModel: TrackPanelViewModel
    /**
     * Receives the edits, taps and position changes the gestures produce; while it is null these
     * are dropped.
     */
    var trackOperationCallback: TrackListOperationCallback? = null

    /**
     * Each child is constrained to DEFAULT_INDEX (0), the value ConstraintLayout uses as the
     * parent id, so each edge is tied to the panel itself.
     */
    init {
        frameView = FrameView(context).apply {
            tag = "FrameView"
            id = R.id.track_panel_frame
            // Full width and a fixed 40dp tall, pinned to the top of the panel.
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                40.dpToPx()
            ).apply {
                topToTop = DEFAULT_INDEX
                startToStart = DEFAULT_INDEX
                endToEnd = DEFAULT_INDEX
            }
            setTrackSynchronizer(this@TrackPanel.viewModel)
        }
        trackListView = TrackListView(context).apply {
            tag = "TrackView"
            // A height of 0 with both top and bottom constraints makes the list match its
            // constraints, filling the space between the frame strip and the panel bottom.
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                0.dpToPx()
            ).apply {
                // Anchors to the frame view's id assigned above; without that id this constraint
                // would have nothing to point at.
                topToBottom = frameView.id
                topMargin = 8.dpToPx()
                startToStart = DEFAULT_INDEX
                endToEnd = DEFAULT_INDEX
                bottomToBottom = DEFAULT_INDEX
            }
            this.viewModel = this@TrackPanel.viewModel
        }
        pointerView = PointerView(context).apply {
            tag = "PointerView"
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            ).apply {
                topToTop = DEFAULT_INDEX
                startToStart = DEFAULT_INDEX
                endToEnd = DEFAULT_INDEX
                bottomToBottom = DEFAULT_INDEX
            }
            setTrackSynchronizer(this@TrackPanel.viewModel)
        }
        // Starts hidden; only bindUiState with a non-null track list changes its visibility.
        trackMaskView = TrackMaskView(context).apply {
            tag = "TrackBottomMaskView"
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 24.dpToPx()).apply {
                bottomToBottom = DEFAULT_INDEX
                startToStart = DEFAULT_INDEX
                endToEnd = DEFAULT_INDEX
            }
            visibility = GONE
        }
        // The order of addView sets drawing order, because later children draw on top: the pointer
        // line crosses the rows, and the mask covers both.
        addView(frameView)
        addView(trackListView)
        addView(pointerView)
        addView(trackMaskView)

        // Set last, so gesture callbacks can only reach TrackListGestures once all four children
        // exist.
        touchController.listener = TrackListGestures()
    }

    /**
     * The framework calls this while drawing; the gesture handler steps its scroller, so a running
     * fling advances one step on each redraw.
     */
    override fun computeScroll() {
        touchController.advanceScroll()
    }

    /** True while a scroll or fling of the track list is still running. */
    fun isScrolling(): Boolean = !touchController.scroller.isFinished

    /**
     * Highlights frameStart..frameEnd on the strip. The pointer line turns the blue accent only
     * when the playhead sits exactly on an end: with range 10..40, curFrame 40 gives blue, while
     * curFrame 25 restores the pointer's normal colour.
     */
    fun updateSelection(frameStart: Int, frameEnd: Int, curFrame: Int) {
        frameView.updateFrames(intArrayOf(frameStart, frameEnd), true, false)
        pointerView.also {
            if (curFrame == frameStart || curFrame == frameEnd) {
                it.setLineColor(ColorPalette.getBlueAccent(ColorPalette.instance))
            } else {
                it.updateCurrentColor()
            }
        }
    }

    /** A locked project's track list is blurred under the unlock mask. */
    fun setLocked(enable: Boolean) {
        // RenderEffect exists only from Android 12 (API 31); on older versions the list is neither
        // blurred nor unblurred. CLAMP extends edge pixels instead of leaving transparent borders.
        if (enable) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                trackListView.setRenderEffect(
                    RenderEffect.createBlurEffect(16f, 16f, Shader.TileMode.CLAMP)
                )
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Passing null removes the blur set above.
                trackListView.setRenderEffect(null)
            }
        }
    }

    /**
     * Returns early when selectedIndex equals viewModel.frameCount and force is false. With force
     * it always stores the position, disables the layers, refreshes the pointer's timecode and
     * redraws; positionChanged relies on force to redraw after it has moved the position itself.
     */
    fun setSelectedIndex(selectedIndex: Int, force: Boolean) {
        if (viewModel.frameCount == selectedIndex && !force) {
            return
        }
        viewModel.setCurrentPosition(selectedIndex)
        trackListView.disableAllLayers()
        pointerView.updateTimecode()
        invalidate()
    }

    fun getScale(): Float {
        return viewModel.zoomScale
    }

    /**
     * Applies the zoom in the view model and re-enables the layers that setSelectedIndex disables,
     * then redraws the strip and the panel.
     */
    fun setScale(scale: Float) {
        viewModel.applyZoomScale(scale)
        trackListView.enableAllLayers()
        frameView.invalidate()
        invalidate()
    }

    /**
     * Writes fps, total frames, mode and composition info to the view model first, so the row
     * building below reads the new mode. Rows are rebuilt only when state.tracks is non-null.
     * Existing rows are reused: a row is added only for an index past childCount, existing ones
     * are refilled in place, and surplus ones are removed afterwards.
     */
    fun bindUiState(state: TrackUiState) {
        viewModel.updateFps(state.fps)
        viewModel.setMaxPosition(state.totalFrame)
        // Applies viewModel.frameCount as the current position again once the new maximum is set.
        viewModel.setCurrentPosition(viewModel.frameCount)
        viewModel.setTrackListMode(state.trackMode)
        viewModel.setPanelState(state.trackCompositionInfo)
        state.tracks?.let { tracks ->
            viewModel.setTracks(tracks)
            trackMaskView.visibility = if (viewModel.isEditable) VISIBLE else GONE
            trackListView.apply listView@{
                val trackCount = tracks.size
                // Rows include TrackListView's extra offsets; with offsets of 1 each, 3 tracks
                // give 5 rows: placeholder, tracks 0 to 2, placeholder.
                val totalCount = trackCount + childOffset + endOffset
                var index = 0
                while (index < totalCount) {
                    // A row is created only when index is past the last existing child, so rows
                    // persist across binds.
                    if (index > childCount - 1) {
                        addView(TrackView(context).apply {
                            setBackgroundColor(Color.TRANSPARENT)
                            // Each row uses LinearLayout params at TrackDimens.trackHeight, so
                            // every track row has the same fixed height.
                            layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                TrackDimens.trackHeight.toInt()
                            )
                            viewModel = this@listView.viewModel
                        })
                    }
                    if (index == 0 || totalCount - 1 == index) {
                        // Leading and trailing rows are placeholders without a track.
                        val trackView = getChildAt(index) as? TrackView ?: return@listView
                        trackView.layerViews.clear()
                        trackView.handleView.visibility = GONE
                        trackView.visibilityView.visibility = GONE
                        // trackIndex -1 marks a placeholder, which the gesture hitTest rejects so
                        // that it never starts a drag.
                        trackView.trackIndex = -1
                    } else {
                        val actualIndex = index - 1 // index decrease 1 caused by the leading placeholder row
                        val trackView = getChildAt(index) as? TrackView ?: return@listView
                        val track = tracks[actualIndex]
                        val layerViews = trackView.layerViews
                        val handleView = trackView.handleView
                        val visibilityView = trackView.visibilityView
                        val viewModel = trackView.viewModel
                        // The mode decides which row controls show and whether the row is active,
                        // and that flag later disables every layer on an inactive row.
                        when (viewModel.trackListMode) {
                            // Single select hides the eye and the handle and keeps every row
                            // active.
                            TrackListMode.SingleSelect -> {
                                visibilityView.visibility = GONE
                                handleView.visibility = GONE
                                trackView.isActive = true
                            }
                            // Only tracks that are neither audio nor empty get the eye and stay
                            // active; the other tracks lose their layer views and controls and are
                            // marked inactive.
                            TrackListMode.MultiSelect, TrackListMode.PresetRestrictiveSelect -> {
                                if (!track.isAudio() && !track.isEmptyTrack()) {
                                    visibilityView.apply {
                                        bindState(track, viewModel.trackListMode)
                                        handleView.visibility = GONE
                                        visibilityView.visibility = VISIBLE
                                    }
                                } else {
                                    layerViews.clear()
                                    handleView.visibility = GONE
                                    visibilityView.visibility = GONE
                                }
                                trackView.isActive = !track.isAudio() && !track.isEmptyTrack()
                            }
                            // Empty tracks lose their controls, and other tracks show the eye and
                            // the handle. Audio tracks are always active, while every other track
                            // follows track.enable.
                            TrackListMode.Normal -> {
                                if (track.isEmptyTrack()) {
                                    layerViews.clear()
                                    handleView.visibility = GONE
                                    visibilityView.visibility = GONE
                                } else {
                                    visibilityView.apply {
                                        bindState(track, TrackListMode.Normal)
                                        handleView.visibility = VISIBLE
                                        visibilityView.visibility = VISIBLE
                                    }
                                }
                                trackView.isActive = if (track.isAudio()) true else track.enable
                            }
                        }
                        // Must be set before the layers are built, because each LayerItem copies
                        // trackView.trackIndex and trackView.isActive when it is created.
                        trackView.trackIndex = actualIndex
                        // Old presenters are dropped, and one TrackItemPresenter is built for each
                        // layer UI, in track.layerUIs order.
                        layerViews.clear()
                        layerViews.addAll(track.layerUIs.map {
                            val itemView = TrackItemPresenter(trackView)
                            itemView.apply {
                                // The presenter's view model, converters, resource fetcher and
                                // synchronizer are wired to the row's view model before the
                                // drawers are built, since the drawers are given timeConverter and
                                // resourceFetcher.
                                this.viewModel = trackView.viewModel
                                timeConverter.c = trackView.viewModel
                                resourceFetcher = trackView.viewModel.resourceFetcher
                                trackSynchronizer = trackView.viewModel
                                timeConverter.b = trackView.viewModel
                                val trackIndex = trackView.trackIndex
                                val enabled = trackView.isActive
                                // The layer type picks which drawer paints the layer body; any
                                // type not listed here falls to L.
                                when(it.type) {
                                    DomainLayerType.PHOTO ->layerDrawer = RepeatedBitmapDrawer(timeConverter, resourceFetcher, trackView, viewModel)
                                    DomainLayerType.VIDEO ->layerDrawer = LayerFrameRenderer(timeConverter, resourceFetcher, trackView, viewModel)
                                    DomainLayerType.AUDIO ->layerDrawer = AudioWaveDrawer(timeConverter, viewModel)
                                    DomainLayerType.COMPOSITION ->layerDrawer = StripeBackgroundDrawer(trackView, viewModel)
                                    else -> layerDrawer = L(viewModel)
                                }
                                // The knob, icon row, label and mask drawers are set for every
                                // layer type; a TrackLabelDrawer is added only for audio layers
                                // with a non-empty name.
                                selectDrawer = LayerKnobDrawer(resourceFetcher, viewModel, trackView)
                                fxLabelDrawer = IconRowDrawer(resourceFetcher, trackView)
                                iconAndNameDrawer = ThumbnailLabelDrawer(resourceFetcher, trackView)
                                maskDrawer = L(viewModel, 18)
                                if (it.type == DomainLayerType.AUDIO && it.name.isNotEmpty()) {
                                    curveDrawer = TrackLabelDrawer()
                                }

                                // A missing audioInfo or effectCount counts as not muted or no
                                // effects; a volume of 0 or below counts as muted.
                                val isAudioMute = it.audioInfo?.let { info -> info.volume <= 0 } ?: false
                                val isEffectLayer = it.effectCount?.let { it1 -> it1 > 0 } ?: false
                                // Icons are added in a fixed order. For example, a muted layer
                                // with 2 effects that needs the VIP sign, on an account without an
                                // active VIP, yields the VIP, effect and mute icons in that order.
                                val icons = buildList<Int> {
                                    if (it.needShowVipSign && !AccountSession.isVipActive()) {
                                        add(R.drawable.icon_edit_vip_small)
                                    }
                                    if (isEffectLayer) {
                                        add(R.drawable.icon_layer_effect_sign)
                                    }
                                    if (isAudioMute) {
                                        add(R.drawable.icon_layer_mute_sign)
                                    }
                                    if ((it.content as? VideoContent)?.isInterpolated == true) {
                                        add(R.drawable.icon_layer_interpolation_sign)
                                    }
                                    // A null speed icon adds nothing; otherwise the returned
                                    // number is added as an Int drawable id.
                                    it.getSpeedIcon()?.let { id ->
                                        add(id.toInt())
                                    }
                                    if ((it.content as? VideoContent)?.cutoutInfo != null ||
                                        (it.content as? PhotoContent)?.cutoutInfo != null) {
                                        add(R.drawable.icon_layer_cutout)
                                    }
                                }
                                // isEnable combines the layer's own flag with the row's isActive
                                // captured above, so every layer on an inactive row is built
                                // disabled.
                                val item = LayerItem(
                                    guid = it.guid,
                                    trackIndex = trackIndex,
                                    startFrame = it.startFrame,
                                    frameCount = it.frameCount,
                                    backgroundColor = it.getTypeColor(),
                                    textColor = if (it.isEmptyMedia)
                                        ColorPalette.getNearBlack(ColorPalette.instance) else
                                        -1,
                                    iconResourceId = it.getTypeIcon(),
                                    content = it.content,
                                    name = it.name,
                                    type = it.type,
                                    indicatorIconIds = icons,
                                    isSelected = it.selected,
                                    isEnable = it.enable && enabled,
                                    audioInfo = it.audioInfo,
                                    isExplained = (it.content as? VideoContent)?.isExplained == true
                                )
                                // The item is stored first, so that attachItem and
                                // updateItemLayout both work on the new one.
                                this.item = item
                                attachItem(this.item)
                                updateItemLayout(false)
                            }
                        })
                        // Redraws the row once all of its layers are rebuilt.
                        trackView.invalidate()
                    }
                    index++
                }
                // Trims the rows left after the track count shrank. Removing more than 2 rows also
                // scrolls the list back to the top: going from 10 rows to 5 removes 5 and resets
                // the scroll, while removing 1 keeps it.
                if (this.childCount > totalCount) {
                    val removeCount = this.childCount - totalCount
                    this.removeViews(totalCount, removeCount)
                    if (removeCount > 2) {
                        this.scrollTo(0, 0)
                    }
                }
                // The mask rects are recomputed after the rows change.
                updateMaskRects()
                // A list that has not been laid out yet has height 0, so the gravity update is
                // posted to run after layout; otherwise it runs at once.
                if (this.height == 0) {
                    this.post {
                        updateVerticalGravity()
                    }
                } else {
                    updateVerticalGravity()
                }
            }
            // Only a state that carries tracks reaches this redraw; a null track list updates the
            // view model without one.
            invalidate()
        }
    }

    /**
     * On leaving the window, the shared view model's current position is set to -1, after super
     * has run.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel.setCurrentPosition(-1)
    }

    /**
     * Every draw of the panel also invalidates the three children, so one invalidate() on the
     * panel repaints the list, the strip and the pointer.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        trackListView.invalidate()
        frameView.invalidate()
        pointerView.invalidate()
    }

    /**
     * Always intercepting means child views never receive touches; every event goes to
     * onTouchEvent and then to the gesture handler.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return true
    }

    /**
     * Passes the spec sizes to the view model before the children are measured, whatever the spec
     * mode, so measuring and drawing see the new bounds.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val realWidth = MeasureSpec.getSize(widthMeasureSpec)
        val realHeight = MeasureSpec.getSize(heightMeasureSpec)
        viewModel.setBounds(realWidth, realHeight)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Returns true for every event, null included, so the panel keeps receiving the rest of the
     * gesture; only non-null events reach the handler.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            touchController.handleTouchEvent(event)
        }
        return true
    }

    /** Marks the editor's selected layer (none for null) on the tracks. */
    fun setSelectedLayer(layer: Layer2?) {
        viewModel.setSelectedLayerId(layer?.guid)
        trackListView.invalidate()
    }

    /** The loaded project: the panel counts frames at its frame rate. */
    fun setProject(config: com.renbenix.cyvevia.model.domain.ProjectConfig?) {
        // A null config returns without any change; otherwise fps.value becomes the view model's
        // frame rate and the panel redraws.
        viewModel.updateFps((config ?: return).fps.value.toFloat())
        invalidate()
    }

    /**
     * Changes only the mode and the mask rects; the row eyes, handles and active flags keep their
     * old state until the next bindUiState reads the mode.
     */
    fun setMode(mode: TrackListMode) {
        viewModel.setTrackListMode(mode)
        trackListView.updateMaskRects()
        invalidate()
    }

    /** The key frames of the edited layer, which the track drawers mark. */
    fun setKeyframes(keyframes: List<KeyframeUi>) {
        viewModel.setSegments(keyframes)
        trackListView.invalidate()
    }

    /**
     * Labels can change the pointer's colour, so it is recoloured for viewModel.frameCount right
     * after they are stored.
     */
    fun setFrameLabels(labels: List<FrameLabelModel>) {
        viewModel.setFrameLabels(labels)
        pointerView.updateColorForFrame(viewModel.frameCount)
    }

    /** The group opened on the tracks (null: the project's own); its tracks come with bindUiState, so this redraws them. */
    fun setGroupLevel(level: ai.cyvevia.video.editor.GroupLevel?) {
        trackListView.updateMaskRects()
        invalidate()
    }

    /** Opens the speed panel of [state] (SpeedPanelShownUiState) over the tracks, or closes it (null), as EditorPanelCollector's speed case does for the editor holding this panel. */
    suspend fun setSpeedPanelState(state: ai.cyvevia.video.editor.PanelUiState?) {
        // findFragment throws IllegalStateException when the view is not inside a fragment, so
        // this call needs a panel hosted in an EditorFragment; the function suspends because emit
        // does.
        val editor = androidx.fragment.app.FragmentManager.findFragment<ai.cyvevia.video.editor.EditorFragment>(this)
        ai.cyvevia.video.editor.EditorPanelCollector(editor.viewLifecycleScope, editor, 2).emit(state)
    }

    /**
     * The panel's gestures, as [touchController] reports them. A tap selects the layer under it
     * (an empty layer asks for its media), or shows or hides a track by its eye; a horizontal drag
     * moves the playhead, a vertical one scrolls the tracks, a pinch zooms. After a long press the
     * layer under the finger follows it in time and across tracks, a knob of the selected layer
     * moves that edge, and a track's handle moves the track among the others; lifting the finger
     * reports the edit to [trackOperationCallback], which changes the project.
     */
    private inner class TrackListGestures : GestureHandlerListener {
        /** Frames a long-press drag has moved since it began: the drawers count from the layer as it was then. */
        private var dragFrames = 0

        /** The track the long-pressed layer or track handle was on when the press began. */
        private var startTrack: Int? = null

        /**
         * Recomputed on every read: the list's TrackView children in order, placeholders included,
         * so callers must check trackIndex.
         */
        private val rows: List<TrackView> get() = trackListView.children.filterIsInstance<TrackView>().toList()

        /** The track row under [y] (panel pixels), or null over the frame strip. */
        private fun rowAt(y: Float): TrackView? {
            // Moves y into list coordinates and compares it with each row's bounds shifted by
            // scrollY, both ends inclusive. For example, y 300 with a list top of 48 and scrollY
            // 100 gives listY 252, which matches the row whose top is at most 352 and whose bottom
            // is at least 352.
            val listY = y - trackListView.top
            if (listY < 0) return null
            return rows.firstOrNull { it.top - trackListView.scrollY <= listY && it.bottom - trackListView.scrollY >= listY }
        }

        /** The drawn item of the long-pressed layer, wherever the drag has put it. */
        private fun draggedItem(): LayerItem? {
            // Searches every row by the selected layer id, because a drag may have moved the item
            // into a different row.
            val guid = viewModel.selectedLayerId ?: return null
            return rows.flatMap { it.layerViews }.firstOrNull { it.item.guid == guid }?.item
        }

        /**
         * Called once the view model's position has moved; force makes setSelectedIndex redraw
         * even when the equality check would skip it, and then the callback hears the new frame.
         */
        private fun positionChanged() {
            setSelectedIndex(viewModel.currentPosition, true)
            frameView.invalidate()
            trackOperationCallback?.onPositionChanged(viewModel.currentPosition)
        }

        /**
         * Zeroes the accumulated drag and the view model's remainders, so the next gesture starts
         * counting from nothing.
         */
        override fun onGestureCancel() {
            dragFrames = 0
            viewModel.resetRemainders()
        }

        /**
         * The finger went up. A drag that changed nothing is drawn again from the project as it
         * stands (onUndo rebinds the panel).
         */
        override fun onTapEnd() {
            // Compares the dragged item with targetLayer to decide whether anything changed. For
            // example, a layer at frame 120 on track 2, dropped at 150 with no track change, gives
            // onTrackPropertyChanged(layer, 2f to 2f, 150). Knob modes compare start and length,
            // and TRACK compares the guids of the tracks at both indices.
            val callback = trackOperationCallback
            val layer = viewModel.targetLayer
            val fromTrack = startTrack
            val item = draggedItem()
            val mode = touchController.longPressMode
            var changed = false
            when (mode) {
                LongPressMode.LAYER -> if (layer != null && item != null && fromTrack != null) {
                    // With no selected track index, the layer counts as staying on the track where
                    // the press began.
                    val toTrack = viewModel.selectedTrackIndex ?: fromTrack
                    changed = item.startFrame != layer.startFrame || toTrack != fromTrack
                    if (changed) callback?.onTrackPropertyChanged(layer, fromTrack.toFloat() to toTrack.toFloat(), item.startFrame)
                }
                LongPressMode.KNOB_START, LongPressMode.KNOB_END -> if (layer != null && item != null) {
                    changed = item.startFrame != layer.startFrame || item.frameCount != layer.frameCount
                    if (changed) callback?.onTrackMoved(item.startFrame, item.frameCount, fromTrack)
                }
                LongPressMode.TRACK -> if (fromTrack != null) {
                    val from = viewModel.getTrackAt(fromTrack)
                    val to = viewModel.layerIndex?.let { viewModel.getTrackAt(it) }
                    changed = from != null && to != null && from.guid != to.guid
                    if (changed) callback?.onTrackRenamed(from!!.guid, to!!.guid)
                }
                else -> {}
            }
            // The mode and startTrack are cleared before the callbacks run, so anything they
            // trigger sees no long press in progress.
            touchController.longPressMode = LongPressMode.NONE
            startTrack = null
            // A plain tap (mode NONE) skips this cleanup. Otherwise the rows and the list drop
            // their drag state, and a drag that changed nothing calls onUndo before onDragEnd.
            if (mode != LongPressMode.NONE) {
                rows.forEach { it.reset() }
                trackListView.release()
                if (!changed) callback?.onUndo()
                callback?.onDragEnd()
                invalidate()
            }
        }

        override fun onDragEnd() {
            trackOperationCallback?.onDragEnd()
        }

        override fun onScaleChanged(scale: Float) {
            trackOperationCallback?.onScale(scale)
        }

        override fun onBoundaryPressed(boundary: Boundary) {}

        override fun onBoundaryDragged(boundary: Boundary) {}

        override fun onBoundaryReleased(boundary: Boundary) {}

        override fun onLongPressBegin(mode: LongPressMode, longPressBoundary: Boundary) {}

        /** A tap at [x], [y] (panel pixels). */
        override fun onPointerMoved(x: Float, y: Float) {
            // onTap gets the raw coordinates before any hit test, so it fires even over the frame
            // strip or between rows.
            trackOperationCallback?.onTap(x, y)
            val callback = trackOperationCallback ?: return
            val row = rowAt(y) ?: return
            val track = viewModel.getTrackAt(row.trackIndex)
            // On a layer, empty video or audio layers go to onTrackRemoved and all others to
            // onTrackSelected. The eye calls onClipRemoved in Normal mode and onClipSelected in
            // other modes. Knobs and handles do nothing, and any other spot clears the selection
            // with onTrackSelected(null).
            when (val hit = row.hitTest(x)) {
                is LayerHitResult -> {
                    // The layer is looked up by guid in the row's track; a miss, or a row with no
                    // track, ends the tap.
                    val layer = track?.layerUIs?.firstOrNull { it.guid == hit.guid } ?: return
                    if (layer.type == DomainLayerType.EMPTY_VIDEO || layer.type == DomainLayerType.EMPTY_AUDIO) {
                        callback.onTrackRemoved(layer)
                    } else {
                        callback.onTrackSelected(layer)
                    }
                }
                is VisibilityHitResult -> {
                    track ?: return
                    if (viewModel.trackListMode == TrackListMode.Normal) callback.onClipRemoved(track) else callback.onClipSelected(track)
                }
                is KnobHitResult, is HandleHitResult -> {}
                else -> callback.onTrackSelected(null)
            }
        }

        /** A vertical drag of [intensity] pixels (positive upwards). */
        override fun onEdgeScroll(direction: Direction, intensity: Float) {
            // Without a long press the pixels scroll the list directly. In the LAYER and TRACK
            // modes, frameIndexAt turns them into a step count; zero moves nothing, and the sign
            // is flipped before the move.
            when (touchController.longPressMode) {
                LongPressMode.NONE -> trackListView.scrollListBy(intensity.toInt())
                LongPressMode.LAYER -> {
                    val steps = viewModel.frameIndexAt(intensity)
                    if (steps != 0) {
                        trackListView.moveSelectedLayer(-steps)
                        // After the move, the layer's new row becomes the selected track, which
                        // onTapEnd reads as the destination.
                        viewModel.setSelectedTrackIndex(viewModel.layerIndex)
                        trackListView.invalidate()
                    }
                }
                LongPressMode.TRACK -> {
                    val steps = viewModel.frameIndexAt(intensity)
                    if (steps != 0) {
                        trackListView.swapLayers(-steps)
                        trackListView.invalidate()
                    }
                }
                else -> {}
            }
        }

        /** A horizontal drag of [distance] pixels (positive to the left). */
        override fun onKnobMoved(direction: Direction, distance: Float) {
            // consumeFrameDelta turns the pixels into whole frames; a result of 0 returns before
            // any mode is handled or anything is redrawn.
            val frames = viewModel.consumeFrameDelta(distance)
            if (frames == 0) return
            when (val mode = touchController.longPressMode) {
                LongPressMode.NONE -> {
                    viewModel.moveCurrentPosition(frames)
                    positionChanged()
                }
                LongPressMode.LAYER -> {
                    // The total accumulates, so the list always receives the offset since the long
                    // press began: moves of +3 and then -1 frame pass 3 and then 2.
                    dragFrames += frames
                    trackListView.shiftSelectedTrack(dragFrames)
                }
                LongPressMode.KNOB_START, LongPressMode.KNOB_END -> {
                    dragFrames += frames
                    // The knob moved follows the long-press mode; a positive total is passed as
                    // Direction.START, and zero or a negative total as END.
                    trackListView.dragKnob(
                        if (mode == LongPressMode.KNOB_START) KnobType.START else KnobType.END,
                        if (dragFrames > 0) Direction.START else Direction.END,
                        dragFrames
                    )
                }
                else -> {}
            }
            trackListView.invalidate()
        }

        /** A running fling is at [index] pixels from frame 0. */
        override fun onFrameTapped(index: Int) {
            // The pixel offset is divided by pixelsPerFrame and truncated: 255 px at 10 px per
            // frame sets frame 25.
            viewModel.setCurrentPosition((index / viewModel.pixelsPerFrame).toInt())
            positionChanged()
        }

        override fun onTrackTapped(widgetIndex: Int) {}

        /**
         * The long press: the row under the finger picks the layer, knob or track handle there,
         * which the drag that follows moves.
         */
        override fun hitTest(x: Float, y: Float): HitTestResult {
            // The frame strip and placeholder rows give NONE. The row's track is selected before
            // handleTouch and cleared again when nothing draggable is hit. Only a layer, knob or
            // handle records startTrack, zeroes dragFrames and reports onDragStart.
            val row = rowAt(y) ?: return HitTestConstants.NONE
            if (row.trackIndex < 0) return HitTestConstants.NONE
            viewModel.setSelectedTrackIndex(row.trackIndex)
            val hit = row.handleTouch(x)
            when (hit) {
                is LayerHitResult -> viewModel.setTrackName(row.trackIndex, hit.guid)
                is KnobHitResult, is HandleHitResult -> {}
                else -> {
                    viewModel.setSelectedTrackIndex(null)
                    return hit
                }
            }
            startTrack = row.trackIndex
            dragFrames = 0
            trackOperationCallback?.onDragStart()
            invalidate()
            return hit
        }

        /** A horizontal fling at [layerIndex] pixels a second moves the playhead on. */
        override fun onItemSelected(layerIndex: Int) {
            // Flings from the playhead's pixel position, limited to 0 through the last frame's
            // pixel horizontally and held at 0 vertically; computeScroll then advances the
            // scroller.
            val startX = viewModel.toPixels(viewModel.currentPosition).toInt()
            val maxX = viewModel.toPixels(viewModel.maxPosition).toInt()
            touchController.scroller.fling(startX, 0, layerIndex, 0, 0, maxX, 0, 0)
            invalidate()
        }

        /** A vertical fling scrolls the tracks. */
        override fun onItemDeselected(layerIndex: Int) {
            // The vertical velocity goes to the list's own fling, separate from the handler's
            // scroller.
            trackListView.flingScroll(layerIndex)
            trackListView.invalidate()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
