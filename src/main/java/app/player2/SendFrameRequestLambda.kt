/*
 * Returns a coroutine block that sends name into owner.frameRequests, suspending if needed.
 */
package app.player2

import kotlinx.coroutines.CoroutineScope

internal fun sendFrameRequest(owner: UnityEffectBridge, name: String): suspend CoroutineScope.() -> Unit = {
    owner.frameRequests.send(name)

}
