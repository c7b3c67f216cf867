package L0

import ai.cyvevia.video.editor.TaggedHandler
import ai.cyvevia.video.editor.trackpanel.panel.usecase.MediaContentMapper
import us.renbenix.cyvevia.repository.material.DynamicMaterialRepository
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

/** 创建图层 [LayerCreationTask] 所需的依赖. */
class LayerDependencies(
    val editingProjectRepository: ProjectEditingRepository,
    val layerUseCase: MediaContentMapper,
    val materialLibRepository: DynamicMaterialRepository,
    val timelineEditor: TaggedHandler
)
