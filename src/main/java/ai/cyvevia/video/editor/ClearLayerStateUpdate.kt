/*
 * Resets the transform edit state to (false, current layer's transform, null); does nothing when
 * no layer is current.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.update

internal suspend fun ClearLayerStateUpdate(viewModel: EditorViewModel) {
    val layer = viewModel.currentLayerFlow.value ?: return
    viewModel.transformEditState.update {
        Triple(false, layer.transform, null)
    }
}
