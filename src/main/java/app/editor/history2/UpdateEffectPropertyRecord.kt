/*
 * Records a keyframe added to an effect property at an index. Undo removes it through the keyframe
 * repository, and redo inserts a curve keyframe through the editor coordinator, both on the
 * Default dispatcher.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.cyvevia.util.AppUtils
import app.editor.history.TrackUseCases
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateEffectPropertyRecord(
    private val index: Int,
    val layerGuid: String,
    val effectGuid: String,
    private val propertyGuid: String,
    private val propertyPackageGuid: String
) : IHistoryRecord {
    /**
     * Undo and redo both address the keyframe by the same layer, effect, property, package guids
     * and index, so they act on one slot.
     */
    override suspend fun undo(useCases: TrackUseCases): Boolean =
        withContext(Dispatchers.Default) {
            useCases.keyFrameRepository.removeKeyFrame(
                layerGuid,
                effectGuid,
                propertyGuid,
                propertyPackageGuid,
                index
            )
        }

    override suspend fun redo(useCases: TrackUseCases): Boolean =
        withContext(Dispatchers.Default) {
            useCases.editorCoordinator.insertCurveKeyFrame(
                layerGuid,
                effectGuid,
                propertyGuid,
                propertyPackageGuid,
                index
            )
        }

    override fun plus(record: IHistoryRecord): IHistoryRecord? {
        return AppUtils.newHistoryPair(this, record)
    }
}
