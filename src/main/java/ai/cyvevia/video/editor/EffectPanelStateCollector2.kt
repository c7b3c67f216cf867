/*
 * Applies each EffectUiState to the effect panel: resetting it when no effect is set, toggling the
 * action bar and refreshing keyframes, parameter bar and curve editor while editing data exists,
 * and forwarding selections to the view model. Panel work stops when its view is not created yet.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.effect.EffectFunctionView
import ai.cyvevia.video.editor.effect.EffectParamToolsBar

import android.view.View

import java.util.NoSuchElementException

/**
 * 收集 [EffectUiState] 更新
 */
internal class EffectPanelStateCollector2(private val fragment: EditorFragment) {

    suspend fun collect(state: EffectUiState) {
        val binding = fragment.effectPanel

        when (state) {
            NoEffectState -> {
                val view = (binding.viewOrNull() ?: return) as EffectFunctionView
                view.reset()
            }
            is EffectUiState2 -> {
                if (state.isEditing()) {
                    // The action bar changes before the view null check, so it follows the editing
                    // state even without a panel view.
                    fragment.showActionBar(action = EditorActionCallback { editorFragment -> editorFragment.applyEffect() })
                } else {
                    fragment.hideActionBar()
                }

                val view = (binding.viewOrNull() ?: return) as EffectFunctionView
                // A missing tagged parameter bar throws rather than returning.
                val bar = view.binding.paramContainer().findViewWithTag<EffectParamToolsBar>("effectParamView")
                    ?: throw NoSuchElementException("no view with tag effectParamView")

                val uiData = state.editData()
                val frames = uiData?.frames
                view.binding.keyframeBar().setFrames(frames ?: emptyList())

                // The clip is cleared first and rebound only while the bar is visible, so a hidden
                // bar leaves no clip bound.
                view.bindCurveClip(null)

                if (bar.visibility == View.VISIBLE) {
                    bar.refresh(state)

                    if (!state.isCurveSelected()) {
                        view.hideCurveEditor()
                    } else {
                        view.showCurveEditor()
                    }
                    val uiCurveClip = if (state.isCurveSelected()) uiData?.curveClip else null
                    view.bindCurveClip(uiCurveClip)
                    view.binding.curveView().setPasteable(uiData?.copiedCurve != null)

                    uiCurveClip?.let { clip ->
                        val (first, second) = clip.controlPoints

                        view.curveControlView?.setCurve(clip.curve, first, second)
                        view.curveControlView?.setRange(clip.rangeStart, clip.rangeEnd)
                        view.curveControlView?.let { v ->
                            v.visibility = if (!clip.visible) View.GONE else View.VISIBLE
                        }
                    }
                } else {
                    bar.bind(state)
                }
            }
            is EffectSelectionState -> {
                val effectKey = state.effectKey
                fragment.viewModel().onEffectSelected(state.guid)
            }
        }
    }

}
