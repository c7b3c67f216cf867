/*
 * Makes the layer whose guid equals cameraId the only enabled camera in the current composition.
 * It walks every layer from CameraRepository.findCameraLayers, saves each with a rebuilt
 * CameraContent, then pushes the same enabled flag to the view model.
 */
package ai.cyvevia.video.editor

import app.timeline2.CameraContent
import kotlinx.coroutines.CoroutineScope

class AddObserverCameraLambda(
    private val model: EditorViewModel,
    private val cameraRepository: CameraRepository,
    private val cameraId: String
): suspend (CoroutineScope) -> Unit {
    
    override suspend fun invoke(scope: CoroutineScope) {
        val source = model.projectEditingRepository.currentComposition()?.guid
        // With no current composition it throws before any layer is saved or toggled.
        if (source == null) throw IllegalStateException("addObserverCamera composition is null")
        for (layer in CameraRepository.findCameraLayers(cameraRepository)) {
            val enabled = layer.guid == cameraId
            // copy keeps every other field of the layer and replaces only its content.
            val updated = layer.copy(
                content = CameraContent(enabled)
            )
            model.projectEditingRepository.saveLayers(source, updated)
            // Only the layer matching cameraId is passed enabled = true here.
            model.setLayerEnabled(
                compositionId = source,
                layerId = updated.guid,
                enabled = enabled
            )
        }
    }
    
}
