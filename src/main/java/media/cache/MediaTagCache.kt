/*
 * Keeps a map from string keys to string sets, with every read and write done while holding one
 * coroutine Mutex. findValues returns a copy of a key's set, and addRandomToken replaces the set
 * with a new one.
 */
package media.cache

import kotlinx.coroutines.sync.Mutex
import us.cyvevia.video.mediaexplorer.MediaExplorer
import java.util.UUID

/**
 * Mutex-guarded map from keys to sets of string values.
 */
class MediaTagCache(val mediaExplorer: MediaExplorer) {

    val mutex = Mutex()

    @Volatile
    var entries = LinkedHashMap<String, MutableSet<String>>()

    suspend fun findValues(key: String): List<String> {
        mutex.lock()
        try {
            return entries[key].orEmpty().toList()
        } finally {
            mutex.unlock(null)
        }
    }


    suspend fun addRandomToken(key: String): String {
        mutex.lock()
        try {
            val token = UUID.randomUUID().toString()
            // mutableSetOf keeps insertion order, so the new token comes before the older values
            // when the set is read.
            val set = mutableSetOf(token).apply {
                addAll(entries[key].orEmpty())
            }
            entries[key] = set
            return token
        } finally {
            mutex.unlock(null)
        }
    }

}
