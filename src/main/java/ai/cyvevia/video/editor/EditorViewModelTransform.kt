/*
 * Forwards every upstream value unchanged to the receiving collector and suspends until upstream
 * completes.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Boolean>.transformCollect(upstream: Flow<Boolean>) {
    upstream.collect(object : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            this@transformCollect.emit(value)
        }
    }) }
