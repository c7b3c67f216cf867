/*
 * Adapts a VipInfo collector so each emitted UserInfo is passed on as only its vipInfo, which may
 * be null.
 */
package ai.cyvevia.video.editor

import app.account.UserInfo
import app.account.VipInfo
import kotlinx.coroutines.flow.FlowCollector

internal class MapFlowCollector(val collector: FlowCollector<VipInfo?>) : FlowCollector<UserInfo> {
    override suspend fun emit(value: UserInfo) {
        return collector.emit(value.vipInfo)
    }
}
