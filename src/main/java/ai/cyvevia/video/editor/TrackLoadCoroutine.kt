/*
 * Moves the selected layer to the given index and commits the change for undo. The layer's
 * snapshot is taken before the move and paired with the snapshot of the re-read selected layer
 * afterwards. If the selection or the new snapshot is missing, nothing is committed.
 */
package ai.cyvevia.video.editor

class TrackLoadCoroutine(
    private val index: Int,
    private val viewModel: EditorViewModel,
) {
    suspend fun load() {
        val layer = viewModel.selectedLayer.value ?: return
        val track = viewModel.editorSession.getCurrentTrack() ?: return
        val json = layer.snapshot
        if (viewModel.projectStore.layerEditor.updateLayerIndex(index, layer.id)) {
            viewModel.updateEntityParameter(
                track.id, layer.id,
                false
            )
        }
        val newLayer = viewModel.selectedLayer.value ?: return
        viewModel.commitLayerChange(
            id = layer.id,
            begin = json,
            end = newLayer.snapshot ?: return,
            update = false
        )
    }
}
