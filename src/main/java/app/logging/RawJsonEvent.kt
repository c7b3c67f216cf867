package app.logging

import us.renbenix.pgcollect.cache.EventTypeContract

/** An event given as a JSON object, kept until the reporter is set up. */
class RawJsonEvent(val json: String) : EventTypeContract
