/*
 * Lifecycle-bound collection that delegates to launchAndCollectInDefault2Collect and keeps its
 * caller suspended until the owner is destroyed.
 */
package ai.cyvevia.video.login.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun LifecycleOwner.launchAndCollectInDefault2(
    minActiveState: Lifecycle.State,
    flow: Flow<LoginUIState>,
    view: DefaultLoginFragment
) {

    // Each return to minActiveState collects the flow again, starting from a new subscription.
    repeatOnLifecycle(minActiveState) {
        launchAndCollectInDefault2Collect(flow, view)

    }
}
