/*
 * Toggles playback each time it runs: it pauses when the UI state reports playing, otherwise it
 * starts playing at the view model's fps2.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.CoroutineScope

internal class AutoScrollCoroutine(
    private val viewModel: EditorViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val ps = viewModel.uiState.playingFlow
        if (ps.value) {
            viewModel.uiState.pause()
        } else {
            viewModel.uiState.play(viewModel.fps2)
        }
    }
}
