package app.cache

import java.util.LinkedList

/** Events recorded before the reporter is set up, oldest first, replayed once it is. */
class CacheQueue {
    val cache = LinkedList<Any>()
}
