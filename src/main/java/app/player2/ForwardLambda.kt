package app.player2

import kotlinx.coroutines.CoroutineScope

/**
 * Wraps owner.suspendUntilMethodCompleted(name) as a block to launch in a scope.
 */
internal fun forward(owner: UnityEffectBridge, name: String): suspend CoroutineScope.() -> Unit = {
    owner.suspendUntilMethodCompleted(name)

}
