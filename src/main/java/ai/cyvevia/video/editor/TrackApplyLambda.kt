/*
 * Deletes the entity with id editorViewModel2, then reinserts each guid in list into project
 * editorViewModel on the main track, at the index found for it in other tracks.
 */
package ai.cyvevia.video.editor

class TrackApplyLambda(private val viewModel: EditorViewModel) {
    suspend operator fun invoke(editorViewModel: String, editorViewModel2: String, list: List<String>) {
        viewModel.deleteEntityById(editorViewModel2)
        for (guid in list) {
            val editorState = viewModel.editorState.clipIndexFinder()

            val originalPosition = editorState.findClipIndexInOtherTracks(editorViewModel, guid)

            viewModel.insertEntity(
                projectId = editorViewModel,
                join = false,
                clipId = guid,
                position = originalPosition,
                isMainTrack = true,
            )
        }
    }
}
