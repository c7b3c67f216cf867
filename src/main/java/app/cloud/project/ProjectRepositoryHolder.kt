/*
 * Groups a ProjectManageRepository with a CoroutineDispatcher so both travel as one value.
 */
package app.cloud.project

import us.renbenix.cyvevia.repository.project.ProjectManageRepository

class ProjectRepositoryHolder(
    val projectRepository: ProjectManageRepository,
    val dispatcher: kotlinx.coroutines.CoroutineDispatcher
)
