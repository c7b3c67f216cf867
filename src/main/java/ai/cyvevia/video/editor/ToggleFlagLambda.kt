/*
 * Sets the view model's historyChanged flag to true on every call, whatever record or enabled
 * value is passed.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.history.IHistoryRecord
import kotlinx.coroutines.flow.update

class ToggleFlagLambda(
    val flagValue: Int,
    val viewModel: EditorViewModel,
) {
    suspend operator fun invoke(record: IHistoryRecord, enabled: Boolean) {
        viewModel.historyChanged.update { true }
    }
}
