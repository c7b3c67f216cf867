/*
 * Runs OaidManager.fetchOaid as a flow, feeds each emitted state to AppEventCollector, and
 * suspends until fetching ends.
 */
package ai.cyvevia.video

import kotlinx.coroutines.flow.flow
import oaid.OaidManager
import oaid.OaidState

class CollectEventsLambda(private val app: App) {

    suspend operator fun invoke() {
        flow<OaidState> { OaidManager.fetchOaid(app, this) }.collect(AppEventCollector(app))
    }

}
