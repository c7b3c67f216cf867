/*
 * Stores a batch of file media for one key and page. The first two media ids become the page's URI
 * row, and the optional resource info becomes a brief row. All cache and database writes happen
 * together under the media lock.
 */
package app.media.cache

import com.dormelia.cyvevia.datasource.local.media.FileMedia
import kotlinx.coroutines.sync.withLock
import app.data.entity.MediaBriefEntity
import app.data.entity.MediaUriEntity

internal suspend fun LocalMediaRepository.storeMediaBatch(
    media: List<FileMedia>,
    key: String,
    page: Int,
    info: MediaResource?
) {
    val urls = media.map { it.mediaId }
    // An empty batch writes nothing at all.
    if (urls.isEmpty()) return
    // With a single item the second id is null; for example, [a] gives a to null.
    val mainUrl = urls.first() to urls.getOrNull(1)
    val uriEntity = MediaUriEntity(key, mainUrl.first, mainUrl.second, page)
    // Built outside the lock, so only the writes below hold it.
    val briefEntity = info?.let {
        MediaBriefEntity(
            uri = key,
            type = it.type.value,
            width = it.width,
            height = it.height,
            frameCount = it.frameCount,
            frameRate = it.frameRate,
            duration = it.duration,
            sampleRate = it.sampleRate,
            sampleFormat = it.sampleFormat
        )
    }
    mediaLock.withLock {
        media.forEach { fileMediaCache[it.mediaId] = it }
        uriDao.insertMediaResourceUri(uriEntity)
        briefEntity?.let { briefDao.insertMediaResourceBrief(it) }
        // Stored under the same key-and-page pair that resolveMediaKey returns.
        resourceCache[key to page] = mainUrl
    }
}
