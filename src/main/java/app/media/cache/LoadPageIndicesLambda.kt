/*
 * Returns the version of every stored URI row for a key, read under the media lock.
 */
package app.media.cache

import kotlinx.coroutines.sync.withLock

internal suspend fun LocalMediaRepository.loadPageIndices(key: String): List<Int> = mediaLock.withLock {
    uriDao.getMediaUris(key).map { it.version }
}
