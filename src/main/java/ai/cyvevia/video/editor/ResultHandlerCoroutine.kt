/*
 * After a layer copy, it tells the view model the copied layer's guid and then makes the record's
 * layerGuid the active asset.
 */
package ai.cyvevia.video.editor

import app.editor.history2.CopyLayerRecord

internal class ResultHandlerCoroutine(
    private val viewModel: EditorViewModel
) : suspend (CopyLayerRecord) -> Unit {

    override suspend fun invoke(
        record: CopyLayerRecord
    ) {
        viewModel.layerCopiedCallback(record.copiedLayer.guid)
        viewModel.setActiveAssetId(record.layerGuid)
    }
}
