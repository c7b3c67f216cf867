/*
 * Creates compositions sized to the project resolution with serial-numbered names, and steps the
 * camera name serial back or forward; each method reads the current project snapshot and writes
 * the new serial through the manage repository.
 */
package app.project.compose

import ai.cyvevia.video.App
import ai.cyvevia.video.R
import app.timeline2.CompositionLayer
import app.timeline2.Transform
import app.transform3.SizeProperty
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import us.renbenix.cyvevia.repository.project.ProjectManageRepository

/**
 * Build fresh [CompositionLayer] instances sized to the current project.
 * The composition and camera name serials are stored back through the
 * project manage repository.
 */
class CompositionCreator(
  private val projectManageRepository: ProjectManageRepository,
) {

  suspend fun createComposition(): CompositionLayer {
    val project = projectManageRepository.projectConfigState().flow.value
    // The serial is stored before the layer is built, e.g. nameSerial 2 becomes 3 and the name is
    // the resource string with 3 appended, no space between.
    val newSerial = project.nameSerial + 1
    projectManageRepository.updateProjectIdInt(newSerial, project.id)
    return CompositionLayer(
      guid = com.huawei.hms.activity.ActivityUtils.generateUuid("toString(...)"),
      name = getStringRes(R.string.composition_name, App.instance) + newSerial,
      transform = Transform(
        size = SizeProperty(project.resolutionWidth, project.resolutionHeight),
      ),
    )
  }

  suspend fun shiftCameraSerial(isNextLeft: Boolean) {
    val project = projectManageRepository.projectConfigState().flow.value
    // true lowers the camera serial by one and false raises it, e.g. 4 becomes 3 or 5.
    val newSerial = when (isNextLeft) {
      true -> project.cameraNameSerial - 1
      false -> project.cameraNameSerial + 1
    }
    projectManageRepository.updateProjectIdValue(newSerial, project.id)
  }

}
