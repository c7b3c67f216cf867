package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.history.IHistoryRecord

/** Sets the view model's history flag to false whenever a history record arrives. */
class IdleWaitCollector(private val viewModel: EditorViewModel) {
    suspend fun collect(record: IHistoryRecord) {
        val flow = viewModel.historyEnabled
        // The record itself is ignored. Each arrival retries the compare-and-set until false is
        // written, whatever the current value.
        while (true) {
            val current = flow.value
            if (flow.compareAndSet(current, false)) break
        }
    }
}
