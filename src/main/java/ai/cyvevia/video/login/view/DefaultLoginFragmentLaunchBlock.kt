/*
 * Runs the collect block for `$this_launchAndCollectIn` only while `$owner` is at least
 * `$minActiveState`, restarting collection each time that state is reached again.
 */
package ai.cyvevia.video.login.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class DefaultLoginFragmentLaunchBlock(
    val `$owner`: LifecycleOwner,
    val `$minActiveState`: Lifecycle.State,
    val `$this_launchAndCollectIn`: Flow<Any?>,
    val `this$0`: DefaultLoginFragment
) {
    public suspend operator fun invoke(scope: CoroutineScope) {
        val block = DefaultLoginFragmentCollectBlock(`$this_launchAndCollectIn`, `this$0`)
        // The block is built once and reused on every restart; repeatOnLifecycle cancels it when
        // the state drops below `$minActiveState` and suspends until the owner is destroyed.
        `$owner`.repeatOnLifecycle(`$minActiveState`) { block(this) }
    }
}
