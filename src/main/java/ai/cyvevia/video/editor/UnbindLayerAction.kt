/*
 * Detaches one layer from its binding and records the change in edit history. It returns without
 * effect if there is no composition, the layer is missing or the layer has no binding. If the
 * unbind fails, it shows an error and logs an exception. On success it pushes an UnbindLayerRecord
 * carrying the old binding and then refreshes the layer's entity parameters.
 */
package ai.cyvevia.video.editor

import app.editor.history.util.withHistoryCallbacks
import ai.cyvevia.video.R
import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.cyvevia.util.CommonUtils
import app.editor.history2.UnbindLayerRecord
import log.AppLogger

class UnbindLayerAction(
    private val viewModel: EditorViewModel,
    private val layerId: String
) {

    suspend operator fun invoke() {
        with(viewModel) {
            AppLogger.get().log("unbindLayer  $layerId")
            val layerRepository = projectEditingRepository.currentComposition() ?: return
            val layer = layerRepository.findLayer(layerId) ?: return
            // The old binding is captured before the unbind so the history record keeps what the
            // layer was bound to.
            val bind = layer.bind ?: return
            val result = trackPanelUseCases.unbindLayerUseCase.get().unbindLayer(
                compositionId = layerRepository.compositionId,
                layers = setOf(layerId)
            )
            // A false result from the use case means failure, and the action stops before any
            // history record is made.
            if (!result) {
                showMediumError(
                    ContextUtils.getStringRes(
                        R.string.str_unbinding_failed,
                        CommonUtils.appInstance()
                    )
                )
                AppLogger.get().recordException(IllegalArgumentException("unbindLayer failed"))
                return
            }
            // The same handler serves as both undo and redo of the history record
            val onRecordApplied: (UnbindLayerRecord) -> Unit = { record ->
                applyUnbindLayerRecord(record)
            }
            // The record is pushed only after a successful unbind, so history never holds a failed
            // one.
            effectService.pushRecord(
                withHistoryCallbacks(
                    UnbindLayerRecord(
                        compositionId = layerRepository.compositionId,
                        guids = setOf(layerId),
                        bindTo = bind
                    ),
                    onRecordApplied,
                    onRecordApplied
                )
            )
            updateEntityParameter(
                compositionId = layerRepository.compositionId,
                entityId = layerId,
                isRemove = false
            )
        }
    }
}
