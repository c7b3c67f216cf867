/*
 * Maps a media id or related id back to its key and page, searching the in-memory cache before the
 * URI table.
 */
package app.media.cache

import kotlinx.coroutines.sync.withLock

internal suspend fun LocalMediaRepository.resolveMediaKey(requestKey: String): Pair<String, Int>? = mediaLock.withLock {
    resourceCache.entries.find { (_, value) ->
        value.first == requestKey || value.second == requestKey
    }?.let {
        return@withLock it.key
    }
    // A database hit is cached below so that later lookups for the same ids skip the query.
    val uri = uriDao.getMediaResourceUri(requestKey) ?: return@withLock null
    val (mid, relatedId) = uri.uri to uri.version
    resourceCache[mid to relatedId] = uri.mediaId to uri.relatedId
    mid to relatedId
}
