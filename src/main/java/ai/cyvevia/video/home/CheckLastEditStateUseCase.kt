package ai.cyvevia.video.home

import androidx.lifecycle.viewModelScope
import app.templateimport.TemplateImportUtils
import com.renbenix.cyvevia.model.domain.ProjectOriginType
import com.renbenix.cyvevia.util.extensions.ToastUtils
import kotlinx.coroutines.launch
import project.CloudProjectInfo

/**
 * Opening a project of the cloud list: it is fetched into the local projects, as the list's
 * download does, and then selected, which opens it (CloudProjectsFragment); a failure shows its
 * message as the download does.
 */
class CheckLastEditStateUseCase(private val viewModel: CloudProjectsViewModel) {
    fun openProject(item: CloudProjectInfo) {
        viewModel.viewModelScope.launch {
            viewModel.loadingState.value = true
            val result = viewModel.cloudProjectRepository.createProject(item.id, ProjectOriginType.DOWNLOAD, "app", false)
            viewModel.loadingState.value = false
            result.onSuccess { viewModel.selectProject(it) }
            result.exceptionOrNull()?.let { TemplateImportUtils.errorMessage(it) }?.let { ToastUtils.showToast(viewModel.context, it) }
        }
    }
}
