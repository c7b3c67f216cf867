/*
 * Forwards a track clips event to onTrackClipsChanged as the parent guid, the layer guid and the
 * clip layers' guids in list order.
 */
package ai.cyvevia.video.editor

import track.TrackClipsEvent

class TrackListUpdateLambda(
    val viewModel: EditorViewModel,
) {
    suspend operator fun invoke(record: TrackClipsEvent) {
        viewModel.onTrackClipsChanged
            .invoke(
                record.parentGuid,
                record.layer.guid,
                record.clips.map { clip -> clip.layer.guid },
            )
    }
}
