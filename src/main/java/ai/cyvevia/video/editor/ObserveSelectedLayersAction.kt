/*
 * Collects selected-layer changes and resets the editor state each time a video layer is selected,
 * suspending while the collection runs.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.collectLatest

internal class ObserveSelectedLayersAction(
    private val viewModel: EditorViewModel
) {
    suspend operator fun invoke() {
        viewModel.selectedLayer.collectLatest { layer ->
            if (layer?.type == LayerType.Video) {
                viewModel.stateManager.resetEditorState()
            }
        }
    }
}
