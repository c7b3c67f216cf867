/*
 * Shares a cloud project by running an upload flow on the use case's IO dispatcher and passing
 * each result to UploadResultCollector on the view model. Flow errors go to ErrorResultEmitter,
 * and completion is handled by SharePreparePlaybackLambda. In every outcome the view model's
 * uploadJob is reset to null afterwards.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.home.dialog.ShareProjectConfig
import app.cloud.project.CloudProjectShareUseCase
import app.cloud.project.ShareUploadCollector
import app.flow.error.ErrorResultEmitter
import flowhandlers.SharePreparePlaybackLambda
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudProjectBean
import com.renbenix.cyvevia.model.domain.ProjectType
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** Shares a cloud project and collects the upload results; clears the view model's upload job when done. */
internal class ShareProjectLambda(
    private val viewModel: HomeViewModel,
    private val projectBean: CloudProjectBean,
    private val projectType: ProjectType,
    private val shareConfig: ShareProjectConfig,
) {
    suspend operator fun invoke() {
        try {
            // The cast throws ClassCastException if the provided use case is of another type, and
            // since that happens outside the flow it skips catch and onCompletion but still
            // reaches finally.
            val uploadUseCase = viewModel.uploadProjectUseCasesLazy.get().uploadToCloudLazy.get() as CloudProjectShareUseCase
            // flowOn moves only the upstream ShareUploadCollector work onto the IO dispatcher,
            // while catch, onCompletion and collect run in the caller's context.
            val shareFlow =
                flow(
                    ShareUploadCollector(shareConfig, uploadUseCase, projectBean, projectType),
                ).flowOn(uploadUseCase.ioDispatcher)
            val errorCollector = ErrorResultEmitter(3, null, 3)
            val taskDataFlow = shareFlow.catch(errorCollector)
            // Because catch sits upstream of onCompletion, errors it handles without rethrowing
            // reach the completion handler as normal completion.
            taskDataFlow.onCompletion(SharePreparePlaybackLambda(8, viewModel, null))
                .collect(UploadResultCollector(viewModel))
        } finally {
            // This runs on success, failure and cancellation alike.
            viewModel.uploadJob = null
        }
    }
}
