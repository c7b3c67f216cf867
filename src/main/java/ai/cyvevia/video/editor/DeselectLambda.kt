package ai.cyvevia.video.editor

import app.editor.history2.UpdateLayerRecord

internal class DeselectLambda(private val viewModel: EditorViewModel) {

    /**
     * Updates the view model for the layer of [record] with the flag set to false.
     */
    suspend operator fun invoke(record: UpdateLayerRecord) {
        // The flag is always false, whatever the record holds.
        viewModel.updateEntityTime(
            record.layer.guid,
            false
        )
    }
}
