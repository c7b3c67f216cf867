/*
 * Collects the flow into a LoginStateCollector built with the fragment and the number 8, starting
 * collection when the owner reaches the given state and cancelling it below that.
 */
package ai.cyvevia.video.login.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend fun <T> CoroutineScope.collectLoginState6(
    flow: Flow<T>,
    fragment: DefaultLoginFragment
): Unit =
    flow.collect(LoginStateCollector(this, fragment, 8))

internal suspend fun <T> LifecycleOwner.observeLoginState6(
    state: Lifecycle.State,
    flow: Flow<T>,
    fragment: DefaultLoginFragment
): Unit =
    repeatOnLifecycle(state) {
        // The collector receives this block's scope, so it is created fresh each time the
        // lifecycle re-enters the state.
        collectLoginState6(flow, fragment)
    }
