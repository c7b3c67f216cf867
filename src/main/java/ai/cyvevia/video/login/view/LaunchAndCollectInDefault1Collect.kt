/*
 * Collects login UI states into a LoginStateCollector created with this scope and type 3; ends
 * when the flow completes or the scope is cancelled.
 */
package ai.cyvevia.video.login.view

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

suspend fun CoroutineScope.launchAndCollectInDefault1Collect(
    flow: Flow<LoginUIState>,
    view: DefaultLoginFragment
) {
        flow.collect(
            LoginStateCollector(
                this,
                view,
                type = 3
            )
        )
}
