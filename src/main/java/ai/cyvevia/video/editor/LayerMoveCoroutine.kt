/*
 * Moves an entity between tracks by reinserting endTrackId at the clip index that clipIndexFinder
 * reports for the start and end pair in other tracks.
 */
package ai.cyvevia.video.editor

// type 0 also activates the end track; any other type deletes the end track entity before reinserting it
suspend fun layerMoveCoroutine(
        type: Int,
        startTrackId: String,
        endTrackId: String,
        editorViewModel: EditorViewModel,
    ) {
        if (type == 0) {
            editorViewModel.setActiveAssetId(endTrackId)
            val otherTracksContainedIndex = editorViewModel.editorState.clipIndexFinder().findClipIndexInOtherTracks(startTrackId, endTrackId)
            // A result of -1 means no index was found, so nothing is inserted; for type 0, only
            // the active asset changes.
            if (otherTracksContainedIndex != -1) {
                editorViewModel.insertEntity( startTrackId,false, endTrackId, otherTracksContainedIndex, true)
                // The end track is enabled only after a successful insert.
                editorViewModel.setEntityEnabled(endTrackId, true)
            }
        } else {
            val otherTracksContainedIndex = editorViewModel.editorState.clipIndexFinder().findClipIndexInOtherTracks(startTrackId, endTrackId)
            if (otherTracksContainedIndex != -1) {
                // The entity is removed before it is reinserted at the found index; with -1, it
                // stays where it was.
                editorViewModel.deleteEntityById(endTrackId)
                editorViewModel.insertEntity(startTrackId, false, endTrackId, otherTracksContainedIndex, true)
            }
        }
}
