/*
 * Records a keyframe on one effect property, identified by layer, effect, property and
 * property-package guids plus an index. Undo inserts a curve keyframe and redo removes it, and
 * both pass the same five arguments.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.editor.history.TrackUseCases

class EffectPropertyRecord(
    val propertyIndex: Int,
    val layerGuid: String,
    val effectGuid: String,
    val propertyGuid: String,
    val propertyPackageGuid: String
) : IHistoryRecord {

    override suspend fun undo(useCases: TrackUseCases): Boolean {
        val insertCurveKeyFrame = useCases.insertCurveKeyFrame
        // The use case is read before the dispatcher switch, so only the call itself runs on the
        // Default dispatcher. The suspend function waits for that call and returns its Boolean.
        return withContext(Dispatchers.Default) {
            insertCurveKeyFrame(layerGuid, effectGuid, propertyGuid, propertyPackageGuid, propertyIndex)
        }
    }

    override suspend fun redo(useCases: TrackUseCases): Boolean {
        val removeKeyFrame = useCases.removeKeyFrame
        return withContext(Dispatchers.Default) {
            removeKeyFrame(layerGuid, effectGuid, propertyGuid, propertyPackageGuid, propertyIndex)
        }
    }

}
