package ai.cyvevia.video.editor

import app.editor.history2.UpdateLayerRecord
import kotlinx.coroutines.flow.update

class ContentSelectLambda(val viewModel: EditorViewModel): suspend (UpdateLayerRecord) -> Unit {
    /**
     * Publishes the name of the updated layer's content as the selected package,
     * then refreshes the layer's parameters in the viewModel.
     *
     * @param record The layer update that was applied.
     */
    override suspend fun invoke(record: UpdateLayerRecord) {
        // Only a layer with named content publishes a selected package; otherwise the previous
        // selection stays.
        record.updatedLayer.content?.name?.let {
            viewModel.effectKeyFlow.update { _ ->
                SelectedPackageInfo(it, true)
            }
        }
        // Runs whether or not a package was published.
        viewModel.updateEntityParameter(record.compositionId, record.layer.guid, false)
    }

}
