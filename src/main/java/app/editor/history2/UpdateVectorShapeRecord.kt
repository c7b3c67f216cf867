/*
 * Records a vector shape key change. Undo passes the original key and redo the updated key to the
 * same bindingProperty call, and the getters below expose these values under other names.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.cyvevia.util.AppUtils
import app.editor.history.TrackUseCases

internal data class UpdateVectorShapeRecord(
    internal val compositionId: String,
    private val layerGuid: String,
    private val shapeKey: String,
    private val updatedShapeKey: String
) : IHistoryRecord {
    override fun plus(record: IHistoryRecord): IHistoryRecord? = AppUtils.newHistoryPair(this, record)

    override suspend fun undo(useCases: TrackUseCases): Boolean =
        useCases.bindingProperty.n(compositionId, layerGuid, shapeKey)

    override suspend fun redo(useCases: TrackUseCases): Boolean =
        useCases.bindingProperty.n(compositionId, layerGuid, updatedShapeKey)

    /** The names ProjectLayerSyncCoroutine's undo/redo lambdas read: the layer, the key before and after the change. */
    internal val layerId: String get() = layerGuid
    /**
     * These getters read the private constructor fields and have no backing storage of their own.
     */
    internal val beforeShapeId: String get() = shapeKey
    internal val afterShapeId: String get() = updatedShapeKey
}
