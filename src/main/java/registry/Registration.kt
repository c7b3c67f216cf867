package registry

/** One registered decoder: the data class it reads and the resource class it produces. */
class Registration(val dataClass: Class<*>, val resourceClass: Class<*>)
