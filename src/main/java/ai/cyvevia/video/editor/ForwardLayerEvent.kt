/*
 * Passes a track visibility record's composition id, track guid and index to the view model's
 * layer event handler.
 */
package ai.cyvevia.video.editor

import app.editor.history2.TrackVisibilityRecord

suspend fun forwardLayerEvent(value: TrackVisibilityRecord, viewModel: EditorViewModel) {
    viewModel.layerEventHandler.invoke(
        value.compositionId,
        value.trackGuid,
        value.trackIndex
    )
}
