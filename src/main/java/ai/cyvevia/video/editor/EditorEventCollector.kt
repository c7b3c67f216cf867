/*
 * Passes each copied-layer record's composition id and the copied layer's guid to the view model's
 * clipSyncUseCase.
 */
package ai.cyvevia.video.editor

import app.editor.history2.CopyLayerRecord

class EditorEventCollector(
    private val viewModel: EditorViewModel
) {
    suspend fun emit(event: CopyLayerRecord) {
        viewModel.clipSyncUseCase(
            event.compositionId,
            event.copiedLayer.guid
        )
    }
}
