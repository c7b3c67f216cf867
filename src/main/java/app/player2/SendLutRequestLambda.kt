/*
 * Returns a coroutine block that sends name into owner.lutRequests, suspending if needed.
 */
package app.player2

import kotlinx.coroutines.CoroutineScope

internal fun sendLutRequest(owner: UnityEffectBridge, name: String): suspend CoroutineScope.() -> Unit = {
    owner.lutRequests.send(name)

}
