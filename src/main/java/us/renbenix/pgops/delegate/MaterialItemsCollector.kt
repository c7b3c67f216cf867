package us.renbenix.pgops.delegate

import app.base.BaseItem
import holder.ConverterHolder
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pgops.model.OpsMaterial
import us.renbenix.pgops.model.OpsMaterialPlanDetail

/**
 * The end of a position's material list (MaterialListLoader): the fetched materials are turned
 * into list items by the converter that MaterialApi set (ConverterHolder), each with the category of the plan
 * detail that names it, and emitted as one successful Result.
 */
class MaterialItemsCollector(private val collector: FlowCollector<Any?>) :
    FlowCollector<Pair<List<OpsMaterial>, List<OpsMaterialPlanDetail>>> {

    override suspend fun emit(value: Pair<List<OpsMaterial>, List<OpsMaterialPlanDetail>>) {
        val (materials, details) = value
        val categories = details.associate { it.id to it.categoryId }
        val parser = ConverterHolder.converter
        val items = ArrayList<BaseItem>()
        for (material in materials) {
            if (parser != null) {
                items.add(parser.convertMaterial(material, categories[material.id]))
            }
        }
        collector.emit(Result.success(items))
    }
}
