/*
 * Moves an entity to another track after refreshing its timing.
 */
package ai.cyvevia.video.editor

import app.editor.history2.MoveLayerByDragRecord

private suspend fun EditorViewModel.moveEntity(move: MoveLayerByDragRecord) {
  moveLayerHandler.invoke(move.compositionId, move.layerGuid, move.toTrackIndex, move.layerEnable)
}

internal suspend fun EntityMoveLambda(this_: EditorViewModel, sourceEntityId: String, targetEntityId: String, targetTrackIndex: Int?, enabled: Boolean?) {
    // Timing is refreshed before tracks are searched, without rebuilding the entity list.
    this_.updateEntityTime(targetEntityId, updateEntityList = false)
    
    // -1 stands for no index found; the move also needs a non-null targetTrackIndex.
    val toTrackIndex = this_.editorState.clipIndexFinder().findClipIndexInOtherTracks(sourceEntityId, targetEntityId) ?: -1
    if (toTrackIndex != -1 && targetTrackIndex != null) {
        this_.entityController.moveEntity(targetEntityId, sourceEntityId, toTrackIndex, isChildEffect = false)
        // The enabled state is applied only after a move, and only when it is given.
        enabled?.let {
            this_.setEntityEnabled(targetEntityId, it)
        }
    }
}
