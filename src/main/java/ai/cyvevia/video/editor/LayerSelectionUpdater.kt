/*
 * Marks an editing id and finds the effect's position in a layer's effect list. It then deletes
 * one entity and inserts the effect under the layer at that position. A missing composition, layer
 * or effect list ends the call before anything is deleted.
 */
package ai.cyvevia.video.editor

class LayerSelectionUpdater(private val viewModel: EditorViewModel) {

    suspend operator fun invoke(
        compositionId: String,
        removedEntityId: String,
        editingId: String,
        effectId: String,
        layerId: String,
    ) {
        viewModel.userEditing(editingId)
        val composition = viewModel.parentFindLayerById(compositionId) ?: return
        val layer = composition.findLayer(layerId) ?: return
        val effects = layer.effects ?: return
        val iterator = effects.iterator()
        var index = 0
        while (true) {
            if (!iterator.hasNext()) {
                // When the effect is absent, -1 is passed on. The loop stops at the first matching
                // guid.
                index = -1
                break
            }
            if (iterator.next().guid == effectId) {
                break
            }
            index++
        }
        viewModel.deleteEntityById(removedEntityId)
        viewModel.insertEntity(layerId, true, effectId, index, true)
    }
}
