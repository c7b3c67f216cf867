package us.renbenix.pgops.delegate

import ai.cyvevia.datastore.TaggedFlow
import app.sync.DispatchingCollector
import app.flow.error.ErrorResultEmitter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import opsapi.OpsApiHolder
import retrofit2.CallbackAdapter as q_2

class CategoryDigestCollector(
    private val categoryId: String,
    private val owner: q_2
) {

    /**
     * Failures of the digest request go to ErrorResultEmitter, which writes to the same collector
     * as successful results.
     */
    suspend fun collectInto(collector: FlowCollector<Any>) =
        TaggedFlow(OpsApiHolder.api.getCategoriesDigest(categoryId, null), owner, 16)
            .catch(ErrorResultEmitter(collector, null, 1))
            .collect(DispatchingCollector(14, owner, collector))
}
