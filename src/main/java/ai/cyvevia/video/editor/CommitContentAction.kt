/*
 * Creates a text layer at the current playback frame, then records its move and its layer-index
 * change against the current composition, stopping silently if either lookup returns null.
 */
package ai.cyvevia.video.editor

internal class CommitContentAction(
    private val viewModel: EditorViewModel
) {
    suspend operator fun invoke() {
        val layer = viewModel.textUseCase.createUseCase.createTextLayer(viewModel.playback.frameIndexFlow.value.toInt())
            ?: return
        val composition = viewModel.projectEditingRepository.current() ?: return
        viewModel.trackEntityMove(composition.id, layer.guid, true)
        viewModel.changeLayerIndex(composition, layer, true)
    }
}
