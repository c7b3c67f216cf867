/*
 * For each guid in the unbind record, sets that entity's parameter in the record's composition to
 * false and launches a delayed entity update in the given scope.
 */
package ai.cyvevia.video.editor

import app.editor.history2.UnbindLayerRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ApplyPendingLambda(
    private val unbindLayerRecord: UnbindLayerRecord,
    private val editorViewModel: EditorViewModel
) {

    suspend fun invoke(coroutineScope: CoroutineScope) {
        val compositionId = unbindLayerRecord.compositionId
        for (uuid in unbindLayerRecord.guids) {
            editorViewModel.updateEntityParameter(compositionId, uuid, false)
            // Each guid gets its own launch, so an empty guid list launches nothing.
            coroutineScope.launch(block = UpdateEntityDelayed(null, editorViewModel))
        }
    }
}
