package com.dormelia.cyvevia.datasource.remote

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A material position's online flow seen as its list: each Result of materials is emitted as the
 * list it holds, a failed one as an empty list (kind 0, the home page's what's-new position).
 */
class MappedMaterialFlow(private val upstream: Flow<Any?>, private val kind: Int) : Flow<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect { value ->
            collector.emit((value as Result<List<Any?>>).getOrNull() ?: emptyList<Any?>())
        }
    }
}
