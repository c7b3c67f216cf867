/*
 * Resets every property of the selected effect layer to its uiDefaultValue and clears its key
 * frames, then records the change for undo. The active asset id, the selected effect layer and
 * that layer's properties must all be non-null, or it returns early. After a successful update it
 * refreshes the entity parameters and reads the layer again from projectEditingRepository. It then
 * pushes an EffectPropertiesRecord that holds the properties from before and after the reset. Both
 * lambdas passed with the record refresh the same parameters.
 */
package ai.cyvevia.video.editor

import app.editor.history2.EffectPropertiesRecord
import log.AppLogger

class ResetEffectPropertiesLambda(val viewModel: EditorViewModel): suspend () -> Unit {
    override suspend fun invoke() {
        val currentRecord = viewModel.projectEditingRepository
        AppLogger.getInstance().log("resetEffectProperties")
        val layerId = viewModel.activeAssetIdFlow.value ?: return
        val selectedLayer = viewModel.selectedEffectLayer.flow.value ?: return
        // These are captured before the reset, so the record keeps the properties as they were
        // before.
        val originalProperties = selectedLayer.properties ?: return
        val activeLayerId = selectedLayer.guid
        // Reset every property of the selected layer to its UI default value
        val isSuccess = selectedLayer.let { aeEffectContentBase ->
            val composition = viewModel.trackRenderer.propertyEditor.repository.getCurrentComposition()
            val layer = composition?.findEffect(aeEffectContentBase.guid)
            if (composition != null && layer != null) {
                // Defaults are built from the composition's copy of the effect, and a layer with
                // null properties gets an empty list written.
                val updatedProperties = layer.properties?.map { property ->
                    property.copy(
                        value = property.uiDefaultValue,
                        keyFrames = emptyList()
                    )
                } ?: emptyList()
                // The let block's value, and so isSuccess, is the Boolean returned by
                // updateLayerProperties.
                viewModel.trackRenderer.propertyEditor.repository.updateLayerProperties(
                    compId = composition.guid,
                    layerId = aeEffectContentBase.guid,
                    updatedProperties = updatedProperties
                )

            } else false
        }
        if (isSuccess) {
            viewModel.updateEntityParameter(layerId, activeLayerId, true)
        } else {
            return
        }
        // Reading again after the update puts the stored properties into the record, and any null
        // here returns after the reset without pushing a record.
        val selectedLayer2 = currentRecord.getCurrentComposition()?.findEffect(activeLayerId) ?: return
        val updatedProperties2 = selectedLayer2.properties ?: return
        val currentComposition = currentRecord.getCurrentComposition() ?: return
        viewModel.effectService.pushRecordWithLambdas(
            EffectPropertiesRecord(
                currentComposition.guid,
                layerId,
                activeLayerId,
                originalProperties,
                updatedProperties2
            ),
            { viewModel.updateEntityParameter(layerId, activeLayerId, true) },
            { viewModel.updateEntityParameter(layerId, activeLayerId, true) }
        )

    }

}
