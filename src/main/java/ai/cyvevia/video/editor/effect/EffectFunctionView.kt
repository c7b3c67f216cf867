/*
 * Builds the layer-effect editing panel on top of the keyframe editing base view. The init block
 * adds five children to binding.root: an effect list, an add button, a copy/paste bar, a full-size
 * parameter tools bar and a copy-list overlay, the last two starting INVISIBLE. Each child's
 * events are forwarded to the nullable callback properties, which the owner assigns. Later code
 * finds the list, tools bar and copy list again by their string tags, so those tags must stay in
 * step. bindState stores the ShownLayerEffectState that the copy button and getCurrentLayer read,
 * while updateCurveState pushes curve state into the timeline and the curve panel.
 */
package ai.cyvevia.video.editor.effect

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.editpanelaction.GenCurvePanelAction
import ai.cyvevia.video.editor.BaseEffectUiState
import ai.cyvevia.video.editor.ColorUi
import ai.cyvevia.video.editor.ShownLayerEffectState
import ai.cyvevia.video.editor.effect.adapter.EffectPropertySliderStatus
import ai.cyvevia.video.editor.effect.view.EffectCopyAndPasteView
import ai.cyvevia.video.editor.view.layerediting.editablekeyframe.EditableKeyframeLayerDetailedEditingView
import android.content.Context
import android.graphics.PointF
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.cyvevia.action.ColorPalette
import com.renbenix.cyvevia.model.resource.EffectResourceType
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import curve.CurveModel
import curve.CurveUiState
import app.effects.EffectPropertyUI
import app.helper.AppHelper
import app.editor.model.LayerUI
import track.TrackHelper
import app.effects.EffectUI
import app.timeline2.Effect
import effect.ui.CurveFunctionViewAdapter
import com.renbenix.cyvevia.model.domain.EffectType
import us.renbenix.cyvevia.repository.curve.Curve

/**
 * 编辑特效功能页
 *
 */
class EffectFunctionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : EditableKeyframeLayerDetailedEditingView(context, attrs) {

    /**
     * Null until bindState has run, because shownLayerEffectState starts null.
     */
    override fun getCurrentLayer(): LayerUI? = shownLayerEffectState?.currentLayer

    override val currentTrackHelper: TrackHelper?
        get() {
            return binding.trackTimelineView.trackHelper
        }

    /**
     * Every callback below is nullable and called with ?.invoke, so one left unset turns its UI
     * event into a no-op.
     */
    var onCurveCategorySelected: ((Curve.Category) -> Unit)? = null
    var onCurveDismissed: (() -> Unit)? = null

    /* 曲线调节回调 */
    var onCurveControlPointMoved: ((PointF, PointF) -> Unit)? = null
    var onCurveControlPointMoveStart: (() -> Unit)? = null
    var onCurveControlPointMoveEnd: (() -> Unit)? = null
    var onColorAbsorberClicked: (() -> Unit)? = null
    var onColorSelectorPanelClicked: ((color: Int) -> Unit)? = null
    var onKeyFrameMoved: ((index: Int, to: Int) -> Unit)? = null
    /**
     * updateCurveState calls this only when the selected curve category changes; a null result
     * leaves the curve panel as it was.
     */
    var synchronousKeyFrameCurves: ((Curve.Category) -> List<CurveModel>)? = null
    var onHslColorUpdate: ((colorUi: ColorUi, position: Int) -> Unit)? = null

    var onAddEffectClicked: (() -> Unit)? = null
    var onCopyEffectClicked: ((effectId: String) -> Unit)? = null
    var onMultiEffectCopyConfirmed: ((effectIds: List<String>) -> Unit)? = null
    var onPasteEffectClicked: (() -> Unit)? = null
    var onRemoveEffectClicked: ((effectId: String) -> Unit)? = null
    var onEffectVisibilityClicked: ((effectId: String, visible: Boolean) -> Unit)? = null
    var onChangeEffectOrder: ((fromId: String, toId: String) -> Unit)? = null
    var onEffectParamExpandCallback: ((effectId: String) -> Unit)? = null
    var onEffectParamCollapseCallback: (() -> Unit)? = null

    var onPropertyParamChangedCallback: ((Int, EffectPropertyUI, Boolean) -> Unit)? =
        null
    /** [onPropertyParamChangedCallback] under the name DispatchLambda kind 5 reads. */
    val onPropertyChanged get() = onPropertyParamChangedCallback
    var onPropertySelectionChanged: ((index: Int) -> Unit)? = null
    var onPropertySliderStatusChanged: ((property: EffectPropertyUI, status: EffectPropertySliderStatus) -> Unit)? =
        null
    var onResetProperty: ((BaseEffectUiState) -> Unit)? = null
    var addKeyFrameCallback: (() -> Unit)? = null
    var removeKeyFrameCallback: (() -> Unit)? = null

    /* 曲线调节回调 */
    var onCurveClicked: (() -> Unit)? = null
    var onCurveSelected: ((category: Curve.Category, position: Int) -> Unit)? = null
    var onInvertCurveClick: (() -> Unit)? = null
    var onCopyCurveClick: (() -> Unit)? = null
    var onPasteCurveClick: (() -> Unit)? = null

    /**
     * When false, the next onShow skips scrolling the effect list to the top and sets this back to
     * true, so one false suppresses exactly one reset.
     */
    var refreshEnabled = true

    /**
     * Kept so that bindState can toggle the paste button without a tag lookup.
     */
    private var copyAndPasteView: EffectCopyAndPasteView? = null

    private var shownLayerEffectState: ShownLayerEffectState? = null

    init {
        // The list is added to the root before the other children, so the views added after it
        // draw above it.
        val effectList = EffectList(
            context = context,
        ).apply {
            // onShow and bindState look the list up by this tag, so a rename breaks both lookups.
            tag = "layerEffectList"
            id = R.id.effect_function_list
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            ).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
            binding.root.addView(this)
            onExpandClick = { effectId ->
                onEffectParamExpandCallback?.invoke(effectId)
            }

            onRemoveEffectClick = { effectId ->
                onRemoveEffectClicked?.invoke(effectId)
            }

            onVisibilityClick = { effectId, enabled ->
                onEffectVisibilityClicked?.invoke(effectId, enabled)
            }
            onMoveEffectOrder = { fromId, toId ->
                onChangeEffectOrder?.invoke(fromId, toId)
            }
            onCopyEffectClick = { effectId ->
                onCopyEffectClicked?.invoke(effectId)
            }
        }

        // A 72x52dp button pinned to the bottom-end corner with 16dp insets, drawn over the list.
        val addEffectBtn = AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            background = GradientDrawable().apply {
                cornerRadius = 16.dpToPx().toFloat()
                setColor(ColorPalette.toArgb(ColorPalette.nearBlack))
            }
            setImageResource(R.drawable.icon_edit_effect_list_action_add)
            tag = "addEffectBtn"
            id = R.id.effect_function_add_effect_btn
            layoutParams = ConstraintLayout.LayoutParams(
                72.dpToPx(),
                52.dpToPx(),
            ).apply {
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                marginEnd = 16f.dpToPx()
                bottomMargin = 16f.dpToPx()
            }
            binding.root.addView(this)
            setOnClickListener {
                onAddEffectClicked?.invoke()
            }
        }

        // An 88x52dp bar pinned to the bottom-start corner, mirroring the add button's insets.
        val copyAndPasteView = EffectCopyAndPasteView(
            context = context,
        ).apply {
            layoutParams = ConstraintLayout.LayoutParams(
                88.dpToPx(),
                52.dpToPx(),
            ).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                marginStart = 16f.dpToPx()
                bottomMargin = 16f.dpToPx()
            }
            binding.root.addView(this)
            // Copy does not copy directly: it fills the copy-list overlay from the last bound
            // state, and passes null if bindState has not run yet.
            onCopyClick = {
                (binding.root.findViewWithTag<View>("effectCopyList") as? EffectCopyListView)?.showEffects(shownLayerEffectState?.effects?.map { it.toEffectUI() })
            }
            onPasteClick = {
                onPasteEffectClicked?.invoke()
            }
        }.also {
            // The local val shadows the field of the same name, so this. is needed to store it in
            // the property.
            this.copyAndPasteView = it
        }

        // Covers the whole root when visible. hideToolsBarPanel slides it down and makes it
        // INVISIBLE again.
        val paramToolsBar = EffectParamToolsBar(context).apply {
            tag = "effectParamView"
            id = R.id.effect_function_tools_bar
            visibility = View.INVISIBLE
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            ).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
            binding.root.addView(this)
            // The panel is hidden first, then the owner is told.
            onCollapseClick = {
                hideToolsBarPanel()
                onEffectParamCollapseCallback?.invoke()
            }

            // Inside apply, an unqualified name would resolve to the tools bar's own property of
            // the same name, so this@EffectFunctionView selects the outer callback.
            onColorAbsorberClicked = {
                this@EffectFunctionView.onColorAbsorberClicked?.invoke()
            }

            onColorSelectorPanelClicked = {
                this@EffectFunctionView.onColorSelectorPanelClicked?.invoke(it)
            }

            // The index, property and boolean flag pass through unchanged.
            onParamValueChanged = { index, property, flag ->
                onPropertyParamChangedCallback?.invoke(index, property, flag)
            }

            onPropertySelectionChanged = { index: Int ->
                this@EffectFunctionView.onPropertySelectionChanged?.invoke(index)
            }

            onPropertySliderStatusChanged = { property, status ->
                this@EffectFunctionView.onPropertySliderStatusChanged?.invoke(property, status)
            }

            onResetProperty = {
                this@EffectFunctionView.onResetProperty?.invoke(it)
            }

            onAddKeyFrame = {
                addKeyFrameCallback?.invoke()
            }

            onRemoveKeyFrame = {
                removeKeyFrameCallback?.invoke()
            }

            onEffectCopy = {
                onCopyEffectClicked?.invoke(it)
            }

            onEffectDelete = {
                onRemoveEffectClicked?.invoke(it)
            }

            // Order matters here: the owner hears of the click, the curve panel is shown, and then
            // the owner gets the panel's current category so it can load that category's curves.
            onCurveAvailable = {
                this@EffectFunctionView.onCurveClicked?.invoke()
                // The curve panel shows the curves of its tab, the one of the segment at the
                // playhead marked.
                showCurveFunction()
                this@EffectFunctionView.onCurveCategorySelected?.invoke(this@EffectFunctionView.binding.curveFunctionView.currentCurveCategory)
            }

            onHslColorUpdate = { colorUi, position ->
                this@EffectFunctionView.onHslColorUpdate?.invoke(colorUi, position)
            }
        }

        // Added last, so this overlay draws above every other child. It starts INVISIBLE and hides
        // itself again on confirm or close.
        EffectCopyListView(
            context = context,
        ).apply {
            tag = "effectCopyList"
            id = R.id.effect_function_copy_list
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            ).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
            binding.root.addView(this)
            // The chosen effects are reduced to their guid strings before reaching the owner.
            onCopyConfirmed = {
                onMultiEffectCopyConfirmed?.invoke(it.map { effect -> effect.guid })
                visibility = View.INVISIBLE
            }

            onCloseClick = {
                visibility = View.INVISIBLE
            }
            visibility = View.INVISIBLE
        }

        // Curve panel events are routed through an adapter that wraps this view.
        binding.curveFunctionView.setupListener(CurveFunctionViewAdapter(this))
        // Intercepts clicks without handling them
        binding.coverView().setOnClickListener { }
    }

    /**
     * The owner is told only after the base class has hidden the panel.
     */
    override fun hideCurveFunction() {
        super.hideCurveFunction()
        onCurveDismissed?.invoke()
    }

    override fun onShow() {
        super.onShow()
        // Assigned again on every show, replacing any earlier timeline listener.
        binding.trackTimelineView.onKeyFrameMoved = { index: Int, time: Int ->
            onKeyFrameMoved?.invoke(index, time)
        }
        if (refreshEnabled) {
            val effectList = binding.root.findViewWithTag<View>("layerEffectList")
            val effectListView = effectList as? EffectList
            effectListView?.scrollTo(0)
        } else {
            refreshEnabled = true
        }
    }

    /**
     * Returns true only when the tools bar was VISIBLE and its hide animation was started, and
     * false otherwise.
     */
    fun hideToolsBarPanel(): Boolean {
        // The timeline's keyframes are cleared even when the panel is already hidden.
        binding.trackTimelineView.setKeyFrames(emptyList())
        val view = binding.root.findViewWithTag<EffectParamToolsBar>("effectParamView")
        if (view != null && view.visibility == View.VISIBLE) {
            // cancel stops any running animation on the bar. The bar then slides down by its own
            // height over 200 ms, and only the end action makes it INVISIBLE.
            view.animate().apply {
                cancel()
                translationY(view.height.toFloat())
                setDuration(200)
                withEndAction {
                    view.visibility = View.INVISIBLE
                }
            }
            return true
        }
        return false
    }

    /**
     * A null state clears the range highlight, deactivates the curve panel and skips the selection
     * update.
     */
    fun updateCurveState(state: CurveUiState?) {
        @Suppress("UNCHECKED_CAST")
        binding.trackTimelineView.updateRangeHighlight(state?.editingRange as Pair<Int, Int>?)
        binding.curveFunctionView.setActive(state?.editable ?: false)

        state?.let {
            // curveIndex carries the category in first and the position in second. Both values are
            // cast without checks.
            val categoryPair = it.curveIndex

            val selectedCategory = categoryPair.first as Curve.Category
            val position = categoryPair.second as Int

            // A new category reloads curves. For example, with the panel on A, a state of (A, 3)
            // only calls updateSelection(A, 3), while a state of (B, 0) calls setCurves(curvesOfB,
            // B, 0).
            if (selectedCategory != binding.curveFunctionView.currentCurveCategory) {
                synchronousKeyFrameCurves?.invoke(selectedCategory)?.let { curves ->
                    binding.curveFunctionView.setCurves(curves, selectedCategory, position)
                }
            } else {
                binding.curveFunctionView.updateSelection(selectedCategory, position)
            }
        }
    }

    /**
     * The state is stored before the UI updates, so later copy taps and getCurrentLayer read this
     * same state.
     */
    fun bindState(state: ShownLayerEffectState) {
        this.shownLayerEffectState = state
        val effectsToDisplay = state.effects

        binding.root.findViewWithTag<View>("layerEffectList").let {
            (it as? EffectList)?.setEffects(effectsToDisplay?.map { effect -> effect.toEffectUI() })
        }

        setEditable(state.isEnable)
        copyAndPasteView?.setPasteEnabled(state.enablePaste)
    }

    /**
     * Returns silently if the tools bar is missing or has no current effect type. The when has no
     * else branch, so it covers every EffectResourceType value, mapping Filter to FILTER and
     * Effect to EFFECT.
     */
    fun reportCurvePanelAction(effectId: String, clickType: GenCurvePanelAction.Action) {
        val toolBar = binding.root.findViewWithTag<EffectParamToolsBar>("effectParamView")
            ?: return
        val currentColorUi =
            toolBar.currentEffectUiState?.effect?.effectType ?: return
        AppHelper.reportCurvePanelAction(
            when (currentColorUi) {
                EffectResourceType.Filter -> GenCurvePanelAction.SubElementId.FILTER
                EffectResourceType.Effect -> GenCurvePanelAction.SubElementId.EFFECT
            }, effectId, clickType
        )
    }

    /** Closes the curve panel; the curve panel's close button comes here. */
    fun closeCurvePanel() = hideCurveFunction()

    /**
     * Lets a caller holding only the view trigger reportCurvePanelAction on it.
     */
    companion object {
        /** Reports a curve panel action of the view's current effect, with the curve title. */
        fun trackCurvePanelAction(view: EffectFunctionView, title: String, action: GenCurvePanelAction.Action) =
            view.reportCurvePanelAction(title, action)
    }
}

/** The effect list's row for a layer effect: filters (and colour adjustment) show as Filter. */
internal fun Effect.toEffectUI() = EffectUI(
    name, guid,
    if (type == EffectType.C360_FILTER || type == EffectType.C360_ADJUST_COLOR) EffectResourceType.Filter else EffectResourceType.Effect,
    isVip, isEnable
)
