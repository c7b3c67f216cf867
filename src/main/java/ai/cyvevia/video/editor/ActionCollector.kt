/*
 * Passes each blend-mode update record to the view model's blend-mode action and keeps the latest
 * record.
 */
package ai.cyvevia.video.editor

import app.editor.history2.UpdateBlendModeRecord

class ActionCollector(
    private val viewModel: EditorViewModel
) {
    private var data: Any? = null

    suspend operator fun invoke(record: UpdateBlendModeRecord) {
        data = record
        viewModel.updateBlendModeAction.invoke(record)
    }
}
