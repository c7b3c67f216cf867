package us.renbenix.cyvevia.repository.media

import builtin.BuiltInMedia
import app.media.cache.Media
import app.media.cache.MediaResource
import com.dormelia.cyvevia.datasource.local.media.FileMedia

/**
 * The find* calls return at once and may yield null; every other member suspends and returns Any?,
 * so callers cast the result themselves.
 */
interface MediaRepository {
    fun findBuiltInMedia(media: String): BuiltInMedia?
    suspend fun loadBuiltInMedia(
        media: String
    ): Any?

    suspend fun loadThumbnail(
        media: String,
        width: Int?
    ): Any?

    fun findFileMedia(path: String): FileMedia?
    suspend fun saveMedia(media: Media): Any?
    suspend fun openResume(
        mime: String,
        type: Int,
    ): Any?

    suspend fun loadResume(media: String): Any?
    suspend fun loadCache(media: String): Any?

    suspend fun scaleMedia(
        scale: Float,
        frames: Int
    ): Any?

    suspend fun loadDuration(media: String): Any?
    suspend fun loadSampleRate(media: String): Any?
    suspend fun updateResource(
        media: String,
        original: MediaResource,
        caches: List<*>,
        version: Int
    ): Any?

    suspend fun updateResource2(
        media: String,
        resource: MediaResource,
        version: Int
    ): Any?

    suspend fun observeReady(sessionId: Int): Any?
    suspend fun copyMedia(from: String, to: String): Any?
}
