package us.renbenix.pgops.delegate

import app.base.BaseItem
import holder.ConverterHolder
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pgops.model.OpsMaterial
import us.renbenix.pgops.model.OpsMaterialPlanDetail

/**
 * The end of a position's material list (MaterialListLoader): the fetched materials are turned
 * into list items by the converter that MaterialApi set (ConverterHolder), each with the category of the plan
 * detail that names it, and emitted as one successful Result. The answer is flat: each material's
 * children are the materials of its plan detail's relevancy, which the converter reads as its
 * subMaterial (an effect: effect material, package detail, its i18n and LUT files); only the
 * materials of the top-level details become items.
 */
class MaterialItemsCollector(private val collector: FlowCollector<Any?>) :
    FlowCollector<Pair<List<OpsMaterial>, List<OpsMaterialPlanDetail>>> {

    override suspend fun emit(value: Pair<List<OpsMaterial>, List<OpsMaterialPlanDetail>>) {
        val (materials, details) = value
        val categories = details.associate { it.id to it.categoryId }
        val byId = materials.associateBy { it.id }
        fun joined(detail: OpsMaterialPlanDetail): OpsMaterial? = byId[detail.id]?.also { material ->
            detail.relevancy.mapNotNull { joined(it) }.takeUnless { it.isEmpty() }?.let { material.subMaterial = it }
        }
        val parser = ConverterHolder.converter
        val items = ArrayList<BaseItem>()
        for (material in details.mapNotNull { joined(it) }) {
            if (parser != null) {
                items.add(parser.convertMaterial(material, categories[material.id]))
            }
        }
        collector.emit(Result.success(items))
    }
}
