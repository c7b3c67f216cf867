/*
 * On a replace-effect record, refreshes that layer's effect parameters through the view model with
 * the third argument true, and marks processing when the record's flag is set.
 */
package ai.cyvevia.video.editor

import app.editor.history2.ReplaceEffectRecord

class EditorRefreshCollector(private val viewModel: EditorViewModel) : suspend (ReplaceEffectRecord) -> Unit {
    override suspend fun invoke(record: ReplaceEffectRecord)
    {
        val layerGuid = record.layerGuid

        val effectGuid = record.effectGuid

        viewModel.updateEntityParameter(
            layerGuid,
            effectGuid,
            true
        )
        if (record.flag) {
            viewModel.setProcessing()
        }
    }
}
