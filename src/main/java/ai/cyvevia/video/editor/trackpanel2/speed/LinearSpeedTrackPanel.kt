/*
 * Stacks a frame strip, the speed track, a playhead pointer and a bottom mask into one panel that
 * shows a single clip while a linear speed is edited. The injected SingleTrackPanelViewModel is
 * shared by the children: it holds scroll, zoom, size, the track and its limits, and each setter
 * here writes it first and then lays out or redraws the children. All touches are taken from the
 * children and given to TrackGestureHandler, whose listener reports the edited item through
 * trackOperationCallback. setUiState builds the clip that the track view draws.
 */
package ai.cyvevia.video.editor.trackpanel2.speed

import app.cyvevia.action.ColorPalette
import app.editor.dispatch.TrackGestureHandler
import ai.cyvevia.video.editor.trackpanel.callback.LinearSpeedTrackOperationCallback
import ai.cyvevia.video.editor.trackpanel2.common.Boundary
import ai.cyvevia.video.editor.trackpanel2.common.Direction
import ai.cyvevia.video.editor.trackpanel2.common.GestureHandlerListener
import ai.cyvevia.video.editor.trackpanel2.common.HitTestResult
import ai.cyvevia.video.editor.trackpanel2.common.LongPressMode
import ai.cyvevia.video.editor.trackpanel2.view.FrameView
import ai.cyvevia.video.editor.trackpanel2.view.PointerView
import ai.cyvevia.video.editor.trackpanel2.view.TrackMaskView
import ai.cyvevia.video.editor.trackpanel2.viewmodel.SingleTrackPanelViewModel

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent

import com.renbenix.cyvevia.model.domain.FrameLabelModel
import com.renbenix.cyvevia.util.extensions.ContextUtils

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import ai.cyvevia.video.editor.LinearSpeedTrackUiState
import app.editor.layer.AudioWaveDrawer
import app.editor.layer.IconRowDrawer
import app.editor.layer.LayerFrameRenderer
import app.editor.layer.LayerItem
import app.editor.layer.LayerKnobDrawer
import app.editor.layer.RepeatedBitmapDrawer
import app.editor.layer.StripeBackgroundDrawer
import app.editor.layer.ThumbnailLabelDrawer
import app.trackpanel.knob.KnobTrackItemView
import com.google.common.reflect.L
// View's own LayerType annotation would shadow a plain import inside the panel.
import com.renbenix.cyvevia.model.domain.LayerType as DomainLayerType

/**
 * Hilt injects viewModel through the generated base class, and init below reads it, so injection
 * must already be done when this body runs.
 */
@AndroidEntryPoint
class LinearSpeedTrackPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_LinearSpeedTrackPanel(context, attrs, defStyleAttr) {
    // Child Views
    private val frameView = FrameView(context)
    private val pointerView = PointerView(context)
    private val trackView = LinearSpeedTrackView(context)
    private val trackMaskView = TrackMaskView(context)
    private val touchHandler = TrackGestureHandler(this)

    @Inject
    lateinit var viewModel: SingleTrackPanelViewModel

    /**
     * While this is null, the listener's reports are dropped.
     */
    var trackOperationCallback: LinearSpeedTrackOperationCallback? = null


    init {

        // A ViewGroup skips onDraw by default; turning that off lets onDraw below run and
        // invalidate the children.
        setWillNotDraw(false)

        // Configure FrameView
        frameView.setTag("FrameView")
        frameView.setTrackSynchronizer(this.viewModel)
        addView(
            frameView, LayoutParams(
                LayoutParams.MATCH_PARENT, ContextUtils.dpToPx(40)
            )
        )

        // Configure TrackView
        trackView.setTag("TrackView")
        // This must be set before anything reaches the track view, because its lateinit _viewModel
        // throws if it is read unset.
        trackView._viewModel = viewModel
        addView(
            trackView, LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
            ).apply {
                // The frame strip is 40 dp tall, so this margin starts the track right below it.
                topMargin = ContextUtils.dpToPx(40)
            })

        // Configure PointerView
        pointerView.setTag("PointerView")
        pointerView.setTrackSynchronizer(viewModel)
        addView(
            pointerView, LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.CENTER
            })

        // Configure TrackMaskView

        trackMaskView.setTag("TrackMaskView")
        addView(
            trackMaskView,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                ContextUtils.dpToPx(24)
            ).apply {
                // The mask is 24 dp tall, pinned to the bottom, and added last, so it is drawn
                // over the other children.
                gravity = Gravity.BOTTOM
            })

        // Every callback, whatever gesture it reports, only calls edited(), so the callback learns
        // which item is edited but never the kind of gesture.
        touchHandler.listener = object : GestureHandlerListener {
            fun edited() {
                // This sends the clip's guid and track index, or null when no clip is shown; for a
                // clip built by clipOf the index is -1.
                trackOperationCallback?.onEdit(trackView.editState?.let { ((it.item.guid to it.item.trackIndex)) })
            }

            override fun onGestureCancel() = edited()
            override fun onTapEnd() = edited()
            override fun onDragEnd() = edited()
            override fun onScaleChanged(scale: Float) = edited()
            override fun onBoundaryPressed(boundary: Boundary) = edited()
            override fun onBoundaryDragged(boundary: Boundary) = edited()
            override fun onBoundaryReleased(boundary: Boundary) = edited()
            override fun onLongPressBegin(mode: LongPressMode, longPressBoundary: Boundary) = edited()
            override fun onPointerMoved(x: Float, y: Float) = edited()
            override fun onEdgeScroll(direction: Direction, intensity: Float) = edited()
            override fun onKnobMoved(direction: Direction, distance: Float) = edited()
            override fun onFrameTapped(index: Int) = edited()
            override fun onTrackTapped(widgetIndex: Int) = edited()
            override fun onItemSelected(layerIndex: Int) = edited()
            override fun onItemDeselected(layerIndex: Int) = edited()
            // hitTest also reports before it answers with the track view's result.
            override fun hitTest(x: Float, y: Float): HitTestResult {
                edited()
                return trackView.hitTest(x, y)
            }
        }
    }

    /**
     * Example: selIndex 3 with dependencies [1, 3] turns the pointer line blue; with [1, 2] or an
     * empty array the pointer keeps its current color.
     */
    fun updateSelection(selIndex: Int, dependencies: IntArray) {
        frameView.updateFrames(dependencies, true, true)

        val selectedDependency = dependencies.contains(selIndex)

        if (selectedDependency) {
            pointerView.setLineColor(ColorPalette.getBlueAccent())
        } else {
            pointerView.updateCurrentColor()
        }
    }

    /**
     * The given value becomes the shared scroll offset; then the clip and knob rects are laid out
     * again, the timecode is refreshed and the strip is redrawn.
     */
    fun refreshTrack(selectedTrackModel: Int) {
        viewModel.setScrollOffset(selectedTrackModel)

        trackView.reset()
        pointerView.updateTimecode()

        // Redraw
        frameView.invalidate()
    }

    /**
     * The framework calls this while drawing, and each call lets the touch handler advance a
     * scroll in progress.
     */
    override fun computeScroll() {
        touchHandler.advanceScroll()
    }

    /**
     * Zoom is stored first so the layout(true) and the knob rects below are computed at the new
     * scale.
     */
    fun setScale(scale: Float) {
        viewModel.setZoomScale(scale)
        trackView.editState?.layout(true)
        trackView.updateKnobBounds()
        trackView.invalidate()

        frameView.invalidate()
        invalidate()
    }

    fun getScale(): Float {
        return viewModel.getZoom()
    }

    fun setFrameLabels(labels: List<FrameLabelModel>) {
        viewModel.setFrameLabels(labels)

        viewModel.getFrameCount().let {
            pointerView.updateColorForFrame(it)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // On detach, the edit state is cleared (the view model holds no callbacks of the panel).
        trackView.editState = null
    }

    /**
     * Each panel draw asks three children to redraw; the mask is left out.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        trackView.invalidate()
        frameView.invalidate()
        pointerView.invalidate()
    }

    /**
     * The size is read from the specs whatever their mode and is stored before super measures the
     * children.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val optWidth = MeasureSpec.getSize(widthMeasureSpec)
        val optHeight = MeasureSpec.getSize(heightMeasureSpec)
        viewModel.setSize(optWidth, optHeight)

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Because this returns true, touches over child views never reach those views.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true // Intercept all touches so onTouchEvent handles them
    }
    /**
     * A null event is ignored but still counts as handled.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let { touchHandler.handleTouchEvent(it) }
        return true
    }

    /** [trackOperationCallback] that hands [handler] the edited item (its guid and track index, null for none) after each gesture. */
    fun setTrackOperationCallback(handler: (Pair<String, Int>?) -> Unit) {
        // Only onEdit reaches handler; every other method does nothing.
        trackOperationCallback = object : LinearSpeedTrackOperationCallback {
            override fun onEdit(editing: Pair<String, Int>?) = handler(editing)
            override fun onSpeedChanged(segmentIndex: Int, startFrames: Int, newSpeed: Int) = Unit
            override fun onTrackSelected(layer: app.editor.model.LayerUI?) = Unit
            override fun onDragStart() = Unit
            override fun onDragEnd() = Unit
            override fun onUndo() = Unit
            override fun onRedo() = Unit
            override fun onPositionChanged(position: Int) = Unit
            override fun onClose() = Unit
        }
    }

    /** The clip drawn at [frameCount] frames (the speed panel's end edge while a speed is previewed). */
    fun updateClip(frameCount: Int) {
        // The view model's track is replaced by a copy with the new frame count, and without a
        // track only the redraw happens. The clip the track view holds keeps its own item.
        viewModel.getTrack()?.let { viewModel.setTrack(it.copy(frameCount = frameCount)) }
        trackView.invalidate()
    }

    /** [setFrameLabels] with the editor's frame label state's labels (FrameLabelUiState.labels). */
    @JvmName("setFrameLabelsOf")
    fun setFrameLabels(labels: List<*>) = setFrameLabels(labels.filterIsInstance<FrameLabelModel>())

    /** The state the track shows (setUiState); the clip is built again only when it changes. */
    private var uiState: LinearSpeedTrackUiState? = null

    /**
     * Shows [state]'s clip on the track with the playhead at [frame] (LinearSpeedTrackUpdater,
     * while the linear speed panel shows): the project's frames and fps, the frames the clip may
     * grow into (the track view draws the barrier outside them) and the clip, drawn as the
     * editor's tracks draw a layer; null takes the clip away.
     */
    fun setUiState(state: LinearSpeedTrackUiState?, frame: Int) {
        // The scroll offset follows frame on every call, even when state is unchanged.
        viewModel.setScrollOffset(frame)
        // Repeating an equal state skips the rebuild and only moves the playhead and redraws.
        if (state != uiState) {
            uiState = state
            // Null clears the track, its state and the clip, so hitTest answers NONE and only the
            // knob rects are drawn.
            if (state == null) {
                viewModel.setTrack(null)
                viewModel.setTrackState(null)
                trackView.editState = null
            } else {
                // The total frames set the scroll limit, fps sets the frame width, and the barrier
                // is stored as the track state; all of this happens before clipOf runs.
                viewModel.setMaxScroll(state.totalFrame)
                viewModel.setFrameWidth(state.fps)
                viewModel.setTrack(state.layer)
                viewModel.setTrackState(state.barrier)
                trackView.editState = clipOf(state)
            }
        }
        // These three steps run on every call, whether or not the state changed.
        trackView.reset()
        pointerView.updateTimecode()
        frameView.invalidate()
    }

    /** The clip of [state]'s layer, with the drawers that LinearSpeedTrackView draws. */
    private fun clipOf(state: LinearSpeedTrackUiState): KnobTrackItemView {
        val layer = state.layer
        // The view model fills the selector and synchronizer and three timeScale slots, and it
        // supplies the resource fetcher that the drawers share.
        return KnobTrackItemView(trackView).apply {
            selector = viewModel
            timeScale.c = viewModel
            trackSynchronizer = viewModel
            timeScale.d_2 = viewModel
            timeScale.b = viewModel
            resourceFetcher = viewModel.getResourceFetcher()
            // The body drawer depends on the layer type; only the audio drawer is built without
            // the fetcher, and every unlisted type falls to L.
            layerDrawer = when (layer.type) {
                DomainLayerType.VIDEO -> LayerFrameRenderer(timeScale, resourceFetcher, trackView, selector)
                DomainLayerType.PHOTO -> RepeatedBitmapDrawer(timeScale, resourceFetcher, trackView, selector)
                DomainLayerType.AUDIO -> AudioWaveDrawer(timeScale, null)
                DomainLayerType.COMPOSITION -> StripeBackgroundDrawer(trackView, selector)
                else -> L(selector)
            }
            // LinearSpeedTrackView.onDraw casts these three drawers back to these classes, so
            // changing one here makes its cast fail.
            selectDrawer = LayerKnobDrawer(resourceFetcher, selector, trackView)
            fxLabelDrawer = IconRowDrawer(resourceFetcher, trackView)
            totalFrameBgDrawer = ThumbnailLabelDrawer(resourceFetcher, trackView)
            // trackIndex is -1; textColor -1 equals setHighlighted's unhighlighted value; a null
            // speed icon leaves indicatorIconIds empty; isSelected decides whether hitTest checks
            // the handles.
            item = LayerItem(
                guid = layer.guid,
                trackIndex = -1,
                startFrame = layer.startFrame,
                frameCount = layer.frameCount,
                backgroundColor = layer.getTypeColor(),
                textColor = -1,
                iconResourceId = layer.getTypeIcon(),
                content = layer.content,
                name = layer.name,
                type = layer.type,
                indicatorIconIds = listOfNotNull(layer.getSpeedIcon()),
                isSelected = state.isLayerSelected,
                isEnable = layer.enable,
                audioInfo = layer.audioInfo
            )
            // The item is bound before it is laid out, and both happen before the clip reaches the
            // track view.
            bindItem(item)
            layout(false)
        }
    }
}
