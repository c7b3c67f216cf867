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
import curve.CurveEditListener
import curve.CurveModel
import curve.CurveUiState
import app.effects.EffectPropertyUI
import app.helper.AppHelper
import app.editor.model.LayerUI
import track.TrackHelper
import ui.setIconResource
import us.renbenix.cyvevia.repository.curve.Curve

/**
 * 编辑特效功能页
 *
 */
class EffectFunctionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : EditableKeyframeLayerDetailedEditingView(context, attrs) {

    override val currentLayer: LayerUI?
        get() = shownLayerEffectState?.currentLayer

    override val currentTrackHelper: TrackHelper?
        get() {
            return binding.curveFunction.trackHelper
        }

    var onCurveCategorySelected: ((Curve.Category) -> Unit)? = null
    var onCurveDismissed: (() -> Unit)? = null

    /* 曲线调节回调 */
    var onCurveControlPointMoved: ((PointF, PointF) -> Unit)? = null
    var onCurveControlPointMoveStart: (() -> Unit)? = null
    var onCurveControlPointMoveEnd: (() -> Unit)? = null
    var onColorAbsorberClicked: (() -> Unit)? = null
    var onColorSelectorPanelClicked: ((color: Int) -> Unit)? = null
    var onKeyFrameMoved: ((index: Int, to: Int) -> Unit)? = null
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
     * When false, the next onShown skips scrolling the effect list to the top and sets this back
     * to true, so one false suppresses exactly one scroll.
     */
    var refreshEnabled = true

    private var copyAndPasteView: EffectCopyAndPasteView? = null

    private var shownLayerEffectState: ShownLayerEffectState? = null

    init {
        val effectList = EffectList(
            context = context,
        ).apply {
            // Looked up later by this tag in onShown and bindState; renaming it breaks both
            // lookups.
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
            // Adding to the parent inside apply happens after the layout params are set, so the
            // list is attached already constrained.
            binding.root.addView(this)
            setOnExpandClick { effectId ->
                onEffectParamExpandCallback?.invoke(effectId)
            }

            setOnRemoveEffectClick { effectId ->
                onRemoveEffectClicked?.invoke(effectId)
            }

            setOnVisibilityClick { effectId, enabled ->
                onEffectVisibilityClicked?.invoke(effectId, enabled)
            }
            setOnMoveEffectOrder { fromId, toId ->
                onChangeEffectOrder?.invoke(fromId, toId)
            }
            setOnCopyEffectClick { effectId ->
                onCopyEffectClicked?.invoke(effectId)
            }
        }

        // A 72×52 dp button with rounded corners, pinned 16 dp from the bottom-right corner above
        // the list.
        val addEffectBtn = AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            background = GradientDrawable().apply {
                cornerRadius = 16.dpToPx.toFloat()
                setColor(ColorPalette.toArgb(ColorPalette.nearBlack))
            }
            setIconResource(R.drawable.icon_edit_effect_list_action_add)
            tag = "addEffectBtn"
            id = R.id.effect_function_add_effect_btn
            layoutParams = ConstraintLayout.LayoutParams(
                72.dpToPx,
                52.dpToPx,
            ).apply {
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                marginEnd = 16f.dpToPx
                bottomMargin = 16f.dpToPx
            }
            binding.root.addView(this)
            setOnClickListener {
                onAddEffectClicked?.invoke()
            }
        }

        // Pinned 16 dp from the bottom-left, mirroring the add button on the other side.
        val copyAndPasteView = EffectCopyAndPasteView(
            context = context,
        ).apply {
            layoutParams = ConstraintLayout.LayoutParams(
                88.dpToPx,
                52.dpToPx,
            ).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                marginStart = 16f.dpToPx
                bottomMargin = 16f.dpToPx
            }
            binding.root.addView(this)
            setOnCopyClick {
                // The copy list sits in copyListContainer, not root, so it must be looked up
                // there.
                binding.copyListContainer.findViewWithTag<View>("effectCopyList")?.visibility = View.VISIBLE
            }
            setOnPasteClick {
                onPasteEffectClicked?.invoke()
            }
        }.also {
            // Kept in a field because bindState updates its paste state.
            this.copyAndPasteView = it
        }

        val paramToolsBar = EffectParamToolsBar(context).apply {
            // hideToolsBarPanel and reportCurvePanelAction both find the bar by this tag.
            tag = "effectParamView"
            id = R.id.effect_function_tools_bar
            // Starts hidden, so hideToolsBarPanel does nothing until the bar has been made
            // visible.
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
            // The panel starts hiding before the collapse is reported.
            onCollapseClick = {
                hideToolsBarPanel()
                onEffectParamCollapseCallback?.invoke()
            }

            onColorAbsorberClicked = {
                this@EffectFunctionView.onColorAbsorberClicked?.invoke()
            }

            onColorSelectorPanelClicked = {
                this@EffectFunctionView.onColorSelectorPanelClicked?.invoke(it)
            }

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

            // Copy and delete from the tools bar reach the same callbacks as the list's own
            // buttons.
            onEffectCopy = {
                onCopyEffectClicked?.invoke(it)
            }

            onEffectDelete = {
                onRemoveEffectClicked?.invoke(it)
            }

            onCurveAvailable = {
                this@EffectFunctionView.onCurveClicked?.invoke()
            }

            onHslColorUpdate = { colorUi, position ->
                this@EffectFunctionView.onHslColorUpdate?.invoke(colorUi, position)
            }
        }

        // Starts INVISIBLE. It is shown only by the copy button and hidden again on confirm or
        // close.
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
            binding.copyListContainer.addView(this)
            setOnCopyConfirmed {
                // The selection is reported before the list hides.
                onMultiEffectCopyConfirmed?.invoke(it)
                visibility = View.INVISIBLE
            }

            setOnCloseClick {
                visibility = View.INVISIBLE
            }
            visibility = View.INVISIBLE
        }

        binding.editCurve.setupListener(object : CurveEditListener {
            override fun onCategorySelected(category: Curve.Category) {
                this@EffectFunctionView.onCurveCategorySelected?.invoke(category)
            }

            override fun onCurveSelected(category: Curve.Category, position: Int) {
                this@EffectFunctionView.onCurveSelected?.invoke(category, position)
            }

            override fun onInvertClick() {
                onInvertCurveClick?.invoke()
            }

            override fun onCopyClick() {
                onCopyCurveClick?.invoke()
            }

            override fun onPasteClick() {
                onPasteCurveClick?.invoke()
            }

            override fun onControlPointMoveStart() {
                onCurveControlPointMoveStart?.invoke()
            }

            override fun onControlPointMoved(from: PointF, to: PointF) {
                onCurveControlPointMoved?.invoke(from, to)
            }

            override fun onControlPointMoveEnd() {
                onCurveControlPointMoveEnd?.invoke()
            }
        })
        // Intercepts clicks without handling them
        binding.mcTipsBubble.setOnClickListener { }
    }

    override fun hideCurvePanel() {
        // The dismissal is reported only after the base class has hidden the panel.
        super.hideCurvePanel()
        onCurveDismissed?.invoke()
    }

    override fun onShown() {
        super.onShown()
        // The key frame listener is attached again on every show rather than once in init.
        binding.curveFunction.setOnKeyFrameMoved { index: Int, time: Int ->
            onKeyFrameMoved?.invoke(index, time)
        }
        // The list is found by the tag set in init, so the tag here and the tag in init must
        // match.
        if (refreshEnabled) {
            val effectList = binding.root.findViewWithTag<View>("layerEffectList")
            val effectListView = effectList as? EffectList
            effectListView?.scrollToPosition(0)
        } else {
            // Reset here so the suppression never lasts beyond a single onShown.
            refreshEnabled = true
        }
    }

    /**
     * Returns true only when the tools bar was visible and the slide-out was started. It returns
     * false when the bar is missing or already hidden; the key frames are cleared in both cases.
     */
    fun hideToolsBarPanel(): Boolean {
        binding.curveFunction.updateKeyFrames(emptyList())
        val view = binding.root.findViewWithTag<EffectParamToolsBar>("effectParamView")
        if (view != null && view.visibility == View.VISIBLE) {
            view.animate().apply {
                // Cancel any running animation so a repeated hide does not stack animations.
                cancel()
                // Sliding down by the bar's own height moves it fully below its top edge before it
                // is hidden.
                translationY(view.height.toFloat())
                setDuration(200)
                withEndAction {
                    // Visibility changes only when the animation ends, so the bar stays VISIBLE
                    // during the 200 ms slide.
                    view.visibility = View.INVISIBLE
                }
            }
            return true
        }
        return false
    }

    /**
     * A null state clears the editing range and disables the curve editor, but leaves the curves
     * and selection as they are.
     */
    fun updateCurveState(state: CurveUiState?) {
        binding.curveFunction.setEditingRange(state?.editingRange)
        binding.editCurve.setCurveEnabled(state?.enable ?: false)

        state?.let {
            val categoryPair = it.curveIndex

            val selectedCategory = categoryPair.first

            // Switching category reloads the curve set before selecting. If
            // synchronousKeyFrameCurves is unset or returns null, the editor keeps its old curves.
            if (selectedCategory != binding.editCurve.currentCurveCategory) {
                synchronousKeyFrameCurves?.invoke(selectedCategory)?.let { curves ->
                    binding.editCurve.setCurves(curves, selectedCategory, categoryPair.second)
                }
            } else {
                // With the same category only the selected position changes, and no curves are
                // reloaded.
                binding.editCurve.selectCurve(selectedCategory, categoryPair.second)
            }
        }
    }

    fun bindState(state: ShownLayerEffectState) {
        // Stored first so currentLayer reflects this state during the updates below.
        this.shownLayerEffectState = state
        val effectsToDisplay = state.effects

        binding.root.findViewWithTag<View>("layerEffectList").let {
            (it as? EffectList)?.submitEffects(effectsToDisplay)
        }

        setEditEnabled(state.isEnable)
        // Uses the field kept from init. It stays null only if init never assigned it.
        copyAndPasteView?.setPasteEnabled(state.enablePaste)
    }

    /**
     * Nothing is reported when the tools bar is not found or it has no current effect.
     */
    fun reportCurvePanelAction(effectId: String, clickType: GenCurvePanelAction.Action) {
        val toolBar = binding.root.findViewWithTag<EffectParamToolsBar>("effectParamView")
            ?: return
        val currentColorUi =
            toolBar.currentEffectUiState?.effect?.effectType ?: return
        // This when is used as an expression, so it must cover every EffectResourceType; a new
        // type needs a branch here.
        AppHelper.reportCurvePanelAction(
            when (currentColorUi) {
                EffectResourceType.Filter -> GenCurvePanelAction.SubElementId.FILTER
                EffectResourceType.Effect -> GenCurvePanelAction.SubElementId.EFFECT
            }, effectId, clickType
        )
    }
}
