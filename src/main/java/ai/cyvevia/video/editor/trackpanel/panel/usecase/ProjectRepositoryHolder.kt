/*
 * Wraps a single ProjectEditingRepository so it can be passed as one value.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class ProjectRepositoryHolder(
    val repository: ProjectEditingRepository
)
