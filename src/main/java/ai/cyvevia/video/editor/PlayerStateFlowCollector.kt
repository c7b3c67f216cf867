/*
 * Maps each MainUiState to its videoPlayerState and emits that downstream in the order received.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.FlowCollector

class PlayerStateFlowCollector(
    val downstream: FlowCollector<VideoPlayerState>,
) : FlowCollector<MainUiState> {
    override suspend fun emit(value: MainUiState) {
        downstream.emit(value.videoPlayerState)
    }
}
