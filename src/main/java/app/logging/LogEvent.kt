package app.logging

import us.renbenix.pgcollect.cache.EventTypeContract

/**
 * Event with its id and payload.
 */
class LogEvent (
	val eventId: String,
	val data: Any,
): EventTypeContract
