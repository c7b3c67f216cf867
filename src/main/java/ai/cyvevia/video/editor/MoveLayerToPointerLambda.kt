package ai.cyvevia.video.editor

import ai.cyvevia.video.App
import ai.cyvevia.video.R
import ai.cyvevia.video.editor.trackpanel.panel.usecase.ProjectPresetUpdater
import ai.cyvevia.video.editor.trackpanel.timeline.LayerOpDirection
import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.editor.history2.MoveLayerHorizontalRecord
import kotlinx.coroutines.CoroutineScope
import log.AppLogger

class MoveLayerToPointerLambda(
    private val viewModel: EditorViewModel,
    private val direction: LayerOpDirection,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val state = viewModel.uiState
        val id = viewModel.projectEditingRepository.currentComposition() ?: return
        val layer = viewModel.currentLayer.value ?: return
        val guid = layer.guid

        AppLogger.crashlytics().log("moveLayerToPointer $guid ${layer.type} $direction")

        // This is captured before applyPreset so the history record keeps the pre-move frame as
        // its old value.
        val originalStartFrame = layer.startFrame
        // START puts the layer's first frame at the playhead. Otherwise the layer ends there, e.g.
        // playhead 300 and 120 frames gives start 180.
        val targetStartFrame = if (direction == LayerOpDirection.START) {
            state.frameFlow.value
        } else {
            state.frameFlow.value - layer.frameCount
        }

        val moved = (viewModel.trackPanelUseCases.replaceAIFramingVideoLazy.get() as ProjectPresetUpdater)
            .applyPreset(id.compositionId, guid, targetStartFrame)

        // History is pushed only when the move succeeded. A failed move shows an error and records
        // nothing.
        if (moved) {
            viewModel.onLayerMoved(layer.guid, LayerOpDirection.END)
            viewModel.effectService.pushRecordWithLambdas(
                rc = MoveLayerHorizontalRecord(
                    compositionId = id.compositionId,
                    layerGuid = guid,
                    newStartFrame = targetStartFrame,
                    oldStartFrame = originalStartFrame,
                ),
                startLambda = LayerEndMoveHandler(null, viewModel),
                endLambda = LayerMoveEndHandler(null, viewModel),
            )
        } else {
            viewModel.showMediumError(
                ContextUtils.getString(R.string.str_error_layer_move, App.getInstance())
            )
        }
    }
}
