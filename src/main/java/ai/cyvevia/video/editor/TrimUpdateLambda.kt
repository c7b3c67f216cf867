/*
 * Calls the view model's layerTrimmer with the record's composition and toIndex passed before
 * fromIndex.
 */
package ai.cyvevia.video.editor

import app.editor.history2.ChangeTrackOrderRecord

class TrimUpdateLambda(
    private val viewModel: EditorViewModel
) : suspend (ChangeTrackOrderRecord) -> Unit {
    override suspend fun invoke(record: ChangeTrackOrderRecord) {
        viewModel.layerTrimmer.invoke(
            record.compositionId,
            record.toIndex,
            record.fromIndex,
        )
    }
}
