package us.renbenix.cyvevia.repository.media

import builtin.BuiltInMedia
import app.media.cache.Media
import app.media.cache.MediaResource
import app.media.cache.Resource
import com.dormelia.cyvevia.datasource.local.media.FileMedia

/**
 * The find and getMedia calls return at once and may yield null; every other member suspends.
 */
interface MediaRepository {
    fun findMedia(media: String): BuiltInMedia?
    suspend fun getMediaResource(
        media: String
    ): MediaResource?

    /** Removes the stored media of (media, version); returns the brief rows removed with it. */
    suspend fun getThumbnail(
        media: String,
        width: Int?
    ): Int

    fun getMedia(path: String): FileMedia?
    suspend fun saveMedia(media: Media): List<FileMedia>
    suspend fun getMediaList(
        mime: String,
        type: Int,
    ): List<FileMedia>

    suspend fun getMediaGroup(media: String): Pair<List<FileMedia>, Int>?
    suspend fun listFiles(media: String): List<Int>

    suspend fun createMedia(
        scale: Float,
        frames: Int
    ): FileMedia?

    suspend fun storeMedia(media: String): Pair<String, Int>?
    suspend fun findLinkedMedia(media: String): FileMedia?
    suspend fun saveMediaGroup(
        media: String,
        original: MediaResource?,
        caches: List<FileMedia>,
        version: Int
    )

    suspend fun exportMedia(
        media: String,
        resource: Resource,
        version: Int
    )

    suspend fun isMediaReady(sessionId: Int): Boolean
    suspend fun copyMedia(from: String, to: String?): FileMedia?
}
