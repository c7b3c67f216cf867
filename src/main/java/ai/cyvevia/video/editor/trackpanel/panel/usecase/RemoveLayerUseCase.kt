/*
 * Removes a layer from whichever track of a project's composition holds it, deleting the whole
 * track when the layer is its only one. It then releases the player decoders tied to the layer's
 * media. VIP records for the layer are collected before the repository call, so they are collected
 * even when the removal fails.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import app.player2.UnityEffectBridge
import app.timeline2.CompositionContent
import app.timeline2.Layer2
import app.timeline2.VideoContent
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import app.layer.VipRecordManager

class RemoveLayerUseCase internal constructor(private val editingProjectRepository: ProjectEditingRepository,
                         private val unityAeController: UnityEffectBridge,
                         private val vipRecordManager: VipRecordManager
) {
    suspend fun removeLayer(projectId: String, layer: Layer2): Boolean {
        val composition = editingProjectRepository.findComposition(projectId) ?: return false
        val composeLayerGuid = composition.guid
        val tracks = composition.layers ?: return false
        // A track with null layers never matches.
        val track = tracks.firstOrNull {
            it.layers?.containsKey(layer.guid) == true
        } ?: return false
        val trackGuid = track.guid

        vipRecordManager.collectRecords(layer)
        // A track with one layer or fewer is removed as a whole through deleteProjectLayer;
        // otherwise only this layer is taken out, by guid, through renameProject.
        val result = if (track.layerCount <= 1) {
            editingProjectRepository.deleteProjectLayer(composeLayerGuid, trackGuid)
        } else {
            editingProjectRepository.renameProject(composeLayerGuid, trackGuid, layer.guid)
        }
        if (!result) return false

        // Only video and composition content carry a resource id; other content skips the decoder
        // release. For an id m, decoders are released under both m and m:mask, and only after the
        // repository call succeeded.
        val mediaId = when (val layerContent = layer.content) {
            is VideoContent -> layerContent.resourceId
            is CompositionContent -> layerContent.resourceId
            else -> null
        }
        if (mediaId != null) {
            unityAeController.releaseDecoder(mediaId, layer.guid)
            unityAeController.releaseDecoder("${mediaId}:mask", layer.guid)
        }
        return true
    }
}
