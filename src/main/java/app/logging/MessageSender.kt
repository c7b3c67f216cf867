package app.logging

import app.queue.LogCollectQueue
import kotlinx.coroutines.CoroutineScope

/**
 * Puts one log line into the log queue.
 */
class MessageSender(
	private val message: String,
	private val channel: LogCollectQueue,
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		// A message equal to the end marker would close the current file.
		channel.primary.put(message)
	}
}
