/*
 * Holds the project editing and managing repositories, the tagged handler and the preset helper
 * together as one value, with no behavior of its own.
 */
package app.editor.layerinfo

import ai.cyvevia.video.editor.TaggedHandler
import ai.cyvevia.video.editor.preset.PresetHelper
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import us.renbenix.cyvevia.repository.project.ProjectManageRepository

class EditorRepositories(
    val editingProjectRepository: ProjectEditingRepository,
    val projectManageRepository: ProjectManageRepository,
    val editorService: TaggedHandler,
    val presetRepository: PresetHelper,
)
