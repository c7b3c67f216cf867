/*
 * Flow error handler that swallows the throwable and emits nothing to the collector.
 */
package app.region2

import kotlinx.coroutines.flow.FlowCollector

class FlowErrorHandlerLambda : suspend (FlowCollector<Any>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any>, error: Throwable) {
        // 忽略异常
    }
}
