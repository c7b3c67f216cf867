/*
 * Loads share info for a project through ShareProjectInfoLoader and publishes it through
 * HomeViewModel. Loading runs on the dispatcher of the lazily provided repository holder. Success
 * publishes the result, and every failure reaches handleUploadError.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.R
import ai.cyvevia.video.home.dialog.ProjectSharePageType
import ai.cyvevia.video.home.usecase.exception.CloudProjectNotExistException
import app.cloud.project.ShareProjectInfoLoader
import com.renbenix.cyvevia.model.domain.ProjectType
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import app.cloud.project.ProjectRepositoryHolder
import kotlinx.coroutines.withContext
import appcontext.AppContext as CommonUtils

class FetchCloudProjectLambda(
    val viewModel: HomeViewModel,
    val projectId: String,
    val projectType: ProjectType
) {
    suspend operator fun invoke() {
        val result = kotlin.runCatching {
            with(viewModel.uploadProjectUseCasesLazy.get().shareOthersLocalProjectLazy.get() as ProjectRepositoryHolder) {
                withContext(this.dispatcher) { ShareProjectInfoLoader(this@with, projectId, projectType).load() }
            }
        }.onFailure {
            // If the cloud project no longer exists, a regenerate share is started and the user is
            // told why, and the generic error handling below still runs.
            if (it is CloudProjectNotExistException) {
                viewModel.share(projectId, projectType, ProjectSharePageType.REGENERATE_PROJECT)
                viewModel.showToast(
                    R.string.str_reshare_because_of_deletion.getStringRes(CommonUtils.getAppInstance())
                )
            }
            it.toString()
            viewModel.handleUploadError(it, false)
        }
        if (result.isSuccess) {
            viewModel.publishShare(result.getOrThrow())
        }
    }
}
