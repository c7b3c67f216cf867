package us.renbenix.pgops.delegate

import app.flow.error.emitErrorResult
import us.renbenix.pgops.cache.OpsCacheManager
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import opsapi.OpsApiHolder
import retrofit2.CallbackAdapter

class CategoryDigestCollector(
    private val categoryId: String,
    private val owner: CallbackAdapter
) {

    /**
     * Failures of the digest request go to ErrorResultEmitter, which writes to the same collector
     * as successful results.
     */
    suspend fun collectInto(collector: FlowCollector<Any?>) =
        // The digest's valid plans are fetched in detail (TaggedFlow's kind 16 collects through
        // CategoryDetailCollector) and end as groups (DispatchingCollector's kind 14); those two
        // merged classes wait on other parts of the program, so their roles are called here.
        flow<Any?> { OpsApiHolder.api.getCategoriesDigest(categoryId, null).collect(CategoryDetailCollector(this, owner)) }
            .catch { collector.emitErrorResult(1, it) }
            .collect(CategoryGroupCollector(owner.target as OpsCacheManager, collector))
}
