/*
 * Stops the upload chain for a local project created by someone else and starts a cloud-project
 * fetch in the view model scope instead; any other owner type passes through.
 */
package ai.cyvevia.video.home.chain

import ai.cyvevia.video.home.FetchCloudProjectLambda
import ai.cyvevia.video.home.HomeViewModel
import ai.cyvevia.video.home.model.ProjectOwnerType
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.project.state.ProjectOverview

/**
 * 复制本地工程的拦截
 */
class CopyLocalProjectInterceptor(
    private val viewModel: HomeViewModel,
    private val projectOverview: ProjectOverview
) : PrepareProjectUploadInterceptor {
    override suspend fun intercept(): Boolean {
        if (projectOverview.getOwnerType() == ProjectOwnerType.OthersCreatedLocal) {
            // Launched without waiting, so intercept returns true before the fetch finishes.
            viewModel.viewModelScope.launch { FetchCloudProjectLambda(viewModel, projectOverview.id, projectOverview.projectType)() }
            return true
        }
        return false
    }

}
