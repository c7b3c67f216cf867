package ai.cyvevia.video.editor.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collection is cancelled when owner drops below minActiveState and restarts from scratch when it
 * returns; cancelling the returned Job ends it.
 */
internal fun <T> Flow<T>.launchAndCollectIn(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    action: suspend CoroutineScope.(value: T) -> Unit
) = owner.lifecycleScope.launch {
    // Repeat when the lifecycle is active state or greater, and cancel when it's not.
    owner.repeatOnLifecycle(minActiveState) {
        val scope = this
        collect { value -> scope.action(value) }
    }
}
