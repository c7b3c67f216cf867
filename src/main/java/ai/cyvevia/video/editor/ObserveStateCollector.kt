/*
 * Runs checkEmptyData on each dataState emission and only ends when its coroutine is cancelled.
 */
package ai.cyvevia.video.editor

private class ObserveStateCollector(private val viewModel: EditorViewModel) {

    suspend operator fun invoke(): Nothing {
        viewModel.dataState.collect {
            viewModel.checkEmptyData()
        }
    }
}
