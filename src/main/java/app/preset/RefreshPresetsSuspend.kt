/*
 * Reloads presets from the first page, replacing the list instead of appending to it, then reports
 * the outcome to the load callback.
 */
package app.preset

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class RefreshPresetsSuspend(private val owner: PresetListController) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val previousCursor = owner.nextCursor
        // The cursor is cleared during the fetch. The old cursor is kept so a failure can restore
        // it.
        owner.nextCursor = null
        val result = owner.presetRepository.fetchPresets(null)
        scope.ensureActive()
        if (result.isSuccess) {
            owner.nextCursor = result.getOrNull()?.categoryId
            val items = result.getOrNull()!!.items
            owner.presetsFlow.value = items
            owner.hasMoreItems = owner.loadMoreStrategy.shouldLoadMore(owner.nextCursor.orEmpty(), items.isEmpty())
            // Reports success and whether the first page came back empty.
            owner.loadCallback?.onLoadFinished(true, items.isEmpty())
        } else {
            owner.nextCursor = previousCursor
            // On failure the shown list is left as it was, and the callback receives (false,
            // true).
            owner.loadCallback?.onLoadFinished(false, true)
        }
    }
}
