/*
 * Records a change to a layer's video content by holding the content before and after the edit,
 * and writes one of them back on each step through the repository's updateProjectOwner.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.editor.history.TrackUseCases
import app.editor.history.util.newHistoryPair
import app.timeline2.VideoContent

data class UpdateLayerVideoRecord(
    val compositionId: String,
    val layerGuid: String,
    val video: VideoContent,
    val updatedVideo: VideoContent,
    val isUpdateCurve: Boolean,
    val isSetDefault: Boolean
): IHistoryRecord {
    override fun plus(record: IHistoryRecord): IHistoryRecord = newHistoryPair(this, record)

    /**
     * Unlike the blend and transform records, no composition lookup happens here; compositionId
     * goes straight to the repository.
     */
    override suspend fun redo(trackUseCases: TrackUseCases): Boolean =
        trackUseCases.layerEdit.repository.updateProjectOwner(compositionId, layerGuid, updatedVideo)

    override suspend fun undo(trackUseCases: TrackUseCases): Boolean =
        trackUseCases.layerEdit.repository.updateProjectOwner(compositionId, layerGuid, video)
}
