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
import bridge.EditorFragmentBridge
import editor.tracks.EditorTrackCallback
import app.dispatch2.LambdaDispatcher
import app.dispatch2.MultiActionFunction
import importing.ImportLoading
import panel.EditorPanelHelper
import params.ParamChangeCallback
import permission.popout.PermissionDeclareHelper
import render.RenderStepAction
import app.editor.support.EditorFragmentHolder
import app.editor.support.TrackMultiSelectionHandler
import app.timeline2.VideoContent
import app.rewardvideo.UiStateStore
import app.support.AppUtil

/**
 * One callback object whose behaviour is chosen by id: some ids run an editor action and return
 * Unit, others build and return a helper or view.
 */
class EditorFragmentAction(
    val editorFragment: EditorFragment,
    val id: Int
) : Function0<Any> {
    /**
     * Ids above 28 and negative ids all fall through to the ColorSelectorView branch, so a
     * mistyped id builds a view instead of failing.
     */
    override fun invoke(): Any {
        when (id) {
0 -> editorFragment.editorViewModel.onEffectParamCollapsed()
1 -> with(editorFragment){
                // Selection runs first, so the index and scroll values set below override anything
                // onEntitySelected wrote to them.
                editorViewModel.previewHelper.onEntitySelected(editorViewModel.previewHelper.pendingEntityFlow.value)
                val previewHelper = editorViewModel.previewHelper
                previewHelper.trackIndexFlow.value = 0
                previewHelper.layerIndexFlow.value = 0
                previewHelper.scrollFlow.value = 100
            }
2 -> editorFragment.editorViewModel.onPanelConfirm()
// markDirty runs right after showColorAbsorber returns, not when a colour is picked; branch 7
// differs only in passing callback id 13.
3 -> editorFragment.showColorAbsorber(EditorActionCallback(editorFragment, 15))
        .also { editorFragment.editorViewModel.markDirty() }
4 -> EditorFragment.launchImportPicker(editorFragment, 6)
5 -> editorFragment.mediaSource.hidePanel(PanelMaskManager.PanelType.ColorSelectionPanel)
6 -> editorFragment.editorViewModel.onPanelCancel()
7 -> editorFragment.showColorAbsorber(EditorActionCallback(editorFragment, 13))
        .also { editorFragment.editorViewModel.markDirty() }
8 -> AppUtil.openAppSettingsFromFragment(editorFragment.requireContext(),editorFragment)
9 -> editorFragment.editorViewModel.setIsPlaying(false)
10 -> editorFragment.editorViewModel.cancelExport()
11 -> return EditorTrackCallback(editorFragment)
// Does nothing without a current layer, but a layer whose content is null or not VideoContent
// throws instead of being skipped.
12 -> editorFragment.editorViewModel.currentLayer?.let { layer ->
                val videoContent = layer.content as? VideoContent ?: throw IllegalArgumentException("Video MUST NOT be null!!!")
                editorFragment.startEvnoLiaInterpolation(videoContent, layer.guid)
            }
// The 200 ms fade must end normally for the end action to run; a cancelled animation skips it.
13 -> editorFragment.binding.hintView.animate().alpha(0f).setDuration(200)
        .withEndAction(UiActionRunnable(editorFragment, 11)).start()
14 -> editorFragment.editorViewModel.autoSaveIfEnabled()
15 -> return BlendPanelController(editorFragment)
// A null pending task means there is nothing to cancel.
16 -> editorFragment.editorViewModel.featureState.pendingTask?.cancel()
17 -> return EditorFragmentBridge(editorFragment)
18 -> return TrackMultiSelectionHandler(editorFragment)
19 -> return EditorFragmentHolder(editorFragment)
20 -> return PermissionDeclareHelper(editorFragment)
21 -> return ImportLoading(editorFragment)
22 -> {
                // The caller receives the UiStateStore, not this RenderStepAction.
                RenderStepAction(editorFragment, 1)
                return UiStateStore()
            }
23 -> return editorFragment.binding.effectFuncContainer
// The view starts invisible with a white background; each listener gets its own callback object
// keyed by id.
24 -> return EffectFunctionView(editorFragment.requireContext(), null).apply {
                    visibility = View.INVISIBLE
                    background = ColorDrawable(Color.WHITE)
                    setOnAddEffectClicked(EditorClickCallback(editorFragment, 2))
                    setupTrackSynchronizer(EditorKeyFrameDataSource2(editorFragment))
                    setOnChangeEffectOrder(EditorEventCallback(editorFragment, 10))
                    setOnEffectVisibilityClicked(EditorEventCallback(editorFragment, 12))
                    setOnRemoveEffectClicked(EditorActionCallback(editorFragment, 23))
                    setOnCopyEffectClicked(EditorActionCallback(editorFragment, 24))
                    setOnMultiEffectCopyConfirmed(EditorActionCallback(editorFragment, 25))
                    setOnPasteEffectClicked(EditorClickCallback(editorFragment, 13))
                    setOnEffectParamExpandCallback(EditorActionCallback(editorFragment, 0))
                    // Reuses this class with id 0, so collapsing routes to onEffectParamCollapsed.
                    setOnEffectParamCollapseCallback(EditorFragmentAction(editorFragment, 0))
                    setOnPropertyParamChangedCallback(ParamChangeCallback(editorFragment, 2))
                    setOnPropertySelectionChanged(EditorActionCallback(editorFragment, 18))
                    setOnPropertySliderStatusChanged(EditorEventCallback(editorFragment, 6))
                    setOnResetProperty(EditorActionCallback(editorFragment, 19))
                    setAddKeyFrameCallback(EditorClickCallback(editorFragment, 3))
                    setRemoveKeyFrameCallback(EditorClickCallback(editorFragment, 4))
                    setOnKeyFrameMoved(EditorEventCallback(editorFragment, 7))
                    setOnCurveClicked(EditorClickCallback(editorFragment, 5))
                    setOnCurveControlPointMoved(EditorEventCallback(editorFragment, 9))
                    setOnCurveControlPointMoveStart(EditorClickCallback(editorFragment, 6))
                    setOnCurveControlPointMoveEnd(EditorClickCallback(editorFragment, 7))
                    setOnCurveSelected(MultiActionFunction(4, editorFragment, this))
                    setOnInvertCurveClick(EditorClickCallback(editorFragment, 8))
                    setOnCopyCurveClick(EditorClickCallback(editorFragment, 9))
                    setOnPasteCurveClick(EditorClickCallback(editorFragment, 10))
                    setOnCurveCategorySelected(LambdaDispatcher(9, editorFragment, this))
                    setOnCurveDismissed(EditorClickCallback(editorFragment, 11))
                    setOnColorAbsorberClicked(EditorClickCallback(editorFragment, 12))
                    setOnColorSelectorPanelClicked(EditorActionCallback(editorFragment, 21))
                    setSynchronousKeyFrameCurves(EditorActionCallback(editorFragment, 22))
                    setOnHslColorUpdate(EditorEventCallback(editorFragment, 11))
                }
25 -> return EditorPanelHelper(editorFragment)
26 -> return editorFragment.binding.outputLoadingContainer
27 -> return OutputLoadingView(editorFragment.requireContext()).apply {
                    // Cancelling maps to id 10, which calls cancelExport.
                    setCancelCallback(EditorFragmentAction(editorFragment, 10))
                }
28 -> return editorFragment.binding.colorSelectorContainer
else -> return ColorSelectorView(editorFragment.requireContext()).apply {
                    setOnBtnColorAbsorbClicked(LambdaDispatcher(6, editorFragment, this))
                    // Hiding maps to id 5, which hides the ColorSelectionPanel.
                    setOnViewHide(EditorFragmentAction(editorFragment, 5))
                }
}
        return Unit
    }
}
