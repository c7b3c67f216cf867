package ai.cyvevia.video.editor.main.usecase

import us.renbenix.cyvevia.repository.project.ProjectManageRepository

/**
 * Holds projectManageRepository privately and exposes no methods.
 */
class ProjectManageUseCase(
    private val projectManageRepository: ProjectManageRepository,
) {

}
