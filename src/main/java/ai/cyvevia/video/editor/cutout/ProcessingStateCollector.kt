package ai.cyvevia.video.editor.cutout

import kotlinx.coroutines.flow.FlowCollector

/**
 * Reapplies the loading-dependent enablement when the loading flag changes, using the current
 * areaState, with the same rules as ButtonStateCollector.
 */
class ProcessingStateCollector(val fragment: CutoutFragment): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
            val isLoading = value
            fragment.applyPlayEnabledStyle(!isLoading)
            val areaState = fragment.viewModel().areaState.value
            val enabled = areaState.salientMattingEnabled
            fragment.applyButtonEnabled(!isLoading && enabled)
            fragment.mattingMaskView.isEnabled = !isLoading && enabled

            fragment.controlBinding.backwardFrameButton.isEnabled = areaState.backwardFrameEnable && !isLoading
            fragment.controlBinding.forwardFrameButton.isEnabled = areaState.forwardFrameEnable && !isLoading
            fragment.controlBinding.forwardTrackButton.isEnabled = areaState.forwardTrackEnable && !isLoading
            fragment.controlBinding.backwardTrackButton.isEnabled = areaState.backwardTrackEnable && !isLoading

    }
}
