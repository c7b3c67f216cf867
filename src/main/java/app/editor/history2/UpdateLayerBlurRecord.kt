/*
 * Records a change to a layer's blur degree as two integers, the value before and after, and
 * replays one of them through the blur editor.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import ai.cyvevia.video.editor.transform.BlurDegreeUiType
import app.editor.history.TrackUseCases
import app.editor.history.util.newHistoryPair

data class UpdateLayerBlurRecord(
    val compositionId: String,
    val layerGuid: String,
    val blurValue: Int,
    val updatedBlurValue: Int
): IHistoryRecord {
    override fun plus(record: IHistoryRecord): IHistoryRecord = newHistoryPair(this, record)

    override suspend fun undo(trackUseCases: TrackUseCases): Boolean {
        // The stored integer is turned back into a BlurDegreeUiType. When fromValue yields null,
        // the step returns false and setBlurDegree is never called.
        val type = BlurDegreeUiType.fromValue(blurValue) ?: return false
        return trackUseCases.blurEditor.setBlurDegree(compositionId, layerGuid, type)
    }
    override suspend fun redo(trackUseCases: TrackUseCases): Boolean {
        val type = BlurDegreeUiType.fromValue(updatedBlurValue) ?: return false
        return trackUseCases.blurEditor.setBlurDegree(compositionId, layerGuid, type)
    }
}
