/*
 * Publishes a cloud project share for the logged-in account, then turns the server's answer into a
 * project short link.
 */
package app.cloud.project

import ai.cyvevia.video.home.dialog.ShareProjectConfig
import ai.cyvevia.video.home.usecase.exception.ShareProjectFailedException
import ai.video.cyvevia.api.project.data.ShortLinkType
import ai.video.cyvevia.api.project.data.cloud.ShareCloudProjectParam
import app.api.ApiHolder
import app.project.usecase.CreateShortLinkLambda
import app.user.AccountSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareCloudProjectTask(
    private val dialogState: ShareProjectConfig,
    private val projectId: String,
    private val callback: CancelCallback,
) {
    /**
     * A missing account or missing account data aborts with IllegalArgumentException, and nickname
     * is read from the account data.
     */
    suspend fun run() = (AccountSession.getAccount()?.data ?: throw IllegalArgumentException("User info is null")).run {
        // share cloud project
        ShareCloudProjectParam(
            name = dialogState.projectName,
            author = nickname,
            juiceAmount = dialogState.juiceAmount,
            comment = dialogState.projectDescription,
            resource = dialogState.resource.map { it.eTag },
        ).let {
            ApiHolder.projectApi.shareCloudProject(projectId, it)
        }.run shared@{
            // An empty server answer counts as a failed share.
            if (isEmpty()) {
                throw ShareProjectFailedException("share project failed")
            }
            // The short link is built on Dispatchers.IO from the server answer, and its result
            // becomes the value of run.
            withContext(Dispatchers.IO) { CreateShortLinkLambda(this@shared, ShortLinkType.PROJECT).createShortLink() }
        }
    }
}
