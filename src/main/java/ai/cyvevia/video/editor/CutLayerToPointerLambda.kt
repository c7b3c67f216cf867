/*
 * Cuts the selected layer at the current play progress in the given direction and records the
 * change for undo. The project and layer are read first. A rejected cut shows a high-level error
 * and stops before the listener or the history are touched.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.ErrorLevel
import ai.cyvevia.video.R
import ai.cyvevia.video.editor.trackpanel.timeline.LayerOpDirection
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import appcontext.appContext
import app.editor.history2.UpdateLayerRecord
import log.AppLogger

class CutLayerToPointerLambda(
        private val model: EditorViewModel,
        private val direction: LayerOpDirection
) {
    suspend operator fun
            invoke() {
        val repository = model.projectEditingRepository
        val project = repository.currentProject() ?: return
        val layer = model.selectedLayerHolder.flow.value ?: return
        AppLogger.getInstance().log("cutLayerToPointer ${layer.guid} ${layer.name}  $direction")
        val frame = model.playProgress.value
        val cutLayerUseCase = model
        val success = cutLayerUseCase.cutToPointer(project.id, layer.guid, frame, direction, model.fps2)
        if (!success) {
            model.showError(getStringRes(R.string.str_split_forbidden, appContext()), ErrorLevel.HIGH)
            return
        }
        model.layerCutListener.invoke(layer.guid, direction)
        // The project is re-read after the cut so the record holds the layer both before and
        // after; undo and redo call back into the view model with the same direction.
        val updatedProject = repository.currentProject() ?: return
        val updatedLayer = updatedProject.findLayer(layer.guid) ?: return
        model.editHistory.commit(
                UpdateLayerRecord(project.id, layer, updatedLayer),
                { model.undoCutLayer(direction) },
                { model.redoCutLayer(direction) }
        )
    }
}
