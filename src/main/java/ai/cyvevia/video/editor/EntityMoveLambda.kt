package ai.cyvevia.video.editor

import app.editor.history2.MoveLayerByDragRecord

/**
 * Unpacks the drag record into moveLayerHandler's positional arguments, in order.
 */
private suspend fun EditorViewModel.moveEntity(move: MoveLayerByDragRecord) {
  moveLayerHandler.invoke(move.layerGuid, move.targetGuid, move.targetIndex, move.isDragEnd)
}
