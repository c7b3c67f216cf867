/*
 * Collects a flow into a LoginStateCollector built with the fragment and the number 5, running
 * only while the owner is at least in the given state.
 */
package ai.cyvevia.video.login.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend fun <T> CoroutineScope.collectLoginState3(
    flow: Flow<T>,
    fragment: DefaultLoginFragment
): Unit =
    flow.collect(LoginStateCollector(this, fragment, 5))

internal suspend fun <T> LifecycleOwner.observeLoginState3(
    state: Lifecycle.State,
    flow: Flow<T>,
    fragment: DefaultLoginFragment
): Unit =
    repeatOnLifecycle(state) {
        // The receiver here is the block's scope, which is cancelled when the lifecycle drops
        // below the state and is created again on return.
        collectLoginState3(flow, fragment)
    }
