/*
 * Records a layer's material replacement so it can be undone and redone: undo puts fromLayer back
 * where toLayer is, and redo puts toLayer in place of fromLayer, with every repository call run on
 * the IO dispatcher.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.cyvevia.util.AppUtils
import app.editor.history.TrackUseCases
import app.timeline2.Layer2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal data class AddDynamicMaterialRecord(
    private val compositionId: String,
    private val fromLayer: Layer2?,
    private val toLayer: Layer2
) : IHistoryRecord {
    override suspend fun undo(useCases: TrackUseCases): Boolean {
        // Without a previous layer the replacement result is not checked
        if (fromLayer == null) {
            withContext(Dispatchers.IO) {
                useCases.editingRepository.replaceMaterial(compositionId, toLayer.guid, fromLayer)
            }
            return true
        }
        // With a previous layer, undo reports success only when replaceMaterial returns a non-null
        // result.
        return withContext(Dispatchers.IO) {
            useCases.editingRepository.replaceMaterial(compositionId, toLayer.guid, fromLayer)?.let {
                true
            } ?: false
        }
    }

    /**
     * fromLayer?.guid is null when there was no previous layer; redo returns true only for a
     * non-null result.
     */
    override suspend fun redo(useCases: TrackUseCases) = withContext(Dispatchers.IO) {
        useCases.editingRepository.replaceMaterial(
            compositionId,
            fromLayer?.guid,
            toLayer,
        )?.let {
            true
        } ?: false
    }

    override fun plus(record: IHistoryRecord): IHistoryRecord? = AppUtils.newHistoryPair(this, record)
}
