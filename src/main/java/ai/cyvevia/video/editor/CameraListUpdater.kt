/*
 * Drives the camera list overlay from CameraListUiState. When the state asks for the list, it
 * shows maskHolder and loads the list, the active camera and the collapsed state into its
 * CameraListView. Otherwise it only calls notifyViewAttached.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.camera.view.CameraListView
import kotlinx.coroutines.flow.FlowCollector

class CameraListUpdater(val fragment: EditorFragment) : FlowCollector<CameraListUiState> {
    override suspend fun emit(value: CameraListUiState) {
        val cameraView = fragment.maskHolder
        if (value.showCameraListView) {
            cameraView.show()
            // Only valid after show(); the cast throws ClassCastException if the view
            // is another type.
            val cameraView = cameraView.requireView() as CameraListView

            // The active camera is matched by guid, so it is set after the list that holds it.
            cameraView.setCameraList(value.cameraList)
            cameraView.setActiveCamera(value.activeCamera.guid)
            cameraView.collapse()
        } else {
            cameraView.notifyViewAttached()
        }
    }
}
