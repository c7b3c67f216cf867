/*
 * Starts ClearStateLambda in a new coroutine on the view model's scope and returns without waiting
 * for it to finish.
 */
package ai.cyvevia.video.editor

import androidx.lifecycle.viewModelScope
import app.editor.history2.ShowBlendModeRecord
import kotlinx.coroutines.launch

class LaunchInViewModelScopeLambda (
    private val viewModel: EditorViewModel
) {
    suspend operator fun invoke(item: ShowBlendModeRecord) {
        viewModel.viewModelScope.launch {
            ClearStateLambda(viewModel).invoke()
        }
    }
}
