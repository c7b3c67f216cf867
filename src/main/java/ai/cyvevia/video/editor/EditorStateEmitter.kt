/*
 * Emits one history state, with both flags false, into the given collector.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun EditorStateEmitter(collector: FlowCollector<HistoryUiState>) = collector.emit(HistoryUiState(false, false))
