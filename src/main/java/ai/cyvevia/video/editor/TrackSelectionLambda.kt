/*
 * After a vertical layer move, refreshes the moved layer with the enabled flag of the layer that
 * trackId finds in the current source.
 */
package ai.cyvevia.video.editor

import app.editor.history2.MoveLayerVerticalRecord

class TrackSelectionLambda(val viewModel: EditorViewModel, val trackId: String) : suspend (MoveLayerVerticalRecord) -> Unit {
    override suspend fun invoke(newState: MoveLayerVerticalRecord) {
        // A missing source or layer defaults to enabled.
        val enabled = viewModel.projectEditingRepository.currentSource()?.findLayer(trackId)?.enabled ?: true
        viewModel.refreshLayerUseCase.invoke(newState.compositionId, newState.layerGuid, enabled)
    }
}
