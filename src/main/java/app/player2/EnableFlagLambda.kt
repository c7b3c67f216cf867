/*
 * Returns a coroutine block that sets owner.busyFlag to true through a compare-and-set retry loop.
 */
package app.player2

import kotlinx.coroutines.CoroutineScope

internal fun startJob(owner: UnityEffectBridge): suspend CoroutineScope.() -> Unit = {
    var prev: Boolean
    do {
        prev = owner.busyFlag.value
    } while (!owner.busyFlag.compareAndSet(prev, true))

}
