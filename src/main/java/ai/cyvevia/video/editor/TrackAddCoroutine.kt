/*
 * Sets an effect's visibility in the current track, with the notify flag as the visibility value.
 * It updates the view model and pushes an undoable visibility record only when the project editor
 * reports a change. The record's callbacks replay through EditorVisibilityLambda and
 * LayerActionHandler.
 */
package ai.cyvevia.video.editor

import app.editor.history2.EffectVisibilityRecord

class TrackAddCoroutine(
    private val viewModel: EditorViewModel,
    private val trackId: String,
    private val notify: Boolean
) {
    suspend fun add() {
        val track = viewModel.editorSession.getCurrentTrack() ?: return

        // A false result stops here, so the view model is not updated and no history record is
        // pushed.
        if (!viewModel.getProjectEditor().effectEditor.setClipVisible(track.id, trackId, notify)) {
            return
        }
        viewModel.updateEffectVisibility(
            trackId, notify
        )
        viewModel.effectService.pushRecordWithLambdas(
            EffectVisibilityRecord(
                compositionId = track.id,
                effectGuid = trackId,
                isVisible = notify
            ),
            { EditorVisibilityLambda(viewModel).invoke(it) },
            { LayerActionHandler(viewModel)(it) }
        )
    }
}
