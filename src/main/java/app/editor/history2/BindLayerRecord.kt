/*
 * Makes binding one layer to another reversible. Redo binds layerGuid to bindToLayer, and undo
 * restores the binding held in oldBindLayer. Both use cases receive layerGuid wrapped in a
 * one-element set.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.cyvevia.util.AppUtils
import app.editor.history.TrackUseCases

data class BindLayerRecord(
    private val compositionId: String,
    private val layerGuid: String,
    private val bindToLayer: String,
    private val oldBindLayer: String?,
) : IHistoryRecord {

    override fun plus(record: IHistoryRecord): IHistoryRecord {
        return AppUtils.newHistoryPair(this, record)
    }

    override suspend fun redo(editor: TrackUseCases): Boolean =
        editor.bindLayer.updateLayerSet(compositionId, setOf(layerGuid), bindToLayer)

    // Rebind to the previous layer if there was one, otherwise unbind.
    override suspend fun undo(editor: TrackUseCases): Boolean =
        if (oldBindLayer != null) {
            editor.bindLayer.updateLayerSet(
                compositionId,
                setOf(layerGuid),
                oldBindLayer
            )
        } else {
            // A null oldBindLayer means the layer had no binding before redo, so unbinding returns
            // it to that state.
            editor.unbindLayer.unbind(compositionId, setOf(layerGuid))
        }
}
