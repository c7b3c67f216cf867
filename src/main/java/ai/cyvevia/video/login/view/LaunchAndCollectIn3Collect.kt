/*
 * Collects login UI states into a LoginStateCollector created with type 2, the only difference
 * from the type 1 helper.
 */
package ai.cyvevia.video.login.view

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

suspend fun CoroutineScope.launchAndCollectIn3Collect(
    flow: Flow<LoginUIState>,
    view: DefaultLoginFragment
) {
    flow.collect(
        LoginStateCollector(
            this,
            view,
            type = 2
        )
    )
}
