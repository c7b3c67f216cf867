/*
 * Undoes and redoes a horizontal layer move by handing moveLayerHorizontal.applyPreset the
 * recorded startFrame on undo or targetFrame on redo; no track index is recorded.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.editor.history.TrackUseCases
import app.cyvevia.util.AppUtils

/**
 * targetFrame comes before startFrame here, so positional callers must pass the new frame first.
 */
data class MoveLayerHorizontalRecord(
    val compositionId: String,
    val layerGuid: String,
    val targetFrame: Int,
    val startFrame: Int
) : IHistoryRecord {
    override suspend fun undo(useCases: TrackUseCases): Boolean {
        return useCases.moveLayerHorizontal.applyPreset(compositionId, layerGuid, startFrame)
    }

    override suspend fun redo(useCases: TrackUseCases): Boolean {
        return useCases.moveLayerHorizontal.applyPreset(compositionId, layerGuid, targetFrame)
    }

    override fun plus(record: IHistoryRecord): IHistoryRecord {
        return AppUtils.newHistoryPair(this, record)
    }

}
