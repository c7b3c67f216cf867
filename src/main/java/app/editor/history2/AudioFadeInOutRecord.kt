/*
 * Stores an audio layer's fade pair before and after an edit, and replays either pair through the
 * updateVolumeFadeInOut use case with its first and second values passed as separate arguments.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.cyvevia.util.AppUtils
import app.editor.history.TrackUseCases

data class AudioFadeInOutRecord(
    private val compositionId: String,
    private val layerGuid: String,
    private val fadeInOut: Pair<Float, Float>,
    private val updatedFadeInOut: Pair<Float, Float>
) : IHistoryRecord {
    override fun plus(record: IHistoryRecord): IHistoryRecord {
        return AppUtils.newHistoryPair(this, record)
    }

    override suspend fun redo(editor: TrackUseCases) = editor.updateVolumeFadeInOut.setLayerOffset(
        compositionId, layerGuid, updatedFadeInOut.first, updatedFadeInOut.second
    )

    /**
     * Undo sends the pre-edit pair, so an undo followed by a redo leaves the layer at
     * updatedFadeInOut.
     */
    override suspend fun undo(editor: TrackUseCases) = editor.updateVolumeFadeInOut.setLayerOffset(
        compositionId, layerGuid, fadeInOut.first, fadeInOut.second
    )


}
