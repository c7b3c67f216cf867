/*
 * Asks the view model's project repository to create a project from the given id, type and path
 * each time it is invoked.
 */
package ai.cyvevia.video.home

import com.renbenix.cyvevia.model.domain.ProjectType

class UpdateProjectLambda(
    val viewModel: HomeViewModel,
    val projectId: String,
    val projectType: ProjectType,
    val projectPath: String
) {
    suspend operator fun invoke() {
        viewModel.projectManageRepository.createProjectWithPath(
            projectId,
            projectType,
            projectPath
        )
    }
}
