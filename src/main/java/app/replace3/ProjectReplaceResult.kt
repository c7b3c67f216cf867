/*
 * Reports one project replacement: the resulting composition layer, a success flag, a failure
 * message, the project entity, and a mapping between layer ids.
 */
package app.replace3

import app.data.entity.ProjectEntity
import app.timeline2.CompositionLayer
import us.renbenix.cyvevia.repository.model.ReplaceResult

data class ProjectReplaceResult(
    val items: CompositionLayer?,
    val isSuccess: Boolean,
    val failItems: String?,
    val projectEntity: ProjectEntity?,
    val layerIdMapping: Map<String, String>,
) : ReplaceResult {
    /**
     * The failure count is binary, so any unsuccessful project counts as exactly one, whatever
     * failItems holds.
     */
    override val failCount: Int get() = if (isSuccess) 0 else 1

    override fun toString(): String {
        return "Project(items=$items, isSuccess=$isSuccess, failItems=$failItems, projectEntity=$projectEntity, layerIdMapping=$layerIdMapping)"
    }
}
