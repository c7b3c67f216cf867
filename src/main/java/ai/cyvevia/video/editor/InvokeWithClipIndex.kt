/*
 * Replays a track visibility record by passing its composition id, track id and index to the view
 * model's track index action.
 */
package ai.cyvevia.video.editor

import app.editor.history2.TrackVisibilityRecord

class InvokeWithClipIndex(private val viewModel: EditorViewModel) {
    suspend operator fun invoke(item: TrackVisibilityRecord) {
        viewModel.trackIndexAction.invoke(item.compositionId, item.trackGuid, item.trackIndex)
    }
}
