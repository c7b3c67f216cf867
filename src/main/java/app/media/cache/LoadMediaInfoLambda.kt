/*
 * Reads the stored brief for a key under the media lock and turns it into a MediaResource, or
 * returns null when no brief is stored.
 */
package app.media.cache

import com.dormelia.cyvevia.datasource.local.media.LocalMediaDatasourceType
import kotlinx.coroutines.sync.withLock

internal suspend fun LocalMediaRepository.loadMediaInfo(key: String): MediaResource? = mediaLock.withLock {
    val entity = briefDao.getMediaResourceBrief(key) ?: return@withLock null
    // An unrecognised stored type value gives null here, so the resource below falls back to
    // Image.
    val type = LocalMediaDatasourceType.entries.firstOrNull { it.value == entity.type }
    MediaResource(
        type = type ?: LocalMediaDatasourceType.Image,
        width = entity.width,
        height = entity.height,
        frameCount = entity.frameCount,
        frameRate = entity.frameRate,
        duration = entity.duration,
        sampleRate = entity.sampleRate,
        sampleFormat = entity.sampleFormat
    )
}
