/*
 * Assembles upload info for one project and share page type on the dependency's dispatcher. It
 * then either dispatches the result as state or shows the error message as a toast.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.home.dialog.ProjectSharePageType
import com.renbenix.cyvevia.model.domain.ProjectType
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException
import app.cloud.project.AssembleUploadInfoCoroutine
import app.cloud.project.UploadDependencies

class UploadInfoCoroutine(
    private val viewModel: HomeViewModel,
    private val projectId: String,
    private val projectType: ProjectType,
    private val sharePageType: ProjectSharePageType
) {
    suspend operator fun invoke() {
        runCatching {
            // A failed cast here is caught by runCatching and ends in the toast.
            val dependency = viewModel.uploadProjectUseCasesLazy.get().assembleUploadProjectInfoLazy.get() as UploadDependencies
            withContext(dependency.dispatcher) {
                AssembleUploadInfoCoroutine(
                    dependency,
                    projectId,
                    projectType,
                    sharePageType
                ).assemble()
            }
        }.onFailure {
            // Rethrowing keeps cancellation from being shown as a toast.
            if (it is CancellationException) throw it
            it.toString()
            viewModel.showToast(it.message ?: "prepare project upload info failed")
        }.onSuccess {
            viewModel.dispatchState(it)
        }
    }
}
