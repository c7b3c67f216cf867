/*
 * Records a change to a layer's colour by holding the colour before and after the change, and
 * reapplies one of them through the media handler.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.editor.history.TrackUseCases
import app.editor.history.util.newHistoryPair
import com.renbenix.cyvevia.model.domain.Color

data class UpdateTextColorRecord(
    val compositionId: String,
    val layerGuid: String,
    val color: Color,
    val updatedColor: Color
): IHistoryRecord {
    override fun plus(record: IHistoryRecord): IHistoryRecord = newHistoryPair(this, record)

    /**
     * The result is compared to true, so a null result from updateLayerColor counts as failure,
     * the same as false.
     */
    override suspend fun undo(trackUseCases: TrackUseCases): Boolean =
        trackUseCases.mediaHandler.updateLayerColor(compositionId, layerGuid, color) == true

    override suspend fun redo(trackUseCases: TrackUseCases): Boolean =
        trackUseCases.mediaHandler.updateLayerColor(compositionId, layerGuid, updatedColor) == true
}
