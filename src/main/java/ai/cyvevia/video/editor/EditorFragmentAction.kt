/*
 * Maps an integer id to one editor action on an EditorFragment, so one class can serve as a
 * no-argument callback for many listeners. For most ids, result() calls into the fragment or its
 * view model and returns Unit. Ids 11, 15, 18 to 20, 23, 24 and 26 to 28, and any unmatched id,
 * return an object built for the fragment: a callback, a helper, a binding view or a configured
 * view. Id 24 and the fallback wire the new view's listeners to further action objects keyed by
 * their own ids, including this class. ParamChangeCallback forwards three-argument property edits
 * to DispatchLambda.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.effect.EffectFunctionView
import ai.cyvevia.video.editor.effect.view.PanelMaskManager
import ai.cyvevia.video.editor.effect.view.colorview.ColorSelectorView
import ai.cyvevia.video.output.OutputLoadingView
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import app.cyvevia.action.UiActionRunnable
import app.blend.ui.BlendPanelController
import editor.tracks.EditorTrackCallback
import app.dispatch2.LambdaDispatcher
import app.dispatch2.MultiActionFunction
import permission.popout.PermissionDeclareHelper
import app.editor.support.EditorFragmentHolder
import app.editor.support.TrackMultiSelectionHandler
import app.timeline2.VideoContent
import app.support.AppUtil
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class EditorFragmentAction(
    val editorFragment: EditorFragment,
    val id: Int
) : () -> Unit {
    /** The listeners take a Unit-returning function; the ids that build a helper return it from [result]. */
    override fun invoke() {
        result()
    }

    /**
     * Ids above 28 and negative ids all fall through to the ColorSelectorView branch, so a
     * mistyped id builds a view instead of failing.
     */
    // Ids 17, 21, 22 and 25 (a fragment bridge, the import loading, a render step and a panel
    // helper) had no caller and were dropped.
    fun result(): Any {
        when (id) {
0 -> editorFragment.editorViewModel.onEffectParamCollapsed()
1 -> with(editorFragment){
                // Id 1 first reselects the pending entity, read before the resets. It then sets
                // the preview helper's track and layer indexes to 0 and its scroll value to 100.
                editorViewModel.previewHelper.onEntitySelected(editorViewModel.previewHelper.pendingEntityFlow.value)
                val previewHelper = editorViewModel.previewHelper
                previewHelper.trackIndexFlow.value = 0
                previewHelper.layerIndexFlow.value = 0
                previewHelper.scrollFlow.value = 100
            }
2 -> editorFragment.editorViewModel.onPanelConfirm()
// Ids 3 and 7 open the color absorber with callbacks keyed 15 and 13, and mark the project dirty
// once showColorAbsorber returns.
3 -> editorFragment.showColorAbsorber(EditorActionCallback(editorFragment, 15))
        .also { editorFragment.editorViewModel.markDirty() }
4 -> editorFragment.launchImportPicker(6)
5 -> editorFragment.panelMaskManager.hidePanelMask(PanelMaskManager.PanelType.ColorSelectionPanel)
6 -> editorFragment.editorViewModel.onPanelCancel()
7 -> editorFragment.showColorAbsorber(EditorActionCallback(editorFragment, 13))
        .also { editorFragment.editorViewModel.markDirty() }
8 -> AppUtil.openAppSettingsFromFragment(editorFragment.requireContext(),editorFragment)
9 -> editorFragment.editorViewModel.settings.pause()
10 -> editorFragment.editorViewModel.unityAeController.encoderSession.cancel()
11 -> return EditorTrackCallback(editorFragment)
// Id 12 does nothing when no layer is current. A current layer whose content is not VideoContent
// throws IllegalArgumentException instead.
12 -> editorFragment.editorViewModel.currentLayer?.let { layer ->
                val videoContent = layer.content as? VideoContent ?: throw IllegalArgumentException("Video MUST NOT be null!!!")
                editorFragment.startEvnoLiaInterpolation(videoContent, layer.guid)
            }
// Fades the hint text to fully transparent over 200 ms, then runs UiActionRunnable with id 11 on
// the fragment.
13 -> editorFragment.binding.hintText.animate().alpha(0f).setDuration(200)
        .withEndAction(UiActionRunnable(editorFragment, 11)).start()
14 -> editorFragment.editorViewModel.autoSaveIfEnabled()
15 -> return BlendPanelController(editorFragment)
// With no exporter present, id 16 does nothing.
16 -> editorFragment.editorViewModel.outputController.exporter?.cancel()
18 -> return TrackMultiSelectionHandler(editorFragment)
19 -> return EditorFragmentHolder(editorFragment)
20 -> return PermissionDeclareHelper(editorFragment)
23 -> return editorFragment.binding.tipFrame
// The effect panel starts invisible on a white background. Each listener is bound to a dispatcher,
// callback or action object whose id picks the handler, so changing an id here changes which
// handler runs.
24 -> return EffectFunctionView(editorFragment.requireContext(), null).apply {
                    visibility = View.INVISIBLE
                    background = ColorDrawable(Color.WHITE)
                    onAddEffectClicked = EditorActionDispatcher(editorFragment, 2)
                    setupTrackSynchronizer(EffectKeyFrameDataSource(editorFragment))
                    onChangeEffectOrder = EditorFragmentAction2(editorFragment, 10)
                    onEffectVisibilityClicked = EditorFragmentAction2(editorFragment, 12)
                    onRemoveEffectClicked = EditorActionCallback(editorFragment, 23)
                    onCopyEffectClicked = EditorActionCallback(editorFragment, 24)
                    onMultiEffectCopyConfirmed = EditorActionCallback(editorFragment, 25)
                    onPasteEffectClicked = EditorActionDispatcher(editorFragment, 13)
                    onEffectParamExpandCallback = EditorActionCallback(editorFragment, 0)
                    // Id 0 of this class routes a parameter collapse to
                    // editorViewModel.onEffectParamCollapsed.
                    onEffectParamCollapseCallback = EditorFragmentAction(editorFragment, 0)
                    onPropertyParamChangedCallback = ParamChangeCallback(editorFragment, 2)
                    onPropertySelectionChanged = EditorActionCallback(editorFragment, 18)
                    onPropertySliderStatusChanged = EditorFragmentAction2(editorFragment, 6)
                    onResetProperty = EditorActionCallback(editorFragment, 19)
                    addKeyFrameCallback = EditorActionDispatcher(editorFragment, 3)
                    removeKeyFrameCallback = EditorActionDispatcher(editorFragment, 4)
                    onKeyFrameMoved = EditorFragmentAction2(editorFragment, 7)
                    onCurveClicked = EditorActionDispatcher(editorFragment, 5)
                    onCurveControlPointMoved = EditorFragmentAction2(editorFragment, 9)
                    onCurveControlPointMoveStart = EditorActionDispatcher(editorFragment, 6)
                    onCurveControlPointMoveEnd = EditorActionDispatcher(editorFragment, 7)
                    // These two listeners build a new MultiActionFunction or LambdaDispatcher on
                    // every call, passing the panel itself as the third argument.
                    onCurveSelected = { category, position -> MultiActionFunction(4, editorFragment, this)(category, position) }
                    onInvertCurveClick = EditorActionDispatcher(editorFragment, 8)
                    onCopyCurveClick = EditorActionDispatcher(editorFragment, 9)
                    onPasteCurveClick = EditorActionDispatcher(editorFragment, 10)
                    onCurveCategorySelected = { LambdaDispatcher(9, editorFragment, this)(it) }
                    onCurveDismissed = EditorActionDispatcher(editorFragment, 11)
                    onColorAbsorberClicked = EditorActionDispatcher(editorFragment, 12)
                    onColorSelectorPanelClicked = EditorActionCallback(editorFragment, 21)
                    // The keyframe curves are read synchronously from the result of
                    // EditorActionCallback id 22. That result is cast to a list of curve models
                    // without checking its elements.
                    synchronousKeyFrameCurves = { @Suppress("UNCHECKED_CAST") (EditorActionCallback(editorFragment, 22).result(it) as List<curve.CurveModel>) }
                    onHslColorUpdate = EditorFragmentAction2(editorFragment, 11)
                }
26 -> return editorFragment.binding.rightPanelFrame
27 -> return OutputLoadingView(editorFragment.requireContext()).apply {
                    // Cancelling maps to id 10, which cancels the engine's encoder session that the export runs on.
                    cancelCallback = EditorFragmentAction(editorFragment, 10)
                }
28 -> return editorFragment.binding.presetFrame
else -> return ColorSelectorView(editorFragment.requireContext()).apply {
                    // Absorb clicks go to LambdaDispatcher 6 with the selector itself. Hiding uses
                    // this class's id 5, which hides the color selection panel mask.
                    onBtnColorAbsorbClicked = { LambdaDispatcher(6, editorFragment, this)(it) }
                    onViewHide = EditorFragmentAction(editorFragment, 5)
                }
}
        // Every id that does not return earlier yields Unit, which invoke discards.
        return Unit
    }
}

/**
 * The effect panel's property edits (id 2, EffectFunctionView.onPropertyParamChangedCallback): the
 * property at [index] of the expanded effect takes the edited value ([selected]: while a ruler moves
 * it), as DispatchLambda's kind 2 does it (UpdateEffectPropertyLambda).
 */
class ParamChangeCallback(
    private val editorFragment: EditorFragment,
    private val id: Int,
) : (Int, app.effects.EffectPropertyUI, Boolean) -> Unit {
    override fun invoke(index: Int, property: app.effects.EffectPropertyUI, selected: Boolean) {
        // A new DispatchLambda is built for each edit, using the fragment and this callback's id,
        // and it receives all three arguments unchanged.
        app.editor.DispatchLambda(editorFragment, id)(index, property, selected)
    }
}
