/*
 * Loads a material-list digest, gathers the items of plans whose period is current, and fetches
 * material details for every key found by walking each item's plan tree. Each digest value becomes
 * one pair of fetched materials and source details for MaterialItemsCollector. Upstream failures
 * are emitted as an error result tagged 2.
 */
package us.renbenix.pgops.delegate

import app.flow.error.emitErrorResult
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import opsapi.OpsApiHolder
import ops.plan.PlanTreeWalk
import us.renbenix.pgops.error.DataAlreadyExistException

class MaterialListLoader(private val planId: String) {
    suspend fun collectInto(collector: FlowCollector<Any?>) {
        OpsApiHolder.api.getMaterialListDigest(planId, null, null)
            .flatMapConcat { value ->
                val details = value.items
                    .filter { it.period.isWithinPeriod() }
                    .flatMap { it.items }

                // The set makes a key reached through several trees get requested once. An empty
                // set throws, skipping every request.
                val keys = details
                    .flatMap { detail -> PlanTreeWalk(detail).walk().map(DetailKeyMapper.MATERIAL_KEY) }
                    .toSet()
                    .takeUnless { it.isEmpty() }
                    ?: throw DataAlreadyExistException("data already exist")

                // material details are requested in parallel batches of 100 keys
                val materials = coroutineScope {
                    // Each chunk of up to 100 keys becomes one request, so 250 keys give calls of
                    // 100, 100 and 50. All are awaited before flattening, and a null response adds
                    // no items.
                    keys.chunked(100)
                        .map { chunk ->
                            ensureActive()
                            async {
                                val args = chunk.joinToString(",")
                                val total = chunk.size
                                val count = keys.size
                                OpsApiHolder.api.getMaterialDetail(args)
                            }
                        }
                        .awaitAll()
                        .flatMap { it?.items ?: emptyList() }
                }

                flow { emit(Pair(materials, details)) }
            }
            .catch { collector.emitErrorResult(2, it) }
            .collect(MaterialItemsCollector(collector))
    }
}
