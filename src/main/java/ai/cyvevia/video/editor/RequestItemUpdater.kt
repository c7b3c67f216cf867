/*
 * Under the selection mutex, picks a property of the selected effect and stores it in the property
 * selection flow. With no request, it uses the selected index; otherwise it matches the request's
 * key and package.
 */
package ai.cyvevia.video.editor

import app.effects.EffectPropertyUI

class RequestItemUpdater(
    private val viewModel: EditorViewModel,
    private val request: EffectPropertyUI?
) {

    suspend fun update() {
        val mutex = viewModel.selectionMutex
        mutex.lock()

        try {
            val stateFlow = viewModel.selectedEffectFlow
            val effect = stateFlow.value
                ?: return
            val property = if (request == null) {
                val index = viewModel.selectedPropertyIndex.value
                effect.properties?.get(index)
            } else {
                effect.findProperty(
                    request.key,
                    request.packageGuid
                )
            }
            property?.let { prop ->
                val targetFlow = viewModel.propertySelectionFlow
                // Compare-and-set retry loop. The new Triple ignores the current value, so the
                // loop ends on the first successful swap.
                while (true) {
                    val current = targetFlow.value
                    val newState = Triple(false, prop, null)
                    if (targetFlow.compareAndSet(current, newState)) break
                }
            }
        } finally {
            // Runs on every exit, including the early return when no effect is selected.
            mutex.unlock(null)
        }
    }
}
