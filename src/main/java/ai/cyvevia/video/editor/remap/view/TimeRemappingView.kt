/*
 * Shows the time-remapping editing panel for one layer. It places the remapping controls in the
 * base editor's content area and forwards their clicks to an ActionCallback. It also passes curve
 * and drag events to listener objects built around this view, and mirrors the layer and its key
 * frames into the track panel. State arrives through the state field and setKeyframeState.
 * updateTrack then copies the track helper's frame rate, length and playhead, plus the layer, into
 * the panel's view model and builds a new LayerRenderer for that layer. setupTrackPanel marks the
 * view open and installs the track operation callback, and clearEditingState undoes both, tells
 * the callback and records a confirmed speed-change event.
 */
package ai.cyvevia.video.editor.remap.view

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction.EditPanelActionData
import ai.cyvevia.video.collect.gen.editpanelaction.GenSpeedChangeAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenTimeRemappingAction
import ai.cyvevia.video.databinding.LayoutTimeRemappingBinding
import ai.cyvevia.video.editor.LayerTimeRemappingUiState
import ai.cyvevia.video.editor.trackpanel2.viewmodel.BaseTrackSelector
import ai.cyvevia.video.editor.view.layerediting.editablekeyframe.EditableKeyframeLayerDetailedEditingView
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PointF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.cyvevia.action.ColorPalette
import com.renbenix.cyvevia.model.domain.FrameLabelModel
import renderer.bind
import com.google.common.reflect.L
import com.renbenix.cyvevia.model.domain.LayerType as DomainLayerType
import com.renbenix.cyvevia.uiwidget.R.color
import com.renbenix.cyvevia.util.extensions.ToastUtils
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import drawers.AudioLayerDrawer
import drawers.CompositionLayerDrawer
import drawers.CurveMaskDrawer
import drawers.DynamicVideoDrawer
import drawers.FrameDrawer
import app.editor.layer.KeyFrameLayerDrawer
import drawers.LayerDrawInfo
import drawers.PhotoLayerDrawer
import drawers.SelectDrawer
import drawers.TrackBackgroundDrawer
import drawers.VideoLayerDrawer
import keyframe.KeyframeUi
import keyframe.KeyframeUiState
import app.editor.model.LayerUI
import renderer.LayerRenderer
import report.TimeRemappingReporter
import colors.resolveColor
import track.TrackHelper
import tracking.EventTracker
import us.renbenix.cyvevia.repository.curve.Curve
import util.toFrameRateInt
import clicks.setDebouncedClickListener

/**
 * The base class constructor runs before the property initializers below, so binding and its
 * content layout already exist when timeRemappingBinding inflates into them.
 */
class TimeRemappingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : EditableKeyframeLayerDetailedEditingView(context, attrs) {

    companion object {
        const val TAG = "TimeRemappingView"

        /** The Java callbacks' forms of [showNoMoreImagesToast] and [reportKeyframeAction]. */
        @JvmStatic
        fun showNoMoreImagesToast(view: TimeRemappingView) = view.showNoMoreImagesToast()

        /**
         * Static counterpart of reportKeyframeAction, usable without an instance; it always
         * reports under the KEYFRAME sub element with an empty second argument.
         */
        @JvmStatic
        fun reportAction(action: GenTimeRemappingAction.Action) =
            TimeRemappingReporter.report(GenTimeRemappingAction.SubElementId.KEYFRAME, "", action)
    }

    /**
     * Inflated during construction with the base content layout as parent, so every control it
     * holds exists before init attaches the listeners.
     */
    @JvmField
    val timeRemappingBinding =
        LayoutTimeRemappingBinding.inflate(LayoutInflater.from(context), binding.contentLayout())

    /**
     * Built in code rather than from the layout; init gives it constraints above the content area,
     * starts it fully transparent and adds it to the root view.
     */
    @JvmField
    val tooltipView = TextView(context).apply {
        setTextColor(resolveColor(color.color_first_level))
        typeface = Typeface.DEFAULT_BOLD
        textSize = 12f
        setBackgroundResource(R.drawable.bg_stroke_green_radius_10)
        val padding = 8.dpToPx()
        // Only the horizontal padding becomes 8dp; top and bottom keep whatever padding the view
        // already has after the background is applied.
        setPadding(padding, paddingTop, padding, paddingBottom)
        // Resource id 0 means no drawable, so the icon sits only on the right of the text.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_time_mapping_normal, 0)
        gravity = Gravity.CENTER_VERTICAL
    }

    @JvmField
    var mappingTime: Int = 0
    @JvmField
    var maxMappingTime: Int = 0
    @JvmField
    var dragging = false
    /**
     * True from the start of setupTrackPanel until clearEditingState begins.
     */
    var isOpened = false
    /**
     * Source of the current layer, the add-or-delete choice, the track position and the last key
     * frame; while it is null those reads give null, false or 0.
     */
    @JvmField
    var state: LayerTimeRemappingUiState? = null
    /**
     * Each forward goes through a safe call, so with no callback set the controls do nothing.
     */
    var actionCallback: ActionCallback? = null

    /**
     * The panel does not change the remapping itself; user intents are only reported through these
     * methods for the owner to apply.
     */
    interface ActionCallback {
        fun onCategorySelected(category: Curve.Category)
        fun onCategoryValueChanged(category: Curve.Category, value: Int)
        fun onMappingTimeChanged(layerIndex: Int, startFrame: Int, mappingTime: Int)
        fun onKeyFrameDragged(frame: KeyframeUi, newFrameIndex: Int)
        fun onKeyFrameClicked(frame: KeyframeUi)
        /**
         * Called from setKeyframeState with the curve type and its two control points whenever the
         * key frame state carries curve info.
         */
        fun onInterpolatorChanged(curveType: Int, startPoint: PointF, endPoint: PointF)
        fun onViewDetached()
        fun onResetClicked()
        fun onInterpolatorClicked()
        fun onFreezeClicked()
        fun onRangeChanged(from: Int, to: Int)
        fun onMovePrevClicked()
        fun onMoveNextClicked()
        fun onViewClosed()
        fun onKeyframeRangeChanged(absolute: Int, offset: Int)
        fun onEditStarted()
        fun onEditFinished()
        fun onCurveConfirmed()
        /**
         * Receives the playhead frame when the add-or-delete button adds a key frame.
         */
        fun onSpeedChanged(frameIndex: Int)
        fun onUndoClicked()
        fun onUnfreezeClicked()
        fun onDeleteKeyframeClicked()
        fun onTimeIconClicked()
    }

    init {
        // With splitting off, a second finger is not sent to a different child, so one multi-touch
        // gesture cannot act on two controls at once.
        binding.root.isMotionEventSplittingEnabled = false
        binding.contentLayout().isMotionEventSplittingEnabled = false
        binding.contentLayout().setOnClickListener {
            // 拦截点击事件，防止透传
        }

        timeRemappingBinding.iconReset.setOnClickListener {
            actionCallback?.onResetClicked()
        }
        timeRemappingBinding.iconInterpolator.setDebouncedClickListener(1000L) {
            actionCallback?.onInterpolatorClicked()
        }
        timeRemappingBinding.toggleFreezeKeyframe.setOnClickListener {
            actionCallback?.onFreezeClicked()
        }
        timeRemappingBinding.iconMovePrev.setOnClickListener {
            actionCallback?.onMovePrevClicked()
        }

        timeRemappingBinding.iconMoveNext.setOnClickListener {
            actionCallback?.onMoveNextClicked()
        }
        // Adds a key frame at the playhead where none is, else deletes the one there.
        timeRemappingBinding.addOrDeleteKeyframe.setOnClickListener {
            if (state?.timeRemappingUiState?.canAddKeyframe == true) {
                // When state or its remapping state is null the check is false, so the tap takes
                // the delete branch.
                actionCallback?.onSpeedChanged(binding.trackPanel.currentFrame)
            } else {
                actionCallback?.onDeleteKeyframeClicked()
            }
        }
        binding.curveView().setupListener(TimeRemappingCurveListener(this))

        (timeRemappingBinding.textDragView as TextDragView).callback = TimeRemappingDragCallback(this)

        // 添加 tooltipView 到 rootView，并设置约束
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            32.dpToPx()
        ).apply {
            // The tooltip sits 14dp above the content area, centered across the parent, 32dp tall
            // and as wide as its text.
            bottomToTop = binding.contentLayout().id
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            bottomMargin = 14.dpToPx()
        }
        tooltipView.alpha = 0f
        binding.root.addView(tooltipView, layoutParams)
    }

    /**
     * Null while no state is set.
     */
    override fun getCurrentLayer(): LayerUI? = state?.layer

    override val currentTrackHelper: TrackHelper?
        get() = binding.trackTimelineView.trackHelper

    /**
     * A null helper makes updateTrack return at once, so nothing is drawn until a real helper is
     * attached.
     */
    override fun onTrackHelperAttached(trackHelper: TrackHelper?) {
        val layer = getCurrentLayer()
        // The layer sent to the track always has evnoLiaEnabled set, whatever the state holds.
        val copiedLayer = layer?.copy(evnoLiaEnabled = true)
        updateTrack(trackHelper, copiedLayer)
    }

    override fun getUseNewTrack(): Boolean = true

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Runs after the base class has finished its own detach handling.
        actionCallback?.onViewDetached()
    }

    fun showNoMoreImagesToast() {
        ToastUtils.showToast(context, context.getString(R.string.str_no_more_images_available))
    }

    /**
     * When enabled the icon takes tintColor, and a null tintColor clears the tint. When disabled
     * it always takes the quaternary label color and tintColor is ignored.
     */
    fun updateIconState(icon: ImageView, enabled: Boolean, tintColor: Int?) {
        icon.isEnabled = enabled
        icon.imageTintList = if (enabled) {
            tintColor?.let { ColorStateList.valueOf(it) }
        } else {
            ColorStateList.valueOf(resolveColor(color.label_quarternary))
        }
    }

    fun reportKeyframeAction(action: GenTimeRemappingAction.Action) {
        TimeRemappingReporter.report(GenTimeRemappingAction.SubElementId.KEYFRAME, "", action)
    }

    fun updateTrack(trackHelper: TrackHelper?, layer: LayerUI?) {
        trackHelper ?: return
        // Frame of the last key frame, or 0 when there is no state or no key frame.
        val lastKeyframeFrame = state?.let { it.remapState.keyframeState.frames.lastOrNull() as KeyframeUi? }?.frameIndex ?: 0
        // Keeps the track long enough to reach a key frame past the helper's end. For example, a
        // 300-frame helper with its last key frame at 360 gives a total of 360.
        val totalFrames = Math.max(trackHelper.totalFrames, lastKeyframeFrame)
        val currentFrame = trackHelper.currentFrame
        val frameRate = trackHelper.frameRate
        val position = state?.position
        val panel = binding.trackPanel
        val trackView = panel.trackView
        // Layer the panel holds now, compared below with the incoming layer.
        val panelLayer = panel.viewModel.findLayer(0, "")
        // 轨道状态没有变化时不重建图层绘制
        if (frameRate == panel.viewModel.frameRate() && totalFrames == panel.viewModel.totalFrames() &&
            currentFrame == panel.viewModel.currentFrame() && position == panel.viewModel.position() &&
            layer == panelLayer
        ) {
            return
        }
        // A shorter track may leave the playhead past the end; if so, it is first moved to the new
        // total.
        if (panel.viewModel.totalFrames() > totalFrames && panel.viewModel.currentFrame() > totalFrames) {
            panel.trackOperationCallback?.onSeekToFrame(totalFrames)
        }
        // Reached only when some track value or the layer has changed; a null layer then throws
        // IllegalArgumentException.
        requireNotNull(layer) { "layer can not be null" }
        val startFrame = layer.startFrame
        if (panelLayer == null) {
            val endFrame = layer.endFrame
            val panelCurrentFrame = panel.viewModel.currentFrame()
            // When the panel holds no layer yet and the playhead is outside the layer, the
            // playhead jumps to the layer start and this call ends without updating the view model
            // or renderer. Example: a layer spanning 100 to 250 with the playhead at 20 seeks to
            // 100.
            if (startFrame > panelCurrentFrame || panelCurrentFrame > endFrame) {
                panel.trackOperationCallback?.onSeekToFrame(startFrame)
                return
            }
        }
        panel.viewModel.updateFrameRate(frameRate)
        panel.viewModel.updateTotalFrames(totalFrames)
        panel.viewModel.updateCurrentFrame(currentFrame)
        panel.viewModel.updatePosition(position)
        panel.viewModel.updateCurrentFrame(currentFrame)
        // The view model already holds the new values here, so the track, timeline and overlay
        // redraw with them.
        trackView.refreshTrack()
        panel.timelineView.redraw()
        panel.overlayView.invalidate()

        // The layer reaches the track view model before the renderer is built, because that same
        // view model becomes the renderer's selector, synchronizer and resource source.
        trackView._viewModel.updateLayer(layer)
        val renderer = LayerRenderer(trackView)
        val drawerContext: L = renderer.drawerContext
        renderer.selector = trackView._viewModel
        drawerContext.c = trackView._viewModel
        renderer.synchronizer = trackView._viewModel
        drawerContext.b = trackView._viewModel
        renderer.resourceFetcher = trackView._viewModel.resourceFetcher()
        val type = layer.type
        // PHOTO, VIDEO, AUDIO and COMPOSITION get their own drawers, and every other type,
        // DYNAMIC_VIDEO included, takes the else branch.
        renderer.layerDrawer = when (type) {
            DomainLayerType.PHOTO -> PhotoLayerDrawer(drawerContext, renderer.resourceFetcher, trackView, null)
            DomainLayerType.VIDEO -> VideoLayerDrawer(drawerContext, renderer.resourceFetcher, trackView, null)
            DomainLayerType.AUDIO -> AudioLayerDrawer(drawerContext, null)
            DomainLayerType.COMPOSITION -> CompositionLayerDrawer(trackView, null)
            else -> L(null as BaseTrackSelector?)
        }
        renderer.selectDrawer = SelectDrawer(renderer.resourceFetcher, renderer.selector, trackView)
        renderer.backgroundDrawer = TrackBackgroundDrawer(drawerContext, trackView)
        renderer.curveOverlayDrawer = CurveMaskDrawer(drawerContext, trackView, 1)
        renderer.frameDrawer = FrameDrawer(drawerContext, renderer.resourceFetcher, trackView)
        renderer.keyFrameDrawer = KeyFrameLayerDrawer(drawerContext, renderer.resourceFetcher, trackView)
        renderer.curveMaskDrawer = CurveMaskDrawer(drawerContext, trackView, 0)
        // Only dynamic video layers get this extra drawer; for the others it stays unset, which is
        // why its bind below uses a safe call.
        if (type == DomainLayerType.DYNAMIC_VIDEO) {
            renderer.dynamicVideoDrawer = DynamicVideoDrawer(renderer.resourceFetcher, trackView)
        }
        // Empty media layers get the palette's near-black tag color, and all others get -1.
        val tagColor = if (layer.isEmptyMedia) ColorPalette.getNearBlack(ColorPalette.instance) else -1
        renderer.layerInfo = LayerDrawInfo(
            layer.guid,
            -1,
            layer.startFrame,
            layer.frameCount,
            layer.getTypeColor(),
            tagColor,
            layer.getTypeIcon(),
            layer.content,
            layer.name,
            layer.type,
            null,
            layer.selected,
            layer.enable,
            layer.audioInfo,
            false
        )
        // Binding comes after layerInfo is set. Only these drawers are bound here; the background,
        // overlay and frame drawers are not.
        renderer.layerDrawer.bind(renderer.drawData())
        renderer.selectDrawer.bind(renderer.drawData())
        renderer.keyFrameDrawer.bind(renderer.drawData())
        renderer.curveMaskDrawer.bind(renderer.drawData())
        renderer.dynamicVideoDrawer?.bind(renderer.drawData())
        renderer.prepare(false)
        // A new renderer replaces the track view's old one on every call that passes the
        // early-return check.
        trackView.layerRenderer = renderer
        trackView.invalidate()
    }

    /**
     * Example: key frames at frames 0, 30 and 90 with an editing range of (1, 2) select frames 30
     * to 90 on the track.
     */
    override fun setKeyframeState(keyframeState: KeyframeUiState?) {
        super.setKeyframeState(keyframeState)
        val panel = binding.trackPanel
        val frames = keyframeState?.frames
        val curvePoints = keyframeState?.curveInfo?.editingFrameIndexRange
        val trackView = panel.trackView
        // 将曲线两端关键帧的下标转换为对应的帧号
        val selectedRange = if (curvePoints != null && frames != null && frames.isNotEmpty()) {
            // The editing range holds indices into frames. An index out of range leaves no selected
            // range, and a null range clears the selection.
            val startFrame = (frames.getOrNull(curvePoints.first as Int) as KeyframeUi?)?.frameIndex
            val endFrame = (frames.getOrNull(curvePoints.second as Int) as KeyframeUi?)?.frameIndex
            if (startFrame != null && endFrame != null) Pair(startFrame, endFrame) else null
        } else {
            null
        }
        trackView._viewModel.updateSelectedRange(selectedRange)
        // A null key frame state passes null here, and no interpolator callback follows.
        trackView._viewModel.updateKeyframes(frames)
        trackView.refreshTrack()

        keyframeState?.curveInfo?.let {
            val curveClip = it.curvePoints
            actionCallback?.onInterpolatorChanged(it.curveType, curveClip.first as PointF, curveClip.second as PointF)
        }
    }

    /**
     * The flag is already true while super.setupTrackPanel runs.
     */
    override fun setupTrackPanel() {
        isOpened = true
        super.setupTrackPanel()
        // Installed after super.setupTrackPanel, so this callback is the one in place when setup
        // finishes.
        binding.trackPanel.trackOperationCallback = TimeRemappingTrackCallback(this)
    }

    /**
     * The order is: mark closed, let the base clear its state, tell the callback, drop the track
     * callback, then report.
     */
    override fun clearEditingState() {
        isOpened = false
        super.clearEditingState()
        actionCallback?.onViewClosed()

        binding.trackPanel.trackOperationCallback = null
        // Recorded as a CONFIRMED speed-change action every time the panel closes, whatever closed
        // it.
        reportEditPanelActionClose()
    }

    override fun updateLabels(labels: List<FrameLabelModel>) {
        val panel = binding.trackPanel
        // Only the timeline is redrawn, because labels are not part of the layer renderer's input.
        panel.viewModel.updateLabels(labels)
        panel.timelineView.redraw()
    }

    private fun reportEditPanelActionClose() {
        val subElementId = GenSpeedChangeAction.SubElementId.TIME_REMAPPING
        val action = GenSpeedChangeAction.Action.CONFIRMED
        // The event name, the TIME_REMAPPING sub element value and the CONFIRMED action value go
        // in, with the three middle fields left null.
        EventTracker.track(
            EditPanelActionData(
                "speed_change_action",
                subElementId.value,
                null,
                null,
                null,
                action.value
            ),
            "edit_panel_action"
        )
    }

    /**
     * Turns a frame count into minutes, seconds and leftover frames, with a fallback of 30 fps
     * when there is no track helper. Example: at 30 fps, 4000 frames gives 4000 / 1800 = 2
     * minutes, a remainder of 400, 400 / 30 = 13 seconds and 4000 % 30 = 10 frames, so "02:13:10".
     * Minutes are not wrapped into hours.
     */
    fun formatTime(i: Int): String {
        val f: Float = currentTrackHelper?.frameRate ?: 30f
        val fps = f.toFrameRateInt()
        val framesPerMinute = fps * 60
        return String.format(
            "%02d:%02d:%02d",
            i / framesPerMinute,
            i % framesPerMinute / fps,
            i % fps
        )
    }

    /** After an undo: the key frames are shown again from the layer's remapping state. */
    fun updateState(remapState: remapui.RemapUiState?) = setKeyframeState(remapState?.keyframeState)
}
