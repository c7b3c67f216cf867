package ai.cyvevia.video.editor

import app.editor.history2.UpdateContentRecord

/**
 * Hands the composition and layer ids of a record on to the layer move handler.
 */
class StringPairHandler(private val viewModel: EditorViewModel) {
    suspend operator fun invoke(item: UpdateContentRecord) {
        // Only the composition and layer ids go on; other record fields are not used.
        viewModel.layerMoveCoroutine.invoke(
            item.compositionId,
            item.layerGuid
        )
    }
}
