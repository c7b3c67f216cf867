/*
 * Lifecycle-bound collection of login UI states that delegates to launchAndCollectIn3Collect and
 * suspends until the owner is destroyed.
 */
package ai.cyvevia.video.login.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun LifecycleOwner.launchAndCollectIn3(
    minActiveState: Lifecycle.State,
    flow: Flow<LoginUIState>,
    view: DefaultLoginFragment
) {

    // Each entry into minActiveState starts a fresh collection, which is cancelled again when the
    // lifecycle drops below it.
    repeatOnLifecycle(minActiveState) {
        launchAndCollectIn3Collect(flow, view)
    }
}
