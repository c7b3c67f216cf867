/*
 * Collects the flow into a LoginStateCollector built with the current scope, the fragment and the
 * number 7, and ties that collection to the owner's lifecycle through repeatOnLifecycle.
 */
package ai.cyvevia.video.login.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend fun <T> CoroutineScope.collectLoginState5(
    flow: Flow<T>,
    fragment: DefaultLoginFragment
): Unit =
    flow.collect(LoginStateCollector(this, fragment, 7))

internal suspend fun <T> LifecycleOwner.observeLoginState5(
    state: Lifecycle.State,
    flow: Flow<T>,
    fragment: DefaultLoginFragment
): Unit =
    repeatOnLifecycle(state) {
        // Collection stops when the flow completes or the lifecycle drops below the state,
        // whichever comes first.
        collectLoginState5(flow, fragment)
    }
