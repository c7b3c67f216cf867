/*
 * Filters the current layer's effects by the given list and stores the result in filteredEffects;
 * with no current layer it does nothing.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class UpdateLayerListLambda(
    private val viewModel: EditorViewModel,
    private val list: List<String>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val layer = viewModel.currentLayerFlow.value ?: return

        // The new value ignores the previous one.
        viewModel.filteredEffects.update { layer.filterEffects(list) }
    }
}
