/*
 * For a remove-layer record, selects its layer in its composition with the flag false, then asks
 * the waiters to remove InsertEntity with delay 100.
 */
package ai.cyvevia.video.editor

import app.editor.history2.RemoveLayerRecord

class InsertEntityLambda(val viewModel: EditorViewModel) : suspend (RemoveLayerRecord) -> Unit {
    override suspend fun invoke(p1: RemoveLayerRecord) {
        viewModel.apply {
            selectLayerUseCase.invoke(p1.compositionId, p1.layer.guid, false)
            waiters.removeWaiterAfterDelay("InsertEntity", 100L)
        }
    }
}
