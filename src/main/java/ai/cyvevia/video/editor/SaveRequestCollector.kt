package ai.cyvevia.video.editor

import app.editor.history2.RestoreLayersRecord

/** Forwards a restore-layers record to [EditorViewModel.restoreLayers], together with
 *  the guids of its layers and the highest order among them. */
class SaveRequestCollector(private val viewModel: EditorViewModel) {
    suspend fun collect(request: RestoreLayersRecord) {
        val parentCompositionId = request.parentCompositionId
        val layerRecords = request.layerRecords
        val targetGuid = request.targetComposition.guid
        // The guids keep the order of layerRecords, so the guid at each position belongs to the
        // record at that position.
        val guids = layerRecords.map { record -> record.layer.guid }
        // Throws NoSuchElementException when the record holds no layers.
        val maxOrder = layerRecords.maxOf { record -> record.order }
        viewModel.restoreLayers(parentCompositionId, targetGuid, guids, maxOrder)
    }
}
