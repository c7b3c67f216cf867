package L0

import ai.cyvevia.video.editor.TaggedHandler
import ai.cyvevia.video.editor.trackpanel.panel.usecase.MediaContentMapper
import ai.cyvevia.video.editor.trackpanel.panel.usecase.RemoveLayerUseCase
import app.editor.support2.EditingActions
import us.renbenix.cyvevia.repository.material.DynamicMaterialRepository
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

/**
 * Dependencies required to create and place a dynamic material layer (image/video) in a composition.
 *
 * @property contentMapper Turns the material's files into media content.
 * @property compositionEditingRepository Repository for querying the current composition.
 * @property materialLibRepository Provides the dynamic materials.
 * @property layerFactory Creates the material layer.
 * @property layerRepository Places layers in a composition.
 * @property removeLayer Removes a layer that is being replaced.
 */
class MaterialLayerDependencies(
    val contentMapper: MediaContentMapper,
    val compositionEditingRepository: ProjectEditingRepository,
    val materialLibRepository: DynamicMaterialRepository,
    val layerFactory: TaggedHandler,
    val layerRepository: EditingActions,
    val removeLayer: RemoveLayerUseCase
)
