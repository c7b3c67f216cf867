/*
 * Resets the view model's historyChanged flag to false each time it is invoked with a history
 * record.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.history.IHistoryRecord
import kotlinx.coroutines.flow.update

class ClearFlagLambda(
    val viewModel: EditorViewModel,
) {
    suspend operator fun invoke(it: IHistoryRecord) {
        viewModel.historyChanged.update { false }
    }
}
