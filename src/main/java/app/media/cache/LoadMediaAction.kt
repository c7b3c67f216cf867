/*
 * Under the owner's media lock, resolves the related media of a media id. A media that fails to
 * load, or has no origin, gives null. A cached pair whose first id matches is used first;
 * otherwise the stored entry is read.
 */
package app.media.cache

import com.dormelia.cyvevia.datasource.local.media.FileMedia
import kotlinx.coroutines.sync.withLock

internal data class LoadMediaAction(
    private val owner: LocalMediaRepository,
    private val mediaId: String,
) {
    suspend fun run(): FileMedia? {
        return owner.mediaLock.withLock {
            val mediaId = mediaId
            val media = owner.getMedia(mediaId) ?: return null
            val origin = media.origin ?: return null
            // Cached pairs are checked first, then the stored entry of the media
            val entry = owner.resourceCache.entries.firstOrNull {
                it.value.first == mediaId
            }
            if (entry != null) {
                val relatedId = entry.value.second
                // A null or empty related id in the cache falls through to the stored entry
                // instead of returning.
                if (!relatedId.isNullOrEmpty()) {
                    return owner.getMedia(relatedId)
                }
            }
            val brief = owner.uriDao.getMediaResourceUri(mediaId) ?: return null
            return brief.relatedId?.takeIf(String::isNotEmpty)
                ?.also {
                    // The key pairs the media's own origin with the entry's version.
                    owner.resourceCache[origin to brief.version] = brief.mediaId to it
                }
                ?.let(owner::getMedia)
        }
    }
}
