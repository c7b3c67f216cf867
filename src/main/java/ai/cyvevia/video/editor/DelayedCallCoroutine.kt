/*
 * Waits half a second, then refreshes the fragment's color panel holder.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.delay

class DelayedCallCoroutine(
    private val fragment: EditorFragment,
) {
    suspend fun run() {
        delay(500L)
        fragment.colorPanelHolder.refresh()
    }
}
