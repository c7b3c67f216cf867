/*
 * Returns a coroutine body that sends the player's position to its listener roughly every 30 ms
 * until it is cancelled.
 */
package app.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

fun PositionPollingLoop(owner: ExoVideoPlayer): suspend CoroutineScope.() -> Unit = {
    while (true) {
        owner.listener?.onPositionChanged(owner.player.currentPosition)
        delay(30)
    }
}
