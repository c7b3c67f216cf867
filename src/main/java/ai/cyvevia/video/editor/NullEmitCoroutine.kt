/*
 * Emits a single null value to whatever flow collector it is invoked with.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.FlowCollector

internal object NullEmitCoroutine : suspend (FlowCollector<Any?>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(null)
    }
}
