/*
 * Applies a MoveLayerByDragRecord through applyLayerState, passing its composition, layer, source
 * track index and the inverted layerEnable flag, which stays null when the record has none.
 */
package ai.cyvevia.video.editor

import app.editor.history2.MoveLayerByDragRecord

@Suppress("SpellCheckingInspection", "unused")
class EditorStateApplyLambda(
    private val viewModel: EditorViewModel
) : suspend (MoveLayerByDragRecord) -> Unit {

    override suspend fun invoke(record: MoveLayerByDragRecord) {
        viewModel.applyLayerState.invoke(
            record.compositionId,
            record.layerGuid,
            record.fromTrackIndex, record.layerEnable?.let { !it }
        )
    }
}
