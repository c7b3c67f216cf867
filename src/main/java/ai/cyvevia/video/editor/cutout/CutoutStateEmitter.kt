/*
 * A flow builder block that emits one HistoryUiState with undo and redo both false, then returns.
 */
package ai.cyvevia.video.editor.cutout

import ai.cyvevia.video.editor.HistoryUiState
import kotlinx.coroutines.flow.FlowCollector

class CutoutStateEmitter : suspend (FlowCollector<HistoryUiState>) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<HistoryUiState>
    ) {
        collector.emit(HistoryUiState(false, false))
    }
}
