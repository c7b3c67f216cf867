/*
 * Builds a keyframe editing panel entirely in code: a single track timeline at the top, an operate
 * panel filling the space below it, and a curve editor, two masks and a divider laid over that
 * panel. An owner first hands over a LayerDetailedEditingKeyFrameDataSource through
 * setupTrackSynchronizer. onShow then runs setupTrackPanel, which passes the data source's
 * TrackHelper to the ruler, the zoom layout and its children, and loads the curves.
 * setKeyframeState later pushes keyframes, curve selection and the range highlight. onDismiss must
 * clear the editing state while the panel is still visible, because clearEditingState does nothing
 * once the view is GONE.
 */
package ai.cyvevia.video.editor.view.layerediting.editablekeyframe

import colors.resolveColor

import app.cyvevia.action.DoubleButtonDialog

import keyframe.KeyframeUiState
import app.editor.ui2.KeyframeEditorViews
import app.editor.model.LayerUI
import com.renbenix.cyvevia.model.domain.FrameLabelModel
import keyframe.KeyframeUi
import kotlin.math.roundToInt

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.curve.CurveFunctionView
import ai.cyvevia.video.editor.keyframe.view.KeyFrameOperateView
import ai.cyvevia.video.editor.keyframe.view.SingleTrackTimelineView
import ai.cyvevia.video.editor.main.IDetailedEditContract
import ai.cyvevia.video.editor.main.view.RulerView
import ai.cyvevia.video.editor.trackpanel.ZoomFrameLayout
import ai.cyvevia.video.editor.trackpanel.panel.helper.ITrackHelper
import ai.cyvevia.video.editor.trackpanel2.KeyFrameSingleTrackPanel
import ai.cyvevia.video.editor.view.layerediting.LayerDetailedEditingInterface

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.renbenix.cyvevia.uiwidget.R as UiWidgetR
import com.renbenix.cyvevia.uiwidgetModule.CurveControlView
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes

import track.TrackHelper

import us.renbenix.cyvevia.repository.curve.Curve

/**
 * Subclasses supply the current layer, the track helper that is reported on frame changes, and
 * optionally the choice of track implementation and a curve control view.
 */
abstract class EditableKeyframeLayerDetailedEditingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs), LayerDetailedEditingInterface, IDetailedEditContract {
    /**
     * Set only through setupTrackSynchronizer. While it is null, setupTrackPanel finds no
     * keyframes and returns, and setKeyframeState cannot load curves for a new category.
     */
    var trackHelper: LayerDetailedEditingKeyFrameDataSource? = null
        private set

    abstract fun getCurrentLayer(): LayerUI?
    abstract val currentTrackHelper: TrackHelper?
    open fun onTrackHelperAttached(trackHelper: TrackHelper?) {}

    /**
     * Assigned by subclasses. setKeyframeState shows it only for an editable curve, and
     * clearEditingState drops the reference, so it must be set again after each dismiss.
     */
    var curveControlView: CurveControlView? = null
        protected set

    /**
     * Assigned once at the end of init, after every child view has been created and added.
     */
    val binding: KeyframeEditorViews

    /** The views under the name EditableLayerCallback reads them by. */
    val keyframeViews: KeyframeEditorViews get() = binding

    /** Told of frame steps (EditableLayerCallback kind 0). */
    @JvmField
    var frameChangeListener: ai.cyvevia.video.editor.keyframe.view.ISecondMenuFrameChangeListener? = null

    /** Called when the disabled mask is hidden again (EditableLayerCallback's other kinds). */
    var maskHiddenCallback: (() -> Unit)? = null

    /**
     * Child constraints refer to view ids, so each id must be set before a sibling's LayoutParams
     * point at it.
     */
    init {
        // This is an open call made from the constructor, so an override must not rely on subclass
        // properties, which are not initialised yet.
        val useNewTrack = getUseNewTrack()
        val views = KeyframeEditorViews()
        // The new track panel is 98dp tall and the old timeline is 80dp.
        val trackHeight = dpToPx(if (useNewTrack) 98 else 80)
        val root = ConstraintLayout(context)
        // The shared id goes to whichever track view is attached. The operate panel and the curve
        // view hang below it with topToBottom, so exactly one attached view must carry it.
        val trackViewId = R.id.track_view

        // only one of the two track implementations is attached, depending on useNewTrack
        views.trackTimelineView = SingleTrackTimelineView(context)
        // Both track objects are always created so every binding field is filled, but only the
        // view chosen by useNewTrack is added to the layout.
        if (!useNewTrack) {
            views.trackTimelineView.id = trackViewId
            val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, trackHeight)
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            root.addView(views.trackTimelineView, params)
        }
        // With useNewTrack true, the panel takes the shared id and the timeline stays detached.
        views.trackPanel = KeyFrameSingleTrackPanel(context)
        if (useNewTrack) {
            views.trackPanel.id = trackViewId
            val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, trackHeight)
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            root.addView(views.trackPanel, params)
        }

        // A MATCH_CONSTRAINT height, with top and bottom constraints, makes the panel fill from
        // the track's bottom edge to the bottom of the root.
        views.operatePanel = ConstraintLayout(context)
        views.operatePanel.id = R.id.op_panel
        val panelParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
        )
        panelParams.topToBottom = trackViewId
        panelParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        panelParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        panelParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        root.addView(views.operatePanel, panelParams)

        // The curve editor uses the same constraints as the operate panel and is added after it,
        // so it is drawn over the panel. It starts GONE until showCurveFunction runs.
        val curveFunctionView = CurveFunctionView(context)
        curveFunctionView.id = R.id.curve_function_view
        curveFunctionView.setBackgroundColor(Color.WHITE)
        curveFunctionView.visibility = View.GONE
        views.curveFunctionView = curveFunctionView
        val curveParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
        )
        curveParams.topToBottom = trackViewId
        curveParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        curveParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        curveParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        root.addView(views.curveFunctionView, curveParams)

        // This mask is pinned to all four edges of the operate panel and is toggled only by
        // setMaskHidden.
        val maskView = View(context)
        maskView.id = R.id.mask_view
        maskView.setBackgroundColor(resolveColor(UiWidgetR.color.white_trans_70))
        maskView.visibility = View.GONE
        views.maskView = maskView
        val maskParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
        )
        maskParams.topToTop = views.operatePanel.id
        maskParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        maskParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        maskParams.bottomToBottom = views.operatePanel.id
        root.addView(views.maskView, maskParams)

        // The disabled mask has no id of its own and is added after the first mask, so it sits on
        // top. setupTrackPanel gives it an empty click listener so that taps stop there.
        views.disabledMaskView = View(context)
        views.disabledMaskView.visibility = View.GONE
        val disabledMaskParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
        )
        disabledMaskParams.topToTop = views.operatePanel.id
        disabledMaskParams.startToStart = views.operatePanel.id
        disabledMaskParams.endToEnd = views.operatePanel.id
        disabledMaskParams.bottomToBottom = views.operatePanel.id
        root.addView(views.disabledMaskView, disabledMaskParams)

        // The divider is 0.5dp rounded to whole pixels: at density 3 that is 1.5, which rounds to
        // 2px, and at density 2 it is 1px. It is pinned only above the operate panel's top edge.
        views.dividerView = View(context)
        views.dividerView.setBackgroundColor(resolveColor(UiWidgetR.color.trans_6))
        val dividerParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            dpToPxFloat(0.5).roundToInt(),
        )
        dividerParams.bottomToTop = views.operatePanel.id
        root.addView(views.dividerView, dividerParams)

        // The root fills this view and paints white behind every child.
        views.root = root
        views.root.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT,
        )
        views.root.setBackgroundColor(Color.WHITE)
        binding = views
        addView(binding.root)
    }

    /**
     * The curve view is hidden on a later UI pass through post, while the curve control view is
     * hidden at once.
     */
    open fun hideCurveFunction() {
        if (binding.curveFunctionView.visibility != View.GONE) {
            val curveFunctionView = binding.curveFunctionView
            curveFunctionView.post {
                curveFunctionView.visibility = View.GONE
            }
        }
        curveControlView?.visibility = View.GONE
    }

    /**
     * Returns early if the curve view is already visible; otherwise the switch to VISIBLE is
     * posted, just as in hideCurveFunction.
     */
    fun showCurveFunction() {
        if (binding.curveFunctionView.visibility == View.VISIBLE) {
            return
        }
        val curveFunctionView = binding.curveFunctionView
        curveFunctionView.post {
            curveFunctionView.visibility = View.VISIBLE
        }
    }

    /** Shows the panel; subclasses report the show and attach their listeners around this. */
    open fun onShow() {
        // The key frame track takes the layer and the time while the panel is still hidden.
        setupTrackPanel()
        // setupTrackPanel returns at once when the view is VISIBLE, so swapping these two steps
        // would skip the track setup.
        visibility = VISIBLE
    }

    /** Clears the editing state and hides the panel. */
    open fun onDismiss() {
        // clearEditingState returns early for a GONE view, so it has to run before the visibility
        // changes.
        clearEditingState()
        visibility = GONE
    }

    /**
     * A null state, or one without curve information, clears the timeline highlight and stops
     * there. Otherwise the method sets the curve editor's active and paste flags, then either
     * reloads curves (when the category changed) or moves the selection, and finally highlights
     * the editing range.
     */
    open fun setKeyframeState(state: KeyframeUiState?) {
        // A null state becomes an empty list, so the timeline drops its keyframes.
        val frames = if (state != null) state.frames else emptyList()
        @Suppress("UNCHECKED_CAST")
        binding.trackTimelineView.setKeyFrames(
            frames as List<KeyframeUi>
        )
        val curveInfo = state?.curveInfo
        if (state == null || curveInfo === null) {
            // 没有曲线信息，关闭编辑
            binding.trackTimelineView.updateRangeHighlight(null)
            return
        }
        binding.curveFunctionView.setActive(curveInfo.editable)
        binding.curveFunctionView.setPasteable(state.curveClip != null)
        curveControlView?.visibility = if (curveInfo.editable) View.VISIBLE else View.GONE

        // curveIndex is read as a pair of curve category and index within that category.
        val selected = curveInfo.curveIndex
        val editCategory = selected.first as Curve.Category
        val editIndex = selected.second as Int
        // Only a category change reloads curves from the data source. If no data source is set,
        // the curve view keeps its previous curves and selection.
        if (editCategory != binding.curveFunctionView.currentCurveCategory) {
            val keyFrames = trackHelper?.keyFramesFor(editCategory)
            if (keyFrames != null) {
                binding.curveFunctionView.setCurves(
                    keyFrames,
                    editCategory,
                    editIndex,
                )
            }
        } else {
            binding.curveFunctionView.updateSelection(
                editCategory,
                editIndex,
            )
        }

        // editingRange is read as a pair of frame numbers and drawn as the highlighted range on
        // the timeline.
        @Suppress("UNCHECKED_CAST")
        binding.trackTimelineView.updateRangeHighlight(curveInfo.editingRange as Pair<Int, Int>)
    }

    /**
     * Does nothing while the panel is GONE. Otherwise it detaches the operate view and the
     * timeline callbacks, hides the curve editor, posts scrollFinish and drops curveControlView.
     */
    open fun clearEditingState() {
        if (visibility == GONE) {
            return
        }

        // The timeline callbacks are cleared only when a KeyFrameOperateView is found under
        // keyFrameId; otherwise they stay attached.
        binding.trackTimelineView.let { timeline ->
            val panel = timeline.getViewById(timeline.keyFrameId) as? KeyFrameOperateView
            panel?.let {
                panel.layerUI = null
                panel.layerCard = null
                panel.clearKeyFrames()
                panel.removeAllViews()
                timeline.onKeyFrameMoved = null
                timeline.onFrameIndexChange = null
                timeline.shouldStopPlay = null
            }
        }

        hideCurveFunction()

        // Posted, so the listener runs after this method returns; a null scrollFinish is skipped.
        post {
            scrollFinish?.invoke()
        }
        curveControlView = null
    }

    /**
     * The base class always uses the old timeline; this is read once, in init.
     */
    open fun getUseNewTrack(): Boolean {
        return false
    }

    /**
     * Passing true hides the mask and false shows it.
     */
    fun setMaskHidden(hidden: Boolean) {
        binding.maskView.visibility = if (hidden) GONE else VISIBLE
    }

    /** A panel that is not editable shows the disabled mask, which swallows taps on the operate panel. */
    fun setEditable(editable: Boolean) {
        binding.disabledMaskView.visibility = if (editable) GONE else VISIBLE
    }

    /**
     * Does nothing unless the panel is not yet visible, a current layer exists and the data source
     * has at least one BEZIER keyframe. It always loads the BEZIER category.
     */
    open fun setupTrackPanel() {
        if (visibility == VISIBLE) return
        val layer = getCurrentLayer() ?: return
        val category = Curve.Category.BEZIER
        val keyframes = trackHelper?.keyFramesFor(category)
        if (keyframes.isNullOrEmpty()) return
        // This local TrackHelper comes from the data source. Inside with(trackTimelineView), the
        // assignment below writes the timeline's own trackHelper, not this view's data-source
        // field.
        val trackHelper = this.trackHelper?.provideTrackHelper()
        with(binding) {
            with(trackTimelineView) {
                trackHelper?.let { trackHelper ->
                    this.trackHelper = trackHelper
                    // If the ruler or the zoom layout cannot be found by id, the timeline still
                    // holds the helper, but neither of them is configured.
                    val rulerView = getViewById(rulerId) as? RulerView
                    if (rulerView != null) {
                        val zoomLayout = getViewById(zoomFrameId) as? ZoomFrameLayout
                        if (zoomLayout != null) {
                            rulerView.fps = trackHelper.fps
                            rulerView.scale = trackHelper.scale

                            rulerView.totalFrame = trackHelper.totalFrame
                            rulerView.currentFrame = trackHelper.currentFrame

                            zoomLayout.trackHelper = trackHelper
                            // Every child of the zoom layout that implements ITrackHelper receives
                            // the layout's helper and is started.
                            for (i in 0..zoomLayout.childCount) {
                                val trackClient = zoomLayout.getChildAt(i)
                                if (trackClient is ITrackHelper) {
                                    if (zoomLayout.trackHelper != null) {
                                        trackClient.trackHelper = zoomLayout.trackHelper
                                        trackClient.start()
                                    }
                                }
                            }
                        }
                    }
                }
                // swallow clicks on the operate panel while it is disabled
                disabledMaskView.setOnClickListener { }
                // When scrolling stops, the owner's scrollFinish listener is called.
                scrollStatusChange = { scrolling ->
                    if (!scrolling) scrollFinish?.invoke()
                }
            }
            // Index -1 is passed with the BEZIER curves, replacing whatever the curve editor
            // showed before.
            binding.curveFunctionView.setCurves(
                keyframes, category, -1,
            )

            binding.trackTimelineView.setupLayerInfo(layer)
            // On every frame index change, the subclass's currentTrackHelper is reported again
            // through onTrackHelperAttached.
            binding.trackTimelineView.onFrameIndexChange = {
                onTrackHelperAttached(currentTrackHelper)
            }
            // The timeline asks to exit once the panel is no longer visible and stops playback
            // while it is visible.
            binding.trackTimelineView.shouldExitPanel = { visibility != View.VISIBLE }
            binding.trackTimelineView.shouldStopPlay = { visibility == View.VISIBLE }

            // Posted, so the subclass is notified after onShow has made the panel VISIBLE. The
            // helper it receives may be null.
            post {
                onTrackHelperAttached(trackHelper)
            }
        }
    }

    /**
     * Shows a two-button dialog with the reset title and description; doAction is handed to
     * DoubleButtonDialog, which decides when to run it.
     */
    fun showResetConfirm(doAction: (() -> Unit)?) {
        DoubleButtonDialog(
            context,
            getStringRes(R.string.reset_parameters_title, context),
            getStringRes(R.string.reset_parameters_description, context),
            null, null, doAction, null, null, 0
        ).show()
    }

    /**
     * Requires that setupTrackPanel has already given the timeline a helper. The labels are stored
     * on the zoom layout and on its helper, then only visible ITrackHelper children are redrawn.
     */
    open fun updateLabels(labels: List<FrameLabelModel>) {
        with(binding.trackTimelineView) {
            if (this.trackHelper == null) return
            val zoomLayout = getViewById(zoomFrameId) as? ZoomFrameLayout ?: return
            zoomLayout.labels = labels
            if (zoomLayout.trackHelper == null) return
            zoomLayout.trackHelper!!.labels = labels

            for (i in 0..zoomLayout.childCount) {
                val handler = zoomLayout.getChildAt(i)
                if (handler is ITrackHelper && handler.visibility == VISIBLE) {
                    handler.invalidate()
                }
            }
        }
    }

    /**
     * Set by the owner and invoked when timeline scrolling stops and, through post, from
     * clearEditingState.
     */
    var scrollFinish: (() -> Unit)? = null

    /**
     * Must be called before onShow, or setupTrackPanel finds no keyframes and leaves the track
     * unset.
     */
    open fun setupTrackSynchronizer(dataSource: LayerDetailedEditingKeyFrameDataSource) {
        this.trackHelper = dataSource
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

}
