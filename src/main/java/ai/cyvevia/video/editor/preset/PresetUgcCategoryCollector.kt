/*
 * Turns UGC category items into tab items and forwards them, keeping only items that have a parent
 * id.
 */
package ai.cyvevia.video.editor.preset

import ai.video.cyvevia.api.preset.data.PresetUgcCategory
import kotlinx.coroutines.flow.FlowCollector

class PresetUgcCategoryCollector(private val collector: FlowCollector<List<PresetUgcCategoryItem>>) : FlowCollector<List<PresetUgcCategory.Item>> {
    override suspend fun emit(value: List<PresetUgcCategory.Item>) {
        // A null, empty or blank parent id drops the item.
        val filtered = value.filter { !it.parentId.isNullOrBlank() }
        // ppName is used when it is non-null; otherwise name is used.
        collector.emit(filtered.map { PresetUgcCategoryItem(it.itemId, it.ppName ?: it.name) })
    }
}

/** The category item's id, under the name the collector reads. */
private val PresetUgcCategory.Item.itemId: String get() = id
