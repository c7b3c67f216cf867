/*
 * Reorders tracks within a composition by passing a track-order record's composition id and its
 * from and to indices to moveTrackClips.
 */
package ai.cyvevia.video.editor

import app.editor.history2.ChangeTrackOrderRecord

class UpdateRangeLambda(
    private val viewModel: EditorViewModel
) {
    suspend operator fun invoke(item: ChangeTrackOrderRecord) {
        viewModel.moveTrackClips(item.compositionId, item.fromIndex, item.toIndex)
    }
}
