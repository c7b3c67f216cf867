/*
 * When the replace-results sheet is dismissed, this clears the fragment's reference to it and
 * reloads the first page for projectId in the view model's scope; both button clicks do nothing.
 */
package ai.cyvevia.video.album

import androidx.lifecycle.viewModelScope
import com.renbenix.cyvevia.uiwidgetModule.dialog.IOperationDialogCallback
import kotlinx.coroutines.launch

class ReplaceDismissCallback(
    private val fragment: ResourceReplaceFragment,
    private val projectId: String,
) : IOperationDialogCallback {
    override fun onPositiveClick() {}
    override fun onNegativeClick() {}

    override fun onDismiss() {
        fragment.replaceResultFragment = null
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch {
            viewModel.loadFirstPage(projectId)
        }
    }
}
