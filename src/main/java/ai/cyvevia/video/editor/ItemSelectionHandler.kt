/*
 * Handles a vector-shape update record by refreshing its composition and layer in the view model,
 * with the flag false.
 */
package ai.cyvevia.video.editor

import app.editor.history2.UpdateVectorShapeRecord

class ItemSelectionHandler(private val viewModel: EditorViewModel) { // 外部 ViewModel 的引用
    suspend operator fun invoke(event: UpdateVectorShapeRecord) {
        viewModel.updateEntityParameter(event.compositionId, event.layerGuid, false)
    }
}
