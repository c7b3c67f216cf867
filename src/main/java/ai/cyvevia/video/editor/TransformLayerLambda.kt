/*
 * Skews the selected layer at the current frame, optionally syncs its layer transform, then
 * updates the composition's entity parameters.
 */
package ai.cyvevia.video.editor

class TransformLayerLambda(
    private val viewModel: EditorViewModel,
    private val x: Float,
    private val y: Float,
    private val shouldSync: Boolean,
) {

    suspend operator fun invoke() {
        val layer = viewModel.selectedLayerFlow.value ?: return
        val composition = viewModel.projectEditingRepository.currentComposition() ?: return
        // Kept before the skew so setLayerTransform gets both the old and the new transform.
        val preTransform = layer.transform
        viewModel.frameSync.updateSkewRotationUseCase.updateSkew(layer.guid, x, y, viewModel.uiState.frameFlow.value)
        if (shouldSync) {
            val transform = (viewModel.selectedLayerFlow.value
                ?: return).transform ?: return
            viewModel.setLayerTransform(layer.guid, preTransform, transform, false)
        }
        viewModel.updateEntityParameter(composition.guid, layer.guid, false,)
    }
}
