/*
 * Switches the shape of the selected vector layer to effectId and records the change so it can be
 * undone and redone. It returns early unless there is a current composition and a selected layer
 * with vector content and a non-null shapeId. When that shapeId already equals effectId, nothing
 * happens. Otherwise the binding call must return true before the layer is refreshed and an
 * UpdateVectorShapeRecord is pushed to the effect service.
 */
package ai.cyvevia.video.editor

import app.editor.history2.UpdateVectorShapeRecord
import kotlinx.coroutines.CoroutineScope
import app.timeline2.VectorContent

internal class ProjectLayerSyncCoroutine(
    private val viewModel: EditorViewModel,
    private val effectId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val c = viewModel.projectEditingRepository.getCurrentComposition() ?: return
        val l = viewModel.layerFlow.value ?: return
        val content = l.content as? VectorContent ?: return
        // positionHolderIndex holds the shape id from before the change, and it becomes the
        // record's before value.
        val positionHolderIndex = content.shapeId ?: return
        if (!positionHolderIndex.equals(effectId)) {
            val success = viewModel.speedRepository.binding.n(
                c.guid, l.guid, effectId
            )
            if (success) {
                viewModel.refreshLayer(c.guid, l.guid, false)
                // The first lambda applies afterShapeId again and the second restores
                // beforeShapeId. Both look the layer up by id in whichever composition is current
                // when they run. They skip silently if the layer is missing or its content is not
                // vector content.
                viewModel.effectService.pushRecordWithLambdas(
                    UpdateVectorShapeRecord(
                        c.guid, l.guid,
                        positionHolderIndex, effectId
                    ), { record ->
                        if (record is UpdateVectorShapeRecord) {
                            val panelInfo = viewModel.projectEditingRepository.getCurrentComposition()
                                ?.findLayer(record.layerId)
                            (panelInfo?.content as? VectorContent)?.shapeId = record.afterShapeId
                            viewModel.refreshLayer(
                                record.compositionId, record.layerId, false
                            )
                            viewModel.refreshLayer(
                                record.compositionId, record.layerId, false
                            )
                        }
                    }, { record ->
                        if (record is UpdateVectorShapeRecord) {
                            val panelInfo = viewModel.projectEditingRepository.getCurrentComposition()
                                ?.findLayer(record.layerId)
                            (panelInfo?.content as? VectorContent)?.shapeId = record.beforeShapeId
                            viewModel.refreshLayer(
                                record.compositionId, record.layerId, false
                            )
                            viewModel.refreshLayer(
                                record.compositionId, record.layerId, false
                            )
                        }
                    })
            }
        }
    }
}
