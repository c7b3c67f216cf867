/*
 * Loads the next page of presets for the controller. It fetches from the saved cursor. On success
 * it stores the new cursor, appends the page to the list flow and recomputes hasMoreItems.
 */
package app.preset

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class LoadPresetsSuspend(private val owner: PresetListController) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val result = owner.presetRepository.fetchPresets(owner.nextCursor)
        // Stops here if the scope was cancelled during the fetch, so a page from a cancelled load
        // is never appended.
        scope.ensureActive()
        if (result.isSuccess) {
            owner.nextCursor = result.getOrNull()?.categoryId
            val items = result.getOrNull()!!.items
            // Append the next page to the items already shown
            owner.presetsFlow.value = owner.presetsFlow.value + items
            // A null cursor is passed to the strategy as an empty string, together with whether
            // this page was empty.
            owner.hasMoreItems = owner.loadMoreStrategy.shouldLoadMore(owner.nextCursor.orEmpty(), items.isEmpty())
        } else {
            owner.loadCallback
        }
    }
}
