package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.transform.TransformFunctionView

/**
 * A null state tears the transform view down, while a non-null state binds it and wires the curve
 * editor to it.
 */
suspend fun transformViewSync(
    fragment: EditorFragment,
    state: LayerTransformUiState?
) {
    val holder = fragment.transformHolder
    val params = state?.transformParams
    if (state == null) {
        // When the view is not visible, teardown is skipped, including clearing listeners and the
        // processing flag.
        if (!holder.isViewVisible) return
        val view = holder.childView as TransformFunctionView?
        view?.currentTrackHelper?.let { h ->
            fragment.binding.previewView.setScale(h.scale)
        }
        holder.notifyViewAttached()
        fragment.binding.curveEditView.setOnCurveControlMoveListener(null)
        fragment.binding.curveEditView.setOnTouchListener(null)
        fragment.editorViewModel.setProcessingDone()
        return
    }
    holder.attachDefaultView()
    val view = holder.requireView() as TransformFunctionView
    view.updateLayerState(state)
    holder.attachViewToContainer()
    view.bindTransformParams(params)
    view.curveEditView = fragment.binding.curveEditView
    // The curve range is only set when the key frame has curve info; otherwise the previous range
    // stays.
    params?.keyframe?.curveInfo?.let {
        fragment.binding.curveEditView.setCurveRange(it.progress, it.length)
    }
    fragment.binding.curveEditView.setOnCurveControlMoveListener(
        app.dispatch2.MultiActionFunction(5, params, fragment)
    )
    fragment.binding.curveEditView.setOnTouchListener(
        R.ViewTouchListener(fragment, 1)
    )
}
