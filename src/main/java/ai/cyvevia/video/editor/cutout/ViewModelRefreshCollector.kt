/*
 * Ignores the content of the emitted UI state and re-enqueues the current frame on every emission.
 */
package ai.cyvevia.video.editor.cutout

import cutout.ui.CutoutMainUiState
import kotlinx.coroutines.flow.FlowCollector

class ViewModelRefreshCollector(private val viewModel: CutoutViewModel) : FlowCollector<CutoutMainUiState> {
    override suspend fun emit(value: CutoutMainUiState) {
        viewModel.enqueueFrame(viewModel.getCurrentFrame())
    }
}
