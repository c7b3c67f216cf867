package ai.cyvevia.video.editor

import app.editor.history2.UpdateBlendModeRecord

/**
 * Hands a history record on to the view model's selection change collector.
 */
class PendingItemHandler(private val viewModel: EditorViewModel) {
    /**
     * The record is passed on unchanged; all handling happens in the collector.
     */
    suspend operator fun invoke(item: UpdateBlendModeRecord) {
        viewModel.selectionChangeCollector.invoke(item)
    }
}
