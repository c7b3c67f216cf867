/*
 * Binds a layer onto a track by building a processed copy of it through one of two composition
 * handlers and splitting that copy onto the target track. It then writes a new layer order and a
 * mask on the layer's source track through the editing repository. Every lookup that comes back
 * empty ends the call with null before either write happens.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import ai.cyvevia.video.editor.preset.PresetHelper as PresetRepository
import com.renbenix.cyvevia.model.domain.LayerType
import Y0.MultiTypeHandler as LayerHandlerFactory
import app.project.compose.LayerNameProvider
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import us.renbenix.cyvevia.repository.project.ProjectManageRepository
import editing.trackIndexOf

class BindLayerUseCase(
    private val editingProjectRepository: ProjectEditingRepository,
    private val layerSource: LayerSplitter,
    private val presetRepository: PresetRepository,
    private val layerHandlerFactory: LayerHandlerFactory,
    private val projectManageRepository: ProjectManageRepository,
    private val layerNameProvider: LayerNameProvider
) {
    /**
     * Returns the split layer's guid only when both repository writes report success. The order
     * update runs first and stays in place if the mask update then fails.
     */
    suspend operator fun invoke(trackIndex: Int, layerId: String): String? {
        val composition = editingProjectRepository.getCurrentComposition() ?: return null
        val layer = composition.findLayer(layerId) ?: return null
        val sourceTrackIndex = composition.trackIndexOf(layerId)
        // The source track is read at the index trackIndexOf gives, and getOrNull turns an index
        // outside the layer list into null rather than an exception.
        val sourceTrack = composition.layers?.getOrNull(sourceTrackIndex) ?: return null
        // the first layer type has its own handler, all other types share the default one
        val processedLayer = when (layer.type.ordinal) {
            // Both handlers are cast to CreateCompositionUseCase, so whichever one the layer type
            // selects must be one, or the call throws.
            0 ->
                (layerHandlerFactory.second as CreateCompositionUseCase).createComposition(layer, true)

            else ->
                (layerHandlerFactory.first as CreateCompositionUseCase).createComposition(layer, true)
        }
        // The split works on the processed copy, while the preset split result below is taken from
        // the unprocessed layer.
        var layerThree = layerSource.splitLayer(processedLayer, trackIndex) ?: return null

        // 把相机图层名字改掉
        if (layerThree.type == LayerType.CAMERA) {
            layerThree = layerThree.copy(name = layerNameProvider.buildName())
        }

        val newLayer = presetRepository.getSplitResult(layer, trackIndex) ?: return null
        val successUpdate = editingProjectRepository.updateLayerOrder(
            composition.guid,
            newLayer
        )
        if (!successUpdate) return null
        // The mask goes on the source track found above, keyed by its guid, with the possibly
        // renamed split layer as its value.
        val result = editingProjectRepository.updateLayerMask(
            projectId = composition.guid,
            layerId = sourceTrack.guid,
            value = layerThree
        )
        return layerThree.guid.takeIf { result }
    }
}
