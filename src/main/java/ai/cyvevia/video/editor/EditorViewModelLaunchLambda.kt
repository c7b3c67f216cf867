/*
 * Replays an add-dynamic-material record: it first prepares the view model for editing, then adds
 * material for the captured query, from the captured layer to the record's target layer.
 */
package ai.cyvevia.video.editor

import app.editor.history2.AddDynamicMaterialRecord
import app.timeline2.Layer2

class EditorViewModelLaunchLambda(
    private val viewModel: EditorViewModel,
    private val query: String,
    private val layerState: Layer2?,
) : suspend (AddDynamicMaterialRecord) -> Unit {

    override suspend fun invoke(scope: AddDynamicMaterialRecord) {
        viewModel.prepareForEdit()
        // A null captured layer is sent as an empty guid.
        viewModel.addDynamicMaterial(query, layerState?.guid ?: "", scope.toLayer.guid)
    }
}
