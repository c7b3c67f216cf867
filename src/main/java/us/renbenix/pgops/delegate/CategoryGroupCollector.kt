package us.renbenix.pgops.delegate

import app.cyvevia.convert.MaterialGroupDto
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import us.renbenix.pgops.cache.CacheSaveCoroutine
import us.renbenix.pgops.cache.OpsCacheManager
import us.renbenix.pgops.model.OpsCategory
import us.renbenix.pgops.model.OpsResultModel

/**
 * The end of a position's category digest (CategoryDigestCollector; DispatchingCollector's map of
 * category details): the categories' hashes are saved in the ops client's cache ([cacheOwner]) and the categories
 * are emitted as groups in a successful Result.
 */
class CategoryGroupCollector(private val cacheOwner: OpsCacheManager, private val collector: FlowCollector<Any?>) :
    FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val result = value as OpsResultModel<*>
        val categories = result.items as Iterable<OpsCategory>
        // If two categories share an id, the later hash wins.
        val destination = LinkedHashMap(categories.associate { category -> category.id to category.hash })
        cacheOwner.scope.launch {
            CacheSaveCoroutine(cacheOwner, destination).save()
        }
        // The cache save runs in its own scope and is not awaited, so mapped groups are
        // emitted at once, wrapped in Result.success.
        collector.emit(
            Result.success(categories.map { category ->
                MaterialGroupDto(
                    category.id,
                    category.name,
                    category.title,
                    category.parentId,
                    category.hash,
                    category.priority,
                    category.isTest,
                )
            }),
        )
    }
}
