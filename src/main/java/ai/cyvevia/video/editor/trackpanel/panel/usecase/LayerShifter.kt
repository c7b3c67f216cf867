/*
 * Splits a layer at a frame and writes the resulting layer back into its composition. The split
 * comes from a source that depends on the direction. When a START split returns a
 * CompositionLayer, each of its nested layers is written into that split layer first. The split
 * layer then goes with srcIndex through layerResolver before the final updateLayerOrder. It
 * returns false if the composition or layer is missing, the split gives null, or any write fails.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import ai.cyvevia.video.editor.preset.PresetHelper
import ai.cyvevia.video.editor.trackpanel.timeline.LayerOpDirection
import com.google.common.reflect.L
import app.timeline2.CompositionLayer
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

internal class LayerShifter(
    private val editingProjectRepository: ProjectEditingRepository,
    private val layerSplitter: LayerSplitter,
    private val presetUtils: PresetHelper,
    private val layerResolver: L,
) {
    suspend fun shiftLayer(
        compositionGuid: String,
        layerGuid: String,
        frame: Int,
        direction: LayerOpDirection,
        srcIndex: Int,
    ): Boolean {
        val composition = editingProjectRepository.findComposition(compositionGuid) ?: return false
        val targetLayer = composition.findLayer(layerGuid) ?: return false
        val splitLayer = when (direction) {
            LayerOpDirection.START -> {
                // Only START splits through LayerSplitter. Other directions use PresetHelper.getSplitResult.
                val startSplit = layerSplitter.splitLayer(targetLayer, frame)
                // Write the nested layers of a split composition back.
                if (startSplit is CompositionLayer) {
                    startSplit.layers?.forEach { track ->
                        track.layerList.forEach { layer ->
                            val showAdvance =
                                editingProjectRepository.updateLayerOrder(startSplit.guid, layer)
                            // Stops at the first failed nested write; writes already made stay in
                            // place.
                            if (!showAdvance) return false
                        }
                    }
                }
                startSplit
            }

            else -> presetUtils.getSplitResult(targetLayer, frame)
        }
        if (splitLayer == null) return false
        val shiftedL = layerResolver.Q(splitLayer, srcIndex)
        return editingProjectRepository.updateLayerOrder(composition.guid, shiftedL)
    }
}
