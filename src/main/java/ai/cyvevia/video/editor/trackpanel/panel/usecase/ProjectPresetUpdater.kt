/*
 * Moves one layer of a stored composition to a new start frame. applyPreset loads the composition,
 * then the layer and its track, and checks placement with PresetHelper.canPlaceInTrack before
 * saving a copy of the layer.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import ai.cyvevia.video.editor.preset.PresetHelper
import editing.trackIndexOf
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class ProjectPresetUpdater(private val editingProjectRepository: ProjectEditingRepository, presetHelper: PresetHelper) {

    // 将图层移到新的起始帧;找不到图层、轨道或轨道放不下时返回 false
    suspend fun applyPreset(projectId: String, layerId: String, newStartFrame: Int): Boolean {
        val composition = editingProjectRepository.findComposition(projectId)?: return false
        val layer = composition.findLayer(layerId) ?: return false
        val trackIdx = composition.trackIndexOf(layerId)
        // getOrNull turns any index outside layers, or a null layers list, into an early false.
        val track = composition.layers?.getOrNull(trackIdx) ?: return false
        if (!PresetHelper.canPlaceInTrack(layer,track, newStartFrame)) return false

        val updateLayer = layer.copy(startFrame = newStartFrame)
        return editingProjectRepository.updateLayerOrder(composition.guid, updateLayer)
    }
}
