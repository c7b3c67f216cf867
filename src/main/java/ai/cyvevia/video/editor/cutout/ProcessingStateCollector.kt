/*
 * Re-applies control enablement for each emitted loading flag, combining it with the current
 * areaState snapshot. When the flag is true, play, matting and every frame and track step control
 * are disabled. When it is false, each control follows its own areaState flag.
 */
package ai.cyvevia.video.editor.cutout

import kotlinx.coroutines.flow.FlowCollector

class ProcessingStateCollector(val fragment: CutoutFragment): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
            val isLoading = value
            fragment.applyPlayEnabledStyle(!isLoading)
            // areaState is read at emit time, so a change in areaState on its own does not update
            // these controls here.
            val areaState = fragment.viewModel.areaState.value
            val enabled = areaState.salientMattingEnabled
            fragment.applyButtonEnabled(!isLoading && enabled)
            fragment.mattingMaskView.isEnabled = !isLoading && enabled

            fragment.binding.backwardFrame.isEnabled = areaState.backwardFrameEnable && !isLoading
            fragment.binding.forwardFrame.isEnabled = areaState.forwardFrameEnable && !isLoading
            fragment.binding.forwardTrack.isEnabled = areaState.forwardTrackEnable && !isLoading
            fragment.binding.backwardTrack.isEnabled = areaState.backwardTrackEnable && !isLoading

    }
}
