/*
 * Applies a tool action's last result to the view model's entities, then removes the action's
 * preset id from that layer's list in the preset store.
 */
package ai.cyvevia.video.editor

import app.editor.history2.ToolActionRecord

class RemovePresetLambda(private val viewModel: EditorViewModel) {
    suspend fun run(event: ToolActionRecord) {
        event.lastResult?.let { result ->
            viewModel.onLayerInfo.invoke(result.layerInfo.secondary)
            viewModel.updateEntityFromLayer(result.layerInfo.primary)
            result.removedLayerIds.forEach { viewModel.deleteEntityById(it) }
        }
        val presetStore = viewModel.presetStore.value
        val layerGuid = event.scope.layerGuid
        val presetId = event.selection.presetId
        val presetsByLayer = presetStore.presetsByLayer
        val list = presetsByLayer.value[layerGuid]
        // The list is copied, edited and written back only when it exists and actually contained
        // the id.
        if (list != null) {
            val mutableList = list.toMutableList()
            if (mutableList.remove(presetId)) {
                presetsByLayer.value[layerGuid] = mutableList
            }
        }
    }
}
