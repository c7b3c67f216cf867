/*
 * Injectable bundle of the range evaluator, the editing repository and a preset helper, all
 * exposed as properties.
 */
package speed.editor

import ai.cyvevia.video.editor.preset.PresetHelper
import javax.inject.Inject
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class SpeedLayerDependencies @Inject constructor(
    val evaluateLinearSpeedLayerRange: LinearSpeedLayerRangeEvaluator,
    val editingProjectRepository: ProjectEditingRepository,
    val editorPreset: PresetHelper
)
