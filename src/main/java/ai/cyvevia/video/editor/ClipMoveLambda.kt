/*
 * Reorders a clip inside the selected layer by swapping it with a target clip, then records the
 * change. Both indices are looked up first. Only when the track editor reports the swap done is
 * the entity moved, the layer reselected and a record pushed with a collector and a move lambda.
 */
package ai.cyvevia.video.editor

import app.editor.history2.EffectIntValueRecord

class ClipMoveLambda(
    private val viewModel: EditorViewModel,
    private val clipId: String,
    private val targetClipId: String,
) {
    suspend operator fun invoke() {
        val composition = viewModel.projectEditingRepository.currentComposition() ?: return
        val state = viewModel.selectedLayerFlow.value ?: return
        // Either id missing (-1) ends the call before anything is edited.
        val fromIndex = state.indexOfEffect(clipId)
        if (-1 == fromIndex) {
            return
        }
        val toIndex = state.indexOfEffect(targetClipId)
        if (-1 == toIndex) {
            return
        }
        val moved =
            viewModel.trackRenderer.trackEditor.swapTrackItems(composition.guid, state.guid, fromIndex, toIndex)
        if (moved) {
            viewModel.entityController.moveEntity(clipId, state.guid, toIndex, true)
            // The selected layer is read again, so the effect list and the next edit see the new order.
            viewModel.selectLayer(state.guid)
            viewModel.effectService.pushRecordWithLambdas(EffectIntValueRecord(composition.guid, fromIndex, state.guid, toIndex, clipId),
                { MoveEntityCollector(viewModel)(it) },
                    { moveEntityLambda(viewModel, it) })
                    
        }
    }
}
