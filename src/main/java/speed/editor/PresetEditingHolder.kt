/*
 * Injectable holder that takes both preset helpers but keeps only the editing repository as a
 * property.
 */
package speed.editor

import ai.cyvevia.video.editor.preset.PresetHelper
import ai.cyvevia.video.editor.preset.PresetHelper2
import javax.inject.Inject
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class PresetEditingHolder @Inject constructor(
    presetHelper: PresetHelper,
    presetHelper2: PresetHelper2,
    val editingProjectRepository: ProjectEditingRepository
)
