/*
 * Under the owner's media lock, finds the highest-version stored entry for an origin and returns
 * its media plus any related media, along with that version. If at least one media loads, the ids
 * are cached under (origin, version).
 */
package app.media.cache

import com.dormelia.cyvevia.datasource.local.media.FileMedia
import kotlinx.coroutines.sync.withLock

internal data class FindLargestAction(
    private val owner: LocalMediaRepository,
    private val origin: String,
) {
    suspend fun run(): Pair<List<FileMedia>, Int>? {
        return owner.mediaLock.withLock {
            val origin = origin
            // Picks the entry with the highest version
            val resource = owner.uriDao.getMediaUris(origin).maxByOrNull { it.version } ?: return null
            val version = resource.version
            val relatedId = resource.relatedId
            val mediaId = resource.mediaId
            // The non-local return leaves run with the result; an empty list becomes null and
            // leaves the cache unchanged.
            return buildList<FileMedia> {
                owner.getMedia(mediaId)?.let(::add)
                if (relatedId != null) {
                    owner.getMedia(relatedId)?.let(::add)
                }
            }.takeIf(List<FileMedia>::isNotEmpty)?.also {
                owner.resourceCache[origin to version] = mediaId to relatedId
            }?.let { it to version }
        }
    }
}
