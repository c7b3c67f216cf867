package ai.cyvevia.video.editor

import app.editor.history2.UpdateLayerRecord

/**
 * Handles a layer update record for the clip [clipId].
 */
internal class ProjectSyncLambda(private val viewModel: EditorViewModel, private val clipId: String) {

    /**
     * Records the content of the updated layer, if any, then runs the view model's follow-up for
     * the composition and layer of [record].
     */
    suspend operator fun invoke(record: UpdateLayerRecord) {
        // Matting is recorded only when the updated layer has content. The cutout task is prepared
        // in either case.
        record.updatedLayer.content?.let {
            viewModel.recordMatting(
                clipId,
                it
            )
        }
        // This runs after recordMatting has completed.
        viewModel.preCreateCutoutTask(
            record.compositionId,
            record.updatedLayer.guid
        )
    }
}
