package app.logging

import app.queue.LogCollectQueue
import kotlinx.coroutines.CoroutineScope

/**
 * Puts the end-of-stream marker into the log queue.
 */
class EofSender(
	private val channel: LogCollectQueue,
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		// This string must equal the marker LogWriterTask checks, because it closes the current
		// file.
		channel.primary.put("---EOF---")
	}
}
