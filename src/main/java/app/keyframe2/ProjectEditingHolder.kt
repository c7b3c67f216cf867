/*
 * Holds the project editing repository as a plain public property.
 */
package app.keyframe2

import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class ProjectEditingHolder(val editingProjectRepository: ProjectEditingRepository)
