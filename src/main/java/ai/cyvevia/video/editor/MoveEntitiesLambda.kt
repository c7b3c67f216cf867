/*
 * Inserts the layer's entity into the clone composition at index i. It then moves each listed
 * effect to its list position and refreshes its timing. Last, it refreshes the parameters of every
 * camera layer in that composition's export source.
 */
package ai.cyvevia.video.editor

import com.renbenix.cyvevia.model.domain.LayerType

class MoveEntitiesLambda(private val viewModel: EditorViewModel) {

    suspend operator fun invoke(layerId: String, cloneCompositionGuid: String, list: List<String>, i: Int) {
        viewModel.insertEntity(layerId, false, cloneCompositionGuid, i, false)
        // Positions follow list order, so the first effect goes to 0, the next to 1.
        list.forEachIndexed { index, effectId ->
            viewModel.entityController.moveEntity(effectId, cloneCompositionGuid, index, false)
            viewModel.updateEntityTime(effectId, false)
        }
        // If no export source is found, the camera refresh is skipped.
        viewModel.projectEditingRepository.findExportSource(cloneCompositionGuid)?.let { project ->
            project.layers
                ?.flatMap { it.layerList }
                ?.filter { it.type == LayerType.CAMERA }
                ?.forEach {
                    viewModel.updateEntityParameter(cloneCompositionGuid, it.guid, false)
                }
        }
    }
}
