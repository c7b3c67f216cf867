/*
 * Records a transform change on one layer by keeping the transform before and after, and writes
 * one of them back on each step through the track editor's repository.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.editor.history.TrackUseCases
import app.editor.history.util.newHistoryPair
import app.timeline2.Transform

data class UpdateTransformRecord(
    val compositionId: String,
    val layerGuid: String,
    val transform: Transform,
    val updatedTransform: Transform,
    val isUpdateCurve: Boolean
): IHistoryRecord {
    override fun plus(record: IHistoryRecord): IHistoryRecord = newHistoryPair(this, record)

    /**
     * The composition found for compositionId supplies the guid given to updateProjectTemplate.
     * When findComposition returns null, the let block is skipped and the elvis operator turns the
     * result into false.
     */
    override suspend fun redo(trackUseCases: TrackUseCases): Boolean =
        trackUseCases.trackEditor.repository
            .findComposition(compositionId)?.let { layer ->
                trackUseCases.trackEditor.repository
                    .updateProjectTemplate(layer.guid, layerGuid, updatedTransform)
            } ?: false

    /**
     * Undo follows the same lookup but writes the earlier transform.
     */
    override suspend fun undo(trackUseCases: TrackUseCases): Boolean =
        trackUseCases.trackEditor.repository
            .findComposition(compositionId)?.let { layer ->
                trackUseCases.trackEditor.repository
                    .updateProjectTemplate(layer.guid, layerGuid, transform)
            } ?: false
}
