/*
 * Forwards only the isPlaying flag of each MainUiState to the downstream collector, in emission
 * order.
 */
package ai.cyvevia.video.editor.speed.fragment

import ai.cyvevia.video.editor.MainUiState
import kotlinx.coroutines.flow.FlowCollector

class PlayingStateCollector(val downstream: FlowCollector<Boolean>) :
    FlowCollector<MainUiState> {
    override suspend fun emit(value: MainUiState) {
        downstream.emit(value.isPlaying)
    }
}
