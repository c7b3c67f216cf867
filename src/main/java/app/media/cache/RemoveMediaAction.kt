/*
 * Under the owner's media lock, deletes an origin's stored entries (one version, or all of them
 * when version is null) and returns the count from deleting the origin's brief record. First it
 * resolves one entry, drops its media and related ids from the file media cache, and clears
 * matching resource cache keys.
 */
package app.media.cache

import kotlinx.coroutines.sync.withLock

internal data class RemoveMediaAction(
    private val owner: LocalMediaRepository,
    private val origin: String,
    private val version: Int?,
) {
    suspend fun run(): Int {
        return owner.mediaLock.withLock {
            val owner = owner
            val origin = origin
            val version = version
            // Without a version the first stored entry of the origin is removed
            val resource = if (version != null) {
                owner.uriDao.getMediaResourceUriByVersion(version, origin)
            } else {
                owner.uriDao.getMediaUris(origin).firstOrNull()
            }
            if (resource != null) {
                owner.localSource.queryMedia(resource.mediaId)
                owner.fileMediaCache.remove(resource.mediaId)
                val relatedId = resource.relatedId
                if (relatedId != null) {
                    owner.localSource.queryMedia(relatedId)
                    owner.fileMediaCache.remove(relatedId)
                }
                // A null version clears every cached key of the origin; otherwise only (origin,
                // version) is cleared.
                owner.resourceCache.entries.removeAll { (key, _) ->
                    key.first == origin && (version == null || key.second == version)
                }
            }
            // Deletion runs even when no entry was found above.
            if (version != null) {
                owner.uriDao.deleteMediaResourceUri(version, origin)
            } else {
                owner.uriDao.deleteMediaResourceUris(origin)
            }
            return owner.briefDao.deleteMediaResourceBrief(origin)
        }
    }
}
