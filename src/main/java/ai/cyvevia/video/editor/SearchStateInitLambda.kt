/*
 * Marks syncing when the search query is non-empty, then sets muted to true.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.update

suspend fun searchStateInitLambda(
    viewModel: EditorViewModel,
) {
    viewModel.isSyncing = viewModel.searchQueryFlow.value.isNotEmpty()
    val isMutedFlow = viewModel.isMutedFlow
    isMutedFlow.update { _ -> true }
}
