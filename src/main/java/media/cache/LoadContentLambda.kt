package media.cache

import app.timeline2.Layer2
import kotlinx.coroutines.sync.withLock

/**
 * Looks up the layer's content in the media explorer and records the first value of the result
 * in the cache under the layer's guid.
 */
class LoadContentLambda(private val item: Layer2, private val cache: MediaTagCache) {

    suspend operator fun invoke() {
        // Without content or a name the cache is left unchanged.
        val content = item.content ?: return
        val contentName = content.name ?: return

        val value = cache.mediaExplorer.resolveMediaKey(contentName)

        // Replaces any values under the guid with one element.
        value?.first?.let { cache.mutex.withLock { cache.entries[item.guid] = mutableSetOf(it) } }

    }

}
