/*
 * Handles a layer update record by asking the view model to update that layer's entity parameters
 * in the record's composition, without forcing a refresh.
 */
package ai.cyvevia.video.editor

import app.editor.history2.UpdateLayerRecord

internal class ProjectEventCollector(
    private val viewModel: EditorViewModel,
) {
    suspend fun onEvent(event: UpdateLayerRecord) {
        val compositionId = event.compositionId
        val layerId = event.layer.guid
        viewModel.updateEntityParameter(
            compositionId = compositionId,
            layerId = layerId,
            forceRefresh = false
        )
    }
}
