/*
 * Forwards only the non-null third element of each incoming Triple to the wrapped collector;
 * values must be Triples or the cast throws.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.FlowCollector

/**
 * 从三元组中过滤：只有 Triple.third 不为 null 时才 emit
 */
class ThirdElementFilter(private val collector: FlowCollector<Any?>) :
    FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        (value as Triple<*, *, *>).let { triple ->
            if (triple.third != null) {
                collector.emit(triple.third)
            }
        }
    }
}
