/*
 * Moves the selected layer so that it starts or ends at the playhead, then records the move in
 * history. It logs the request and asks the horizontal move use case to apply it. On success it
 * notifies the view model and pushes a history record with two handler lambdas; on failure it
 * shows an error and pushes nothing.
 */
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
        // Without an open composition or a selected layer it returns before logging or moving
        // anything.
        val id = viewModel.projectEditingRepository.getCurrentComposition() ?: return
        val layer = viewModel.selectedLayer.value ?: return
        val guid = layer.guid

        AppLogger.crashlytics().log("moveLayerToPointer $guid ${layer.type} $direction")

        // Captured before the move, so the record holds both the old and the new start frame.
        val originalStartFrame = layer.startFrame
        // START puts the layer's first frame on the playhead; any other direction puts its end
        // there, so a playhead at 300 and 90 frames gives a start of 210.
        val targetStartFrame = if (direction == LayerOpDirection.START) {
            viewModel.playProgress.value
        } else {
            viewModel.playProgress.value - layer.frameCount
        }

        val moved = viewModel.editorState.trackUseCases.moveLayerHorizontal
            .applyPreset(id.guid, guid, targetStartFrame)

        if (moved) {
            viewModel.onLayerMoved(layer.guid, LayerOpDirection.END)
            // The record is pushed only after a successful move.
            viewModel.effectService.pushRecordWithLambdas(
                MoveLayerHorizontalRecord(
                    compositionId = id.guid,
                    layerGuid = guid,
                    targetFrame = targetStartFrame,
                    startFrame = originalStartFrame,
                ),
                { LayerEndMoveHandler(viewModel)(it) },
                { LayerMoveEndHandler(viewModel)(it) },
            )
        } else {
            // The error text is read from app resources through the application instance.
            viewModel.showMediumError(
                ContextUtils.getString(R.string.str_error_layer_move, App.instance)
            )
        }
    }
}
