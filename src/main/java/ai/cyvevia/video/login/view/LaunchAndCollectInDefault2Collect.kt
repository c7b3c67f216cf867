/*
 * Collects login UI states into a LoginStateCollector created with this scope and type 4, building
 * a new collector for every collection run.
 */
package ai.cyvevia.video.login.view

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

suspend fun CoroutineScope.launchAndCollectInDefault2Collect(
    flow: Flow<LoginUIState>,
    view: DefaultLoginFragment
) {
        flow.collect(
            LoginStateCollector(
                this,
                view,
                type = 4
            )
        )
}
