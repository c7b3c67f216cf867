/*
 * Bridges transform panel callbacks to the editor view model. Most callbacks launch a coroutine in
 * the view model's scope and forward their arguments to a matching view model action, returning
 * without waiting for it. Drag, key frame and curve key callbacks are dropped while the track
 * panel is scrolling. Curve value changes either hand paid curves to CurveCategoryAction or apply
 * free ones directly. Category changes rebuild the curve list and select the entry matching the
 * key frame under the playhead.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.transform.BlurDegreeUiType
import ai.cyvevia.video.editor.transform.TransformFunctionView
import ai.cyvevia.video.editor.transform.listener.ITransformPanelListener
import ai.cyvevia.video.editor.transform.panel.TransformUpdateMode
import android.graphics.PointF
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import us.renbenix.cyvevia.repository.curve.Curve

/**
 * Holds the fragment rather than the view model and reads editorViewModel on each callback, so
 * every call uses whatever view model the fragment holds at that moment.
 */
class EditorTransformListener(
    private val fragment: EditorFragment,
    private val transformView: TransformFunctionView
) : ITransformPanelListener<TransformUiType> {

    override fun onValueStarted(type: TransformUiType, frameIndex: Int) {
        val viewModel = fragment.editorViewModel
        // Fire-and-forget: the callback returns without waiting for selectTransformAction to
        // finish, and the same pattern holds for every launched action below.
        viewModel.viewModelScope.launch {
            viewModel.selectTransformAction(type, frameIndex)
        }
    }

    override fun onValueEnded(type: TransformUiType, frameIndex: Int) {
        val viewModel = fragment.editorViewModel
        viewModel.viewModelScope.launch {
            viewModel.applyTransform(type, frameIndex)
        }
    }

    override fun onModuleSelected(type: TransformUiType) {
        val viewModel = fragment.editorViewModel
        viewModel.viewModelScope.launch {
            viewModel.resetTransformAction(type)
        }
    }

    override fun onModuleReset(type: TransformUiType) {
        val viewModel = fragment.editorViewModel
        viewModel.viewModelScope.launch {
            viewModel.copyCurveAction(type)
        }
    }

    override fun onValueChanged(type: TransformUiType, frameIndex: Int) {
        val viewModel = fragment.editorViewModel
        viewModel.viewModelScope.launch {
            viewModel.updateTransformAction(type, frameIndex)
        }
    }

    /**
     * 更新属性
     * */
    override fun onContinuousUpdate(status: TransformUpdateMode.Continuous) {
        val viewModel = fragment.editorViewModel
        // PROCESS pauses the preview while a value is being changed, and END triggers autosave, so
        // a continuous edit reaches autoSaveIfEnabled only in the END branch.
        when (status) {
            TransformUpdateMode.Continuous.PROCESS -> {
                viewModel.pausePreview()
            }

            TransformUpdateMode.Continuous.END -> {
                viewModel.autoSaveIfEnabled()
            }
        }
    }

    override fun onKeyFrameRangeChanged(
        type: TransformUiType,
        startFrame: Int,
        endFrame: Int
    ) {
        val viewModel = fragment.editorViewModel
        viewModel.viewModelScope.launch {
            viewModel.updateUIAction(type, startFrame, endFrame)
        }
    }

    override fun onKeyFrameChanged(
        inPoint: Int?,
        outPoint: Int?,
        selectNewFrame: Int,
        fromClipSync: Boolean
    ) {
        // Dropped rather than deferred while the track panel is scrolling; the same guard sits on
        // the three drag callbacks and onCurveKeyChanged.
        if (this.fragment.binding.trackPanel.isScrolling()) {
            return
        }
        val viewModel = fragment.editorViewModel
        viewModel.viewModelScope.launch {
            viewModel.trimOffsetUpdateAction(
                selectNewFrame,
                inPoint,
                outPoint,
                fromClipSync
            )
        }
    }

    override fun onScaleDragged(x: Float, y: Float, continuous: Boolean) {
        if (this.fragment.binding.trackPanel.isScrolling()) {
            return
        }
        val viewModel = fragment.editorViewModel
        viewModel.viewModelScope.launch {
            viewModel.clipSyncAction(x, y, continuous)
        }
    }

    override fun onSkewDragged(x: Float, y: Float, continuous: Boolean) {
        if (this.fragment.binding.trackPanel.isScrolling()) {
            return
        }
        val viewModel = fragment.editorViewModel
        viewModel.viewModelScope.launch {
            viewModel.transformLayerAction(x, y, continuous)
        }
    }

    override fun onPositionDragged(x: Float, y: Float, continuous: Boolean) {
        if (this.fragment.binding.trackPanel.isScrolling()) {
            return
        }
        val viewModel = fragment.editorViewModel
        viewModel.viewModelScope.launch {
            viewModel.applyPositionAction(x, y, continuous)
        }
    }

    /**
     * setProcessing and setProcessingDone run synchronously, unlike the launched actions, and
     * bracket a track operation between onTrackSelected and onOperationFinished.
     */
    override fun onTrackSelected(type: TransformUiType) {
        fragment.editorViewModel.setProcessing()
    }

    override fun onOperationFinished() {
        fragment.editorViewModel.setProcessingDone()
    }

    override fun onKeyFrameMoved(type: TransformUiType, targetFrame: Int) {
        val viewModel = fragment.editorViewModel
        viewModel.viewModelScope.launch {
            viewModel.transformKeyAction(type, targetFrame)
        }
    }

    override fun onKeyFrameSelected(type: TransformUiType, targetFrame: Int) {
        val viewModel = fragment.editorViewModel
        viewModel.viewModelScope.launch {
            viewModel.selectKeyFrameAction(
                type,
                targetFrame
            )
        }
    }

    override fun onControlPointDragged(frame: Int, keyPosition: PointF, point: PointF) {
        // Only the curve control view is updated here, with no view model call.
        fragment.binding.curveControl.setSegment(frame, keyPosition, point)
    }

    override fun onCurveValueChanged(
        type: TransformUiType,
        category: Curve.Category,
        forceUpdatePosition: Int
    ) {
        val curve = fragment.editorViewModel.getCurve(category, forceUpdatePosition)
        // A curve counts as paid only when it is found and not free; a null curve falls into the
        // free branch and is applied directly.
        if (curve != null && !curve.isFree) { // vip curve
            val curveType = curve.type
            val curveTitle = curve.title
            // If a paid curve lacks a type or a title, nothing happens: neither the selection nor
            // the layer changes.
            if (curveType != null && curveTitle != null) {
                CurveCategoryAction(
                    fragment = fragment,
                    type = type,
                    category = category,
                    id = forceUpdatePosition,
                    functionView = transformView
                ).invoke()
            }
        } else { // free curve
            // The view's selection is updated before the launched action applies the curve to the
            // layer.
            transformView.binding.curveFunctionView.updateSelection(category, forceUpdatePosition)
            val viewModel = fragment.editorViewModel
            viewModel.viewModelScope.launch {
                viewModel.applyCurveAction(
                    type,
                    category,
                    forceUpdatePosition
                )
            }
        }
    }

    override fun onCurveCategoryChanged(type: TransformUiType, category: Curve.Category) {
        val items = fragment.editorViewModel.buildCurveItems(category = category)
        // An empty item list leaves the current curve view untouched.
        if (items.isEmpty()) {
            return
        }
        // Resolves to the curve position under the playhead, or to -1 when there is no selected
        // layer, no composition, no curve at that time, or a curve of another category.
        val index = with(fragment.editorViewModel) {
            val layer = selectedLayer.value ?: return@with null
            getCurrentComposition() ?: return@with null
            val transform = layer.transform
            val keyFrames = when (type) {
                TransformUiType.POSITION -> transform.translate.keyFrames
                TransformUiType.SCALE -> transform.scale.keyFrames
                TransformUiType.ROTATION -> transform.rotation.keyFrames
                TransformUiType.SKEW -> transform.skew.keyFrames
                TransformUiType.ANCHOR -> transform.anchor.keyFrames
            }
            // Converts the playhead frame to layer-local time: with playProgress 120 and a layer
            // startFrame of 100, key frames are looked up at 20.
            val trimOffsetTime = playProgress.value - layer.startFrame
            // curveIndexAt yields a category and index pair, and the index is kept only when that
            // category matches the one just chosen.
            curveIndexAt(trimOffsetTime, keyFrames)?.takeIf { it.first == category }?.second
        } ?: -1
        // A non-empty item list is always shown, even when the index falls back to -1.
        transformView.binding.curveFunctionView.setCurves(items, category, index)
    }

    override fun onCurveKeyChanged(
        trimOffsetTime: Int,
        keyPosition: Int,
        targetFrame: Int?,
        continuous: Boolean
    ) {
        if (this.fragment.binding.trackPanel.isScrolling()) {
            return
        }
        val viewModel = fragment.editorViewModel
        viewModel.viewModelScope.launch {
            // The fourth argument is fixed to true for every curve key change coming from this
            // panel.
            viewModel.changeLayerTypeAction(
                trimOffsetTime,
                keyPosition,
                targetFrame,
                true,
                continuous
            )
        }
    }

    override fun onBlurDegreeChanged(degree: BlurDegreeUiType) {
        val viewModel = fragment.editorViewModel
        viewModel.viewModelScope.launch {
            viewModel.blurDegreeAction(degree)
        }
    }

}
