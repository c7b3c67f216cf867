/*
 * For each update record, refreshes the view model's entity using the record layer's guid.
 */
package ai.cyvevia.video.editor

import app.editor.history2.UpdateLayerRecord

class ViewActionLambda(
    private val viewModel: EditorViewModel
): suspend (UpdateLayerRecord) -> Unit {
    override suspend fun invoke(event: UpdateLayerRecord) {
        viewModel.updateEntityFromLayer(event.layer.guid)
    }
}
