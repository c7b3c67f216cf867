/*
 * Forwards each value it receives to the downstream collector as that value's property, read
 * through the given KProperty1.
 */
package ai.cyvevia.video.editor.utils

import kotlin.reflect.KProperty1
import kotlinx.coroutines.flow.FlowCollector

class PropertyMappingCollector<T, R>(
    private val downstream: FlowCollector<R>,
    private val property: KProperty1<T, R>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(property.get(value))
    }
}
