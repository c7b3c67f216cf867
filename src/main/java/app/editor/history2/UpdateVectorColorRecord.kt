/*
 * Records a vector content colour change: undo sets the stored original colour and redo sets the
 * updated one, both through the same setContentColor call, which returns its success flag.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.cyvevia.util.AppUtils
import app.editor.history.TrackUseCases
import com.renbenix.cyvevia.model.domain.Color

/**
 * As a data class, two records with equal ids and colours compare equal.
 */
data class UpdateVectorColorRecord(
    val compositionId: String,
    val layerGuid: String,
    private val color: Color,
    private val updatedColor: Color
) : IHistoryRecord {

    override fun plus(record: IHistoryRecord): IHistoryRecord? = AppUtils.newHistoryPair(this, record)

    override suspend fun undo(useCases: TrackUseCases): Boolean =
        useCases.layerEdit.setContentColor(compositionId, layerGuid, color)

    override suspend fun redo(useCases: TrackUseCases): Boolean =
        useCases.layerEdit.setContentColor(compositionId, layerGuid, updatedColor)
}
