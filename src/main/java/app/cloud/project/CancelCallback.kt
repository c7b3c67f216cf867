package app.cloud.project

import ai.cyvevia.video.home.dialog.ShareProjectConfig
import ai.video.cyvevia.api.project.data.ShortLinkModel
import app.evnolia.EditorHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Shares an uploaded cloud project and creates its short link: the share step of the upload chain
 * (CloudProjectShareUseCase) and of the share dialog (Home's CreateShortLinkLambda). The component
 * builds it with the IO dispatcher, and [scope] runs the share on it.
 */
class CancelCallback(
    private val editorHelper: EditorHelper,
    dispatcher: CoroutineDispatcher
) {
    /** A failed share does not cancel the scope, so the next share can still run in it. */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatcher)

    /**
     * Shares [cloudProjectId] with the name, description, juice amount and covers of [config],
     * then returns the short link and code of the shared project. Throws when no one is logged
     * in or the server shares nothing.
     */
    suspend fun createShortLink(config: ShareProjectConfig, cloudProjectId: String): ShortLinkModel =
        ShareCloudProjectTask(config, cloudProjectId, this).run()
}
