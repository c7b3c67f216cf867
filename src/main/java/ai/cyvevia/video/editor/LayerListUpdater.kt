/*
 * Sets the selected effects to the selected layer's effect matching the key, or to an empty list;
 * does nothing when no layer is selected.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.update

class LayerListUpdater(
    private val viewModel: EditorViewModel,
    private val key: String
) {
    suspend fun update() {
        val layer = viewModel.selectedLayer.value ?: return
        viewModel.selectedEffects.update {
            layer.findEffect(key)?.let { listOf(it) } ?: emptyList()
        }
    }
}
