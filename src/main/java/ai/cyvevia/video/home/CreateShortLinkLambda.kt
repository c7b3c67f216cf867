/*
 * Creates a short link for a project share and publishes the updated share info through
 * HomeViewModel. One invoke runs the cloud share task and merges its result into a copy of the
 * current share info. Any failure goes to the view model's upload error handler, and success
 * publishes the share.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.home.dialog.ProjectSharePageType
import ai.cyvevia.video.home.dialog.ShareProjectConfig
import app.cloud.project.ShareCloudProjectTask
import app.export.Share as ShareState
import app.cloud.project.CancelCallback
import kotlinx.coroutines.withContext

class CreateShortLinkLambda (
    val shareState: ShareState,
    val viewModel: HomeViewModel,
    val sharePage: ShareProjectConfig
) {
    suspend operator fun invoke() {
        val result = kotlin.runCatching {
            val projectInfo = shareState.shareInfo
            // The lazily provided share use case is cast to CancelCallback so that its scope can
            // run the task; a failed cast is caught by runCatching like any other error.
            with(viewModel.uploadProjectUseCasesLazy.get().shareCloudProjectLazy.get() as CancelCallback) {
                val result =
                    withContext(this.scope.coroutineContext) { ShareCloudProjectTask(sharePage, projectInfo.id, this@with).run() }
                with(projectInfo) {
                    // The copy keeps the other fields of the original share info; name, comment
                    // and juiceValue come from the page, and shortLink and assetId come from the
                    // task result.
                    copy(
                        name = sharePage.projectName,
                        shortLink = result.shortLink,
                        comment = sharePage.projectDescription,
                        assetId = result.code,
                        juiceValue = sharePage.juiceAmount
                    )
                }
            }
        }.onFailure {
            it.toString()
            // The false flag is passed here, while UploadResultCollector passes true for its error
            // state.
            viewModel.handleUploadError(it, false)
        }
        if (result.isSuccess) {
            var share = result.getOrThrow()
            viewModel.publishShare(share)

            //云分享,或名称、描述、果汁数量有改动时发出通知
            if (sharePage.type == ProjectSharePageType.SHARE_CLOUD
                || shareState.config.projectName != sharePage.projectName
                || shareState.config.projectDescription != sharePage.projectDescription
                ||  shareState.config.juiceAmount != sharePage.juiceAmount
            ) {
                // The event is emitted only for cloud shares or when the page changed the stored
                // name, description or juice amount.
                viewModel.successEvents.emit(true)
            }
        }
    }
}
