package event

/** The layer [id] was picked on the track at [position]. */
class SelectEvent(val id: String?, val position: Int)
