package ai.cyvevia.video.editor

import app.editor.history2.EffectPropertyRecord2

/**
 * Reapplies the recorded effect parameters to the layer's entity. If the record's flag is set, the
 * view model is also marked as processing.
 */
class EditorRefreshCollector(private val viewModel: EditorViewModel) : suspend (EffectPropertyRecord2) -> Unit {
    override suspend fun invoke(record: EffectPropertyRecord2)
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
