/*
 * Records adding an adjust layer to a track so the change can be undone and redone: undo removes
 * the stored layer from the composition, and redo places that same layer back on the track named
 * by trackGuid and trackIndex.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.editor.history.TrackUseCases
import app.editor.history.util.newHistoryPair
import app.timeline2.Layer2

data class AddAdjustLayerRecord(
    val compositionId: String,
    val layer: Layer2,
    val trackGuid: String?,
    val trackIndex: Int?,
    val effectKey: String
): IHistoryRecord {
    override fun plus(record: IHistoryRecord): IHistoryRecord = newHistoryPair(this, record)

    override suspend fun undo(trackUseCases: TrackUseCases): Boolean =
        trackUseCases.removeLayer.removeLayer(compositionId, layer)

    /**
     * Only an exact true counts as success, so a null result from placeLayerOnTrack is treated as
     * failure.
     */
    override suspend fun redo(trackUseCases: TrackUseCases): Boolean =
        trackUseCases.editingActions.placeLayerOnTrack(compositionId,layer,trackGuid,trackIndex) == true

    /** The form downloadEffectPackage builds: the adjust layer [adjustClip] on the track [layerId] at [index]. */
    constructor(index: Int, compositionId: String, layerId: String, effectKey: String, adjustClip: Layer2) :
        this(compositionId, adjustClip, layerId, index, effectKey)
}
