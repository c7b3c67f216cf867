package app.project.compose

import ai.cyvevia.video.R
import android.content.Context
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import us.renbenix.cyvevia.repository.project.ProjectManageRepository

/**
 * Mints layer names ("<prefix> N") from the project's serial counters,
 * storing the new serial in the project before building the name.
 *
 * [kind] 0 builds camera names; any other value builds empty-object names.
 */
class LayerNameProvider(
  private val context: Context,
  private val projectManageRepository: ProjectManageRepository,
  private val kind: Int,
) {

  /**
   * Each call stores the incremented serial before returning, so every call consumes a number even
   * if the name goes unused.
   */
  suspend fun buildName(): String = when (kind) {
    BUILD_CAMERA_NAME -> {
      val project = projectManageRepository.projectConfigState().flow.value
      val newSerial = project.cameraNameSerial + 1
      projectManageRepository.updateProjectIdValue(newSerial, project.id)
      val name = getStringRes(R.string.edit_func_camera, context) + newSerial
      name
    }

    else -> {
      val project = projectManageRepository.projectConfigState().flow.value
      val newSerial = project.emptyObjectNameSerial + 1
      // This branch passes the project id first and the serial second, the reverse of the camera
      // branch's order.
      projectManageRepository.updateProjectVersion(project.id, newSerial)
      val name = getStringRes(R.string.edit_func_empty_object, context) + newSerial
      name
    }
  }

  private companion object {
    const val BUILD_CAMERA_NAME = 0
  }

}
