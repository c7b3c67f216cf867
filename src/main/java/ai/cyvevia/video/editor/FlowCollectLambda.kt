/*
 * Collects the state flow, wrapped in MappedStateFlow and TransformedFlow, into
 * HistoryRecordLambda with collectLatest, so a new emission cancels the handling of the previous
 * one.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

class FlowCollectLambda(val stateFlow: MutableStateFlow<*>, val viewModel: EditorViewModel) :
    suspend () -> Unit {
    override suspend fun invoke() {
        TransformedFlow(MappedStateFlow(stateFlow, 0), 0).collectLatest(HistoryRecordLambda(viewModel))
    }

}
