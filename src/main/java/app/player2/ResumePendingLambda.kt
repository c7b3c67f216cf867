/*
 * Returns a coroutine block that, under owner.waitersLock, removes the first pending waiter keyed
 * by id and resumes it with Unit.
 */
package app.player2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.resume

internal fun requestStop(owner: UnityEffectBridge, id: String?): suspend CoroutineScope.() -> Unit = {
    synchronized(owner.waitersLock) {
        val it = owner.pendingWaiters.firstOrNull { (k, c) -> k == (id ?: "") }
        if (it != null) {
            val (k, hook) = it
            // An entry without a continuation stays in the list.
            if (hook != null) {
                owner.pendingWaiters.remove(it)
                hook.resume(Unit)
            }
        }
    }
}
