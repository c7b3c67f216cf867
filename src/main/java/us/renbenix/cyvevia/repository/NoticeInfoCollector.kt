/*
 * Adapts a collector of title–text pairs so it accepts lists of remote titled templates,
 * converting each list element by element in order.
 */
package us.renbenix.cyvevia.repository

import kotlinx.coroutines.flow.FlowCollector
import remote.template.RemoteTitledTemplate
import app.replace3.TitleTextPair

class NoticeInfoCollector(
    private val downstream: FlowCollector<List<TitleTextPair>>,
) : FlowCollector<List<RemoteTitledTemplate>> {

    override suspend fun emit(value: List<RemoteTitledTemplate>) {
        downstream.emit(value.map { TitleTextPair(it.title, it.text) })
    }
}
