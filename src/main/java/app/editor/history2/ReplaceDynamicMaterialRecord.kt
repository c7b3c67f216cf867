/*
 * Records swapping a layer's material. Both directions call the use case's redo: undo passes the
 * original layer and redo passes the replacement, so one operation serves both ways.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.timeline2.Layer2
import app.editor.history.TrackUseCases

data class ReplaceDynamicMaterialRecord(
        val compositionId: String,
        val fromLayer: Layer2,
        val toLayer: Layer2
) : IHistoryRecord {

    override suspend fun undo(useCases: TrackUseCases): Boolean {
        val replaceEditUseCase = useCases.replaceEditUseCase
        // The use case is read before the switch, and the call itself runs on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            replaceEditUseCase.redo(compositionId, fromLayer)
        }
    }

    override suspend fun redo(useCases: TrackUseCases): Boolean {
        val replaceEditUseCase = useCases.replaceEditUseCase
        return withContext(Dispatchers.IO) {
            replaceEditUseCase.redo(compositionId, toLayer)
        }
    }

}
