/*
 * Holds the project editing and managing repositories together as one value, with no behavior of
 * its own.
 */
package app.editor.layerinfo

import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import us.renbenix.cyvevia.repository.project.ProjectManageRepository

class ProjectRepositories(
    val editingProjectRepository: ProjectEditingRepository,
    val projectManageRepository: ProjectManageRepository,
)
