/*
 * Fetches preset categories from the repository and emits their items as one list, or an empty
 * list when items is null.
 */
package ai.cyvevia.video.editor.preset

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun PresetCategoryCollector(
    viewModel: PresetPanelViewModel,
    collector: FlowCollector<List<Any>>
) {
    val result = viewModel.presetRepository.fetchCategories()
    val items = result.items

    val data: List<Any> = items
        ?: emptyList<Any>()

    collector.emit(data)
}
