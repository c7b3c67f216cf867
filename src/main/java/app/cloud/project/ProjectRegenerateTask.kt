/*
 * Creates the project in the repository with the signed-in account as owner, but only when the
 * share page config asks to regenerate the project; for any other page type run returns without
 * doing anything.
 */
package app.cloud.project

import ai.cyvevia.video.home.dialog.ProjectSharePageType
import ai.cyvevia.video.home.dialog.ShareProjectConfig
import ai.cyvevia.video.home.usecase.exception.UserInfoFailedException
import app.user.AccountSession
import com.google.zxing.a_2
import com.renbenix.cyvevia.model.domain.ProjectOwner
import com.renbenix.cyvevia.model.domain.ProjectType
import us.renbenix.cyvevia.repository.project.ProjectManageRepository

/**
 * Passes the project to the repository with the current user as owner when the share page regenerates it.
 */
internal class ProjectRegenerateTask(
    private val dialog: ShareProjectConfig,
    private val deps: a_2,
    private val projectId: String,
    private val projectType: ProjectType,
) {

    suspend fun run() {
        if (dialog.type != ProjectSharePageType.REGENERATE_PROJECT) {
            return
        }
        // A missing account or missing account data aborts with UserInfoFailedException before the
        // repository is called.
        val users = AccountSession.getAccount()?.data
            ?: throw UserInfoFailedException("User info is null")
        // The owner's id and nickname are taken from the account data.
        val owner = ProjectOwner(
            ownerId = users.userId,
            nickname = users.nickname,
        )
        (deps.b as ProjectManageRepository).createProject(projectId, projectType, owner)
    }
}
