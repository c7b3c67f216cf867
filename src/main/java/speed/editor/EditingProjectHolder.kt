/*
 * Injectable holder that exposes the project editing repository and nothing else.
 */
package speed.editor

import javax.inject.Inject
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class EditingProjectHolder @Inject constructor(
    val editingProjectRepository: ProjectEditingRepository,
)
