package app.player2

import kotlinx.coroutines.CoroutineScope

/**
 * Wraps owner.awaitWaiter(name) as a block to launch in a scope.
 */
internal fun forward(owner: EffectEngine, name: String): suspend CoroutineScope.() -> Unit = {
    owner.awaitWaiter(name)

}
