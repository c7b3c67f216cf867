/*
 * Reads the cached items for a key from FrameIndexCache, sorts them in place, stores them in the
 * owner's resourceCache and returns them, or returns null on a miss.
 */
package app.editor.singletrack

import cache.FrameIndexCache

internal class TrackDataLoader(
    private val key: String,
    private val owner: ManagedTrackResourceFetcher,
) {
    suspend fun load(): ArrayList<Any>? {
        val cached = FrameIndexCache.loadCached(key)
        val items = cached?.items
        if (items != null) {
            @Suppress("UNCHECKED_CAST") (items as MutableList<Comparable<Any>>).sort()
            owner.resourceCache.put(key, items)
            return items
        }
        return null
    }
}
