package ai.cyvevia.video.editor.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlin.reflect.KProperty1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Runs action only while owner is at least minActiveState, through launchAndCollectIn, and returns
 * that Job.
 */
internal fun <T, R> Flow<T>.onEach(
    prop: KProperty1<T, R>,
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    action: suspend CoroutineScope.(value: R) -> Unit
) = map { prop.get(it) }.distinctUntilChanged()
    .launchAndCollectIn(owner, minActiveState, action)

/** [onEach] with a selector function in place of a property. */
internal fun <T, R> Flow<T>.onEach(
    selector: (T) -> R,
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    action: suspend CoroutineScope.(value: R) -> Unit
) = map { selector(it) }.distinctUntilChanged()
    .launchAndCollectIn(owner, minActiveState, action)

/**
 * Runs action for each value that [areEquivalent] tells apart from the one before, only while owner
 * is at least minActiveState, through launchAndCollectIn.
 */
internal fun <T> Flow<T>.onEachLaunchAndCollectIn(
    areEquivalent: (old: T, new: T) -> Boolean,
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    action: suspend CoroutineScope.(value: T) -> Unit
) = distinctUntilChanged(areEquivalent).launchAndCollectIn(owner, minActiveState, action)
