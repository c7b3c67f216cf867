/*
 * Adds or removes the given ids in the shared selection set, starting from empty when no state
 * exists. It then publishes the set with a fresh timestamp.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.update
import ai.cyvevia.video.editor.SelectionState

class SelectionUpdateCoroutine(
    private val viewModel: EditorViewModel,
    private val ids: Array<String>,
    private val add: Boolean,
) {
    suspend fun run() {
        val set = (viewModel.selectionState.value ?: SelectionState(emptySet(), 0L)).list.toMutableSet()
        ids.forEach { id ->
            if (add) set.add(id) else set.remove(id)
        }
        viewModel.selectionState.update {
            SelectionState(set, System.currentTimeMillis())
        }
    }
}
