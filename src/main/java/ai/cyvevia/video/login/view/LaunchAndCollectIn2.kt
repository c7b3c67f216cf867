/*
 * Suspends until the owner's lifecycle is destroyed, so call it from a coroutine that can stay
 * suspended that long.
 */
package ai.cyvevia.video.login.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * 角色：在生命周期达到minActiveState时重复启动Flow的收集
 */
suspend fun LifecycleOwner.launchAndCollectIn2(
    minActiveState: Lifecycle.State,
    flow: Flow<LoginUIState>,
    view: DefaultLoginFragment
) {

    // Dropping below minActiveState cancels this collection, and re-entering that state starts a
    // new one.
    repeatOnLifecycle(minActiveState) {
        launchAndCollectIn2Collect(flow, view)
    }


}
