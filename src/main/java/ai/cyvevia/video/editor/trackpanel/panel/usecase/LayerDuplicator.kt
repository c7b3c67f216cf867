/*
 * Duplicates one layer of the current composition onto a new track of its own. The original is
 * found by guid and copied by one of the two handlers in MultiTypeHandler, chosen by whether it is
 * a camera layer. The copy is wrapped in a fresh Track of the original track's type, and the
 * repository inserts it. A missing composition, layer or track list, or a failed update, yields
 * null.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import com.huawei.hms.activity.ActivityUtils
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.TrackType
import Y0.MultiTypeHandler
import app.project.compose.LayerNameProvider
import app.timeline2.Layer2
import app.timeline2.Track
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class LayerDuplicator(
    private val editingProjectRepository: ProjectEditingRepository,
    private val contentHandlers: MultiTypeHandler,
    private val idGenerator: LayerNameProvider,
) {
    suspend fun duplicateLayer(layerGuid: String): Layer2? {
        val composition = editingProjectRepository.getCurrentComposition() ?: return null
        val dupLayer = composition.findLayer(layerGuid) ?: return null
        val dupLayerContent = composition.layers ?: return null
        val newLayerContent = dupLayerContent.toMutableList()
        // Duplicate layer.
        val newLayer: Layer2 =
            when (dupLayer.type) {
                LayerType.CAMERA -> {
                    // Camera layers go to the second handler and all others to the first; both are
                    // cast to CreateCompositionUseCase, so a handler of another type throws here.
                    val layer2 = (contentHandlers.second as CreateCompositionUseCase).createComposition(dupLayer, false)
                    layer2
                }

                else -> {
                    val layer2 = (contentHandlers.first as CreateCompositionUseCase).createComposition(dupLayer, false)
                    layer2
                }
            }
        // Camera layers get a newly generated name.
        val namedLayer = if (newLayer.type == LayerType.CAMERA) {
            newLayer.copy(name = idGenerator.buildName())
        } else newLayer
        val trackIndex =
            newLayerContent.indexOfFirst { it.layers?.containsKey(layerGuid) == true }
        val track = newLayerContent[trackIndex]
        val newTrack =
            Track(
                guid = ActivityUtils.generateUuid("toString(...)"),
                type = track.type,
                layers = linkedMapOf(namedLayer.guid to namedLayer),
            )
        // Add the new layer on a new track.
        val index = when (newTrack.type) {
            TrackType.AUDIO -> trackIndex
            else -> if (trackIndex < newLayerContent.size - 1) trackIndex + 1 else newLayerContent.size
        }
        val isSuccess =
            editingProjectRepository.updateProjectSettings(
                projectId = composition.guid,
                version = newTrack,
                value = index,
            )
        return if (isSuccess) {
            // Reads the composition again after the update, so the caller gets the layer as the
            // repository now holds it, found by the copy's guid.
            editingProjectRepository.getCurrentComposition()?.findLayer(namedLayer.guid)
        } else {
            null
        }
    }
}
