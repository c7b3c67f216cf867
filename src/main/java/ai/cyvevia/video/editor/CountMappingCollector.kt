/*
 * Maps each balance update to a badge state: a null update or an amount of 0 or less hides the
 * badge, while amount 3 gives CountBadgeVisible(3).
 */
package ai.cyvevia.video.editor

import juice.JuiceBalance
import kotlinx.coroutines.flow.FlowCollector

class CountMappingCollector(private val downstream: FlowCollector<CountBadgeState>) : FlowCollector<JuiceBalance?> {
    override suspend fun emit(update: JuiceBalance?) {
        val juiceAmount = update?.juiceAmount ?: 0
        val count = if (juiceAmount > 0) CountBadgeVisible(juiceAmount) else CountBadgeHidden
        downstream.emit(count)
    }
}
