/*
 * Publishes into the fragment's pageIndexFlow: built for position 0 it emits the pager's current
 * item, and for any other position it emits -1.
 */
package ai.cyvevia.video.editor.preset

import kotlinx.coroutines.CoroutineScope

class PresetPageIndexUpdater(private val position: Int, private val fragment: PresetPanelFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (position) {
            0 -> {
                fragment.pageIndexFlow.emit(value = fragment.binding.pager.currentItem)
            }

            else -> {
                fragment.pageIndexFlow.emit(value = -1)
            }
        }
    }
}
