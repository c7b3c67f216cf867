/*
 * Syncs the transform panel with a layer's transform UI state. A null state tears down a visible
 * panel, copying the transform view's track scale back to the track panel, detaching the
 * curve-control listeners and ending processing. A non-null state attaches the transform view,
 * gives it the state and its parameters, and wires the curve control to it.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.transform.TransformFunctionView
import R.ViewTouchListener

suspend fun transformViewSync(
    fragment: EditorFragment,
    state: LayerTransformUiState?
) {
    val holder = fragment.transformHolder
    val params = state?.transformParamUiState
    if (state == null) {
        // A null state does nothing when the panel is already hidden.
        if (!holder.isViewVisible) return
        val view = holder.childView as TransformFunctionView?
        view?.currentTrackHelper?.let { h ->
            fragment.binding.trackPanel.setScale(h.scale)
        }
        holder.notifyViewAttached()
        fragment.binding.curveControl.setOnCurveControlMoveListener(null)
        fragment.binding.curveControl.setOnTouchListener(null)
        fragment.editorViewModel.setProcessingDone()
        return
    }
    holder.attachDefaultView()
    val view = holder.requireView() as TransformFunctionView
    view.updateLayerState(state)
    holder.attachViewToContainer()
    view.bindTransformParams(params)
    view.curveEditView = fragment.binding.curveControl
    // Curve progress is set only when the parameters carry a key frame with curve info.
    params?.keyframe?.curveInfo?.let {
        fragment.binding.curveControl.setProgress(it.progress, it.length)
    }
    fragment.binding.curveControl.setOnCurveControlMoveListener(
        app.dispatch2.MultiActionFunction(5, params, fragment)
    )
    fragment.binding.curveControl.setOnTouchListener(
        ViewTouchListener(fragment, 1)
    )
}
