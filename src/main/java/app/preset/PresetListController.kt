/*
 * Holds the state of a paged preset list: the cursor for the next page, the items as a state flow,
 * and whether more pages exist. The load and refresh blocks read the repository and write these
 * fields. updateSelection rewrites the list when an item's selection changes.
 */
package app.preset

import ai.cyvevia.video.editor.preset.model.PresetSelectedState
import ai.cyvevia.video.editor.preset.view.presetlist.PresetListController.LoadCallback
import ai.cyvevia.video.editor.preset.view.presetlist.PresetListController.LoadMoreStrategy
import ai.cyvevia.video.editor.preset.view.presetlist.PresetListController.PageSource
import app.editor.timeline.PresetItemUIData
import ai.cyvevia.video.editor.preset.model.Unselected
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class PresetListController(
    val coroutineScope: CoroutineScope,
    val presetRepository: PageSource
) {
    /**
     * Null means the next fetch starts from the first page. Refresh clears it before fetching.
     */
    var nextCursor: String? = null
    val presetsFlow = MutableStateFlow(listOf<PresetItemUIData>())
    val presets = presetsFlow.asStateFlow()
    /**
     * Starts true and is recomputed by the load strategy after each successful fetch.
     */
    var hasMoreItems = true
    var refreshJob: Job? = null
        get() = field
        set(value) {
            field = value
        }
    var loadMoreJob: Job? = null
    var loadCallback: LoadCallback? = null
    /** Told (loading, failed) when a load starts and ends. */
    var stateListener: ((Boolean, Boolean) -> Unit)? = null
    /**
     * Decides from the cursor and from whether the page was empty if paging should continue.
     */
    var loadMoreStrategy: LoadMoreStrategy = PresetLoadMoreStrategy.NON_BLANK

    /**
     * Builds a new list rather than mutating the old one, so the state flow emits. The item at
     * index i gets the given state and is disabled.
     */
    fun updateSelection(i: Int, state: PresetSelectedState) {
        presetsFlow.value = presetsFlow.value.mapIndexed { index, item ->
            when {
                i == index -> item.copy(enabled = false, selectedState = state)
                // A Selected state also resets every other item to Unselected and disables it, so
                // selecting index 2 of 4 changes all four items. Other states leave the rest
                // untouched.
                state is PresetSelectedState.Selected ->
                    item.copy(enabled = false, selectedState = Unselected.INSTANCE)
                else -> item
            }
        }
    }
}
