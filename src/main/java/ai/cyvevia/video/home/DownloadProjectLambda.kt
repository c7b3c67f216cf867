/*
 * Creates a downloaded copy of a cloud project through the repository and sets the loading flag
 * around that call. It emits an event on success and shows a readable error toast on failure.
 */
package ai.cyvevia.video.home

import com.renbenix.cyvevia.model.domain.ProjectOriginType
import com.renbenix.cyvevia.util.extensions.ToastUtils
import app.templateimport.TemplateImportUtils

class DownloadProjectLambda(
    private val viewModel: CloudProjectsViewModel,
    private val projectId: String
) {
    suspend operator fun invoke() {
        viewModel.loadingState.value = true
        val res = viewModel.cloudProjectRepository.createProject(projectId, ProjectOriginType.DOWNLOAD, "app", false)
        // The flag is cleared before the result is checked, so the spinner stops on both success
        // and failure.
        viewModel.loadingState.value = false
        if (res.isSuccess) {
            viewModel.mutableEvents.emit(Unit)
        }
        // When errorMessage returns null for an error, no toast appears.
        res.exceptionOrNull()?.let { error ->
            TemplateImportUtils.errorMessage(error)?.let { errorMessage ->
                ToastUtils.showToast(viewModel.context, errorMessage)
            }
        }
    }
}
