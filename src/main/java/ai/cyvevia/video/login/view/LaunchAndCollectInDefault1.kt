/*
 * Lifecycle-bound collection that delegates to launchAndCollectInDefault1Collect; the call
 * suspends until the owner is destroyed.
 */
package ai.cyvevia.video.login.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun LifecycleOwner.launchAndCollectInDefault1(
    minActiveState: Lifecycle.State,
    flow: Flow<LoginUIState>,
    view: DefaultLoginFragment
) {

    // Below minActiveState the collection is cancelled and the view receives nothing; returning to
    // the state restarts it.
    repeatOnLifecycle(minActiveState) {
        launchAndCollectInDefault1Collect(flow, view)

    }


}
