package projectfile

import app.curve.transform.LayerEditUseCase
import app.project.compose.CameraLayerCreator

/**
 * SwitchingProvider id 80: the layer creator that SwitchingProvider builds for it and a
 * LayerEditUseCase (variant 6). No caller in the tree reads a member of it yet.
 */
class ProjectLayerCopyUseCase(
    val layerCreator: CameraLayerCreator,
    val layerEditUseCase: LayerEditUseCase,
) {
    val cameraLayerCreator: CameraLayerCreator get() = layerCreator
}
