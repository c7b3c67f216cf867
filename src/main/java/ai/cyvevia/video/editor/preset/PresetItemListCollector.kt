/*
 * Maps each category entity to a PresetIdItem built from its id and title, keeps the order, and
 * forwards the list.
 */
package ai.cyvevia.video.editor.preset

import app.data.entity.CategoryEntity
import kotlinx.coroutines.flow.FlowCollector

class PresetItemListCollector(private val collector: FlowCollector<List<PresetIdItem>>) : FlowCollector<List<CategoryEntity>> {
    override suspend fun emit(value: List<CategoryEntity>) {
        collector.emit(value.map { PresetIdItem(it.id, it.titleName) })
    }
}
