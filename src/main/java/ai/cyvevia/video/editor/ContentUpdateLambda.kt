package ai.cyvevia.video.editor

import app.editor.history2.UpdateLayerRecord

class ContentUpdateLambda(private val viewModel: EditorViewModel, private val trackId: String) {
    /**
     * Matting is recorded only when the layer has content; the move always runs.
     */
    suspend operator fun invoke(value: UpdateLayerRecord) {
        value.layer.content?.let {
            ContentUpdater.recordMatting(viewModel, trackId, it)
        }
        viewModel.layerMoveCoroutine(value.compositionId, value.layer.guid)
    }
}
