/*
 * Collects login UI states and hands each one to a LoginStateCollector created with type 1; ends
 * when the flow completes or the scope is cancelled.
 */
package ai.cyvevia.video.login.view

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * 角色：在生命周期协程作用域内收集Flow，交给LoginStateCollector处理
 */
suspend fun CoroutineScope.launchAndCollectIn2Collect(
    flow: Flow<LoginUIState>,
    view: DefaultLoginFragment
) {

    flow.collect(
        LoginStateCollector(
            this,
            view,
            type = 1
        )
    )
}
