/*
 * Injectable wrapper whose only member is the project editing repository property.
 */
package speed.editor

import javax.inject.Inject
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class EditingProjectProvider @Inject constructor(
    val editingProjectRepository: ProjectEditingRepository,
)
