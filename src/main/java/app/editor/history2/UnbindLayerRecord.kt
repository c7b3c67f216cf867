/*
 * Records unbinding a set of layers from bindTo so that the change can be reversed.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.editor.history.TrackUseCases
import app.editor.history.util.newHistoryPair

data class UnbindLayerRecord(
    val compositionId: String,
    val guids: Set<String>,
    val bindTo: String
): IHistoryRecord {
    override fun plus(record: IHistoryRecord): IHistoryRecord = newHistoryPair(this, record)

    /**
     * Undo restores the binding by passing the same guids and bindTo to updateLayerSet, while redo
     * unbinds those guids again without needing bindTo.
     */
    override suspend fun undo(trackUseCases: TrackUseCases): Boolean =
        trackUseCases.bindLayer.updateLayerSet(compositionId, guids, bindTo)

    override suspend fun redo(trackUseCases: TrackUseCases): Boolean =
        trackUseCases.unbindLayer.unbindLayer(compositionId, guids)
}
