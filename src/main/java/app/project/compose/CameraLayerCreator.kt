/*
 * Turns a start frame into a camera layer one second of project frames long, names it through the
 * injected provider, and asks the editing actions to place it on the current composition, handing
 * it back only when placement returns true.
 */
package app.project.compose

import ai.cyvevia.video.editor.TaggedHandler
import app.editor.support2.EditingActions
import app.timeline2.CameraContent
import app.timeline2.Layer2
import com.renbenix.cyvevia.model.domain.LayerType
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import us.renbenix.cyvevia.repository.project.ProjectManageRepository

/**
 * Build a [LayerType.CAMERA] layer and attach it to the active composition.
 * Returns null when no composition is being edited or placing the layer fails.
 */
class CameraLayerCreator(
  private val projectManageRepository: ProjectManageRepository,
  private val compositionRepository: EditingActions,
  private val layerFactory: TaggedHandler,
  private val cameraNameProvider: LayerNameProvider,
  private val compositionEditingRepository: ProjectEditingRepository,
) {

  suspend fun createCameraComposition(startFrame: Int): Layer2? {
    val project = projectManageRepository.projectConfigState().flow.value
    var layer: Layer2
    // Duration is fps times one, so 30 fps gives 30, while the start is the frame passed in,
    // unchanged.
    layer = layerFactory.createLayer(
      uuid = com.huawei.hms.activity.ActivityUtils.generateUuid("toString(...)"),
      type = LayerType.CAMERA,
      startUSeconds = startFrame,
      durationUSeconds = (project.fps.value * 1f).toInt(),
      source = CameraContent(
        isActive = true,
      ),
    )
    layer = layer.copy(
      name = cameraNameProvider.buildName(),
    )
    // The name is built before this check, so buildName has already run when this returns null.
    val composition = compositionEditingRepository.getCurrentComposition() ?: return null
    val success = compositionRepository.placeLayerOnTrack(
      projectId = composition.guid,
      layer = layer,
      atTrackGuid = null,
      atTrackIndex = null,
    )
    // A null placement result counts as failure, the same as false.
    return if (success == true) layer else null
  }

}
