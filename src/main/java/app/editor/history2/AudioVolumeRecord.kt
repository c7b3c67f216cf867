/*
 * Holds one layer's integer volume before and after an edit. Redo and undo both call
 * updateVolume.setLayerOpacity and return its Boolean; they differ only in which of the two values
 * they send.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.cyvevia.util.AppUtils
import app.editor.history.TrackUseCases

data class AudioVolumeRecord(
    private val compositionId: String,
    private val layerGuid: String,
    private val volume: Int,
    private val updatedVolume: Int
) : IHistoryRecord {
    /**
     * Merging this record with a following one is left to AppUtils.newHistoryPair.
     */
    override fun plus(record: IHistoryRecord): IHistoryRecord {
        return AppUtils.newHistoryPair(this, record)
    }

    override suspend fun redo(editor: TrackUseCases): Boolean =
        editor.updateVolume.setLayerOpacity(
            compositionId,
            layerGuid,
            updatedVolume
        )

    override suspend fun undo(editor: TrackUseCases): Boolean =
        editor.updateVolume.setLayerOpacity(
            compositionId,
            layerGuid,
            volume
        )
}
