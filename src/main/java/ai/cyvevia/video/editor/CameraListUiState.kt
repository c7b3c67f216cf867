/*
 * Immutable state of the camera list panel: the cameras, the active and previously active camera,
 * and panel visibility.
 */
package ai.cyvevia.video.editor

data class CameraListUiState(
    val cameraList: ArrayList<CameraListItemEntity>,
    val activeCamera: CameraListItemEntity,
    val lastActiveCamera: CameraListItemEntity,
    val showCameraListView: Boolean
)
