/*
 * Runs the view model's crashlyticsHandler call for one project id, shows a download error toast
 * unless it returns true, and otherwise adds the id to the project list state and refreshes.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.R
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ToastUtils

class AddProjectToListLambda(
    private val viewModel: CloudProjectsViewModel,
    private val projectId: String
) {
    suspend operator fun invoke() {
        // Comparing with true counts both false and a null result as failure.
        val isDeleteSuccess = viewModel.crashlyticsHandler.h(projectId) == true
        if (!isDeleteSuccess) {
            ToastUtils.showToast(
                viewModel.context,
                ContextUtils.getStringRes(R.string.str_download_error, viewModel.context))
            return
        }
        // Putting the id first and then calling distinct keeps it at the front with no duplicate,
        // so [b, a] with id a becomes [a, b].
        viewModel.projectListState.value =
            (listOf(projectId) + viewModel.projectListState.value).distinct().toList()
        viewModel.refresh()
    }
}
