/*
 * Injectable pair of the editing repository and the range evaluator.
 */
package speed.editor

import javax.inject.Inject
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class SpeedRangeDependencies @Inject constructor(
    val editingProjectRepository: ProjectEditingRepository,
    val evaluateSpeedLayerRange: LinearSpeedLayerRangeEvaluator,
)
