/*
 * Removes one effect from the selected layer through the layer renderer, then notifies listeners,
 * reselects the layer and records an undo step.
 */
package ai.cyvevia.video.editor

import app.editor.history2.EffectPlacementRecord

suspend fun removeKeyFrame(viewModel: EditorViewModel, effectId: String) {
    val composition = viewModel.projectEditingRepository.getCurrentComposition() ?: return
    val layer = viewModel.selectedLayer.value ?: return
    val previousEffect = layer.findEffect(effectId) ?: return
    // Taken before removal so the record can restore the effect at its former position.
    val oldIndex = layer.indexOfEffect(effectId)

    val layerRenderer = viewModel.trackRenderer.layerRenderer
    val removedSuccessfully = layerRenderer.addEffectsBatch(composition.guid, layer.guid, listOf(effectId))
    // Null or false ends here, with no notification or record.
    if (removedSuccessfully != true) return

    viewModel.onEffectsRemoved.invoke(listOf(effectId))
    // The selected layer is read again, so the effect list and the next edit lose the effect.
    viewModel.selectLayer(layer.guid)
    viewModel.effectService.pushRecordWithLambdas(
        EffectPlacementRecord(oldIndex, composition.guid, layer.guid, previousEffect),
        ApplyEffectUpdateLambda(viewModel),
        ClipListUpdateCoroutine(viewModel)
    )
}
