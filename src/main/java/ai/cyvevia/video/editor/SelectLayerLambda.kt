/*
 * Finds the composition for layerId in the project editing repository and launches a composition
 * job for it, or does nothing when none is found.
 */
package ai.cyvevia.video.editor

class SelectLayerLambda(val viewModel: EditorViewModel, val layerId: String) : suspend () -> Unit {
    override suspend fun invoke() {
        val composition = viewModel.projectEditingRepository.findComposition(layerId)
            ?: return
        viewModel.launchCompositionJob(composition)
    }

}
