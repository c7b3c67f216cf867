/*
 * Selects the layer named by each layer-blur update record and keeps the latest record.
 */
package ai.cyvevia.video.editor

import app.editor.history2.UpdateLayerBlurRecord

class SelectedItemCollector(
    private val viewModel: EditorViewModel
) {
    private var item: Any? = null

    suspend operator fun invoke(record: UpdateLayerBlurRecord) {
        item = record
        viewModel.selectLayer(record.layerGuid)
    }
}
