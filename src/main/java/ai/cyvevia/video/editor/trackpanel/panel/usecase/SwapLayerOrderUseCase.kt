/*
 * Moves one layer of a composition to another index, shifting the layers in between by one step,
 * and hands the reordered list to the editing repository. A missing composition, layer list or
 * index gives false.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class SwapLayerOrderUseCase(
    private val editingProjectRepository: ProjectEditingRepository
) {

    /**
     * return true, if the layer order is swap success.
     */
    suspend operator fun invoke(
        compositionId: String,
        fromIndex: Int,
        toIndex: Int
    ): Boolean {
        val composition = editingProjectRepository.findComposition(compositionId)
            ?: return false
        val layers = composition.layers ?: return false

        // Works on a copy, so the composition's own list is untouched until the repository call.
        val newLayers = layers.toMutableList()
        val fromLayer = newLayers.getOrNull(fromIndex) ?: return false
        val toLayer = newLayers.getOrNull(toIndex) ?: return false
        // swap up and down
        newLayers[toIndex] = fromLayer
        // Moving 0 to 2 in [A,B,C,D]: A is written at 2, a marked copy of C replaces A, C is
        // inserted at 2, and dropping the marked copy leaves [B,C,A,D]. Equal indices leave the
        // list unchanged.
        newLayers[fromIndex] = toLayer.copy(guid = TO_BE_REMOVED)
        // swap backward
        newLayers.add(if (fromIndex > toIndex) toIndex + 1 else toIndex, toLayer)
        newLayers.removeIf { it.guid == TO_BE_REMOVED }

        return editingProjectRepository.removeLayers(composition.guid, ArrayList<Any?>(newLayers))
    }

    private companion object {
        const val TO_BE_REMOVED = "to be removed"
    }
}
