/*
 * Finds the layer by layerId in the current composition and passes its enabled flag, with the
 * record's composition and layer ids, to moveLayerVertical.
 */
package ai.cyvevia.video.editor

import app.editor.history2.MoveLayerVerticalRecord

suspend fun updateLayerVisibility(
    viewModel: EditorViewModel,
    layerId: String,
    record: MoveLayerVerticalRecord
) {
    val layer = viewModel.projectEditingRepository.currentComposition()
    val track = layer?.findLayer(layerId)
    // A layer that cannot be found counts as visible.
    val visible = track?.enabled ?: true
    viewModel.moveLayerVertical.invoke(record.compositionId, record.layerGuid, visible)
}
