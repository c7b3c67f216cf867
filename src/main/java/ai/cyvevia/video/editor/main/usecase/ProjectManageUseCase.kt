package ai.cyvevia.video.editor.main.usecase

import us.renbenix.cyvevia.repository.project.ProjectManageRepository

/**
 * Holds projectManageRepository, which ToggleGridLambda reads; exposes no methods.
 */
class ProjectManageUseCase(
    val projectManageRepository: ProjectManageRepository,
) {

}
