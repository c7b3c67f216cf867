/*
 * Renames a layer of the current composition by copying it with the new name and writing the copy
 * back through updateLayerOrder.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.CoroutineScope
import log.AppLogger

/**
 * 重命名图层
 */
suspend fun CoroutineScope.renameLayerCoroutine(editorViewModel: EditorViewModel, layerId: String,  newName: String) {
    val projectEditingRepository = editorViewModel.projectEditingRepository
    // A missing composition or an unknown layerId ends the call with no change.
    val composition = projectEditingRepository.getCurrentComposition() ?: return
    val layer = composition.findLayer(layerId) ?: return
    AppLogger.getLogger().log("renamedLayer  $layerId ${layer.type}")
    // copy keeps every other field of the layer, so only the name differs.
    val targetLayer = layer.copy(name = newName)
    projectEditingRepository.updateLayerOrder(composition.guid, targetLayer)
}
