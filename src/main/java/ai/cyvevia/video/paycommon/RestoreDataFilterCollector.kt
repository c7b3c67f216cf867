/*
 * Narrows each list of restore records to the one matching a fixed order id.
 */
package ai.cyvevia.video.paycommon

import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取 [orderId] 对应的 [RestoreData]
 */
class RestoreDataFilterCollector(
    private val collector: FlowCollector<RestoreData?>,
    private val orderId: String,
) : FlowCollector<List<RestoreData>> {

    override suspend fun emit(value: List<RestoreData>) {
        // Emits the first match, so with duplicate ids the earliest wins; emits null when none
        // matches.
        collector.emit(value.firstOrNull { it.orderId == orderId })
    }
}
