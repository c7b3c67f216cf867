/*
 * Resolves media by key or id, imports files into local storage and records groups of stored
 * media, keeping in-memory maps of earlier lookups so repeated reads skip the data sources.
 * Suspending reads switch to Dispatchers.IO and hand the work to action objects or helpers that
 * receive this repository, reaching its sources, DAOs, caches and lock through the internal
 * fields. Saving imports each resource through the local datasource, then stores the type-ordered
 * list as one batch through saveMediaGroup or storeMediaBatch.
 */
package app.media.cache

import builtin.BuiltInMedia
import com.dormelia.cyvevia.datasource.local.media.FileMedia
import com.dormelia.cyvevia.datasource.local.media.LocalMediaDatasource
import com.dormelia.cyvevia.datasource.local.media.LocalMediaDatasourceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import us.cyvevia.video.builtindatasource.BuildInMediaType
import us.cyvevia.video.builtindatasource.BuiltInMediaDatasource
import us.renbenix.cyvevia.database.dao.MediaResourceBriefDao
import us.renbenix.cyvevia.database.dao.MediaResourceUriDao
import us.renbenix.cyvevia.repository.media.MediaRepository
import java.io.File
import java.util.UUID

class LocalMediaRepository(
    internal val localSource: LocalMediaDatasource,
    internal val uriDao: MediaResourceUriDao,
    internal val briefDao: MediaResourceBriefDao,
    internal val builtInSource: BuiltInMediaDatasource
) : MediaRepository {
    /** (uri, version) -> (mediaId, relatedId) of the stored rows already read. */
    internal val resourceCache = mutableMapOf<Pair<String, Int>, Pair<String, String?>>()
    /**
     * Media id to the file record already fetched, filled by getMedia and copyMedia.
     */
    internal val fileMediaCache = mutableMapOf<String, FileMedia>()
    /**
     * Built-in media name to its entry, filled by findMedia when a lookup succeeds.
     */
    internal val briefByKeyCache = mutableMapOf<String, BuiltInMedia>()
    /**
     * Held by addMedia and every stored-row action so that they run one at a time.
     */
    internal val mediaLock = Mutex()

    /**
     * Only hits are cached, so an unknown key rescans the built-in list on every call.
     */
    override fun findMedia(key: String): BuiltInMedia? {
        return briefByKeyCache[key]
            ?: builtInSource.getCachedMedia().firstOrNull { it.name == key }
                ?.also { briefByKeyCache[key] = it }
    }

    override suspend fun getMediaResource(key: String): MediaResource? =
        withContext(Dispatchers.IO) {
            loadMediaInfo(key)
        }

    override suspend fun getThumbnail(mediaId: String, flags: Int?): Int =
        withContext(Dispatchers.IO) {
            RemoveMediaAction(this@LocalMediaRepository, mediaId, flags).run()
        }

    /**
     * A null from the datasource is not cached, so a missing id reaches localSource on each call.
     */
    override fun getMedia(mediaId: String): FileMedia? {
        return fileMediaCache[mediaId]
            ?: localSource.getMediaById(mediaId)?.also { fileMediaCache[mediaId] = it }
    }

    override suspend fun saveMedia(media: Media): List<FileMedia> {
        // An empty uri imports and stores nothing and yields an empty list.
        if (media.uri.isEmpty()) return emptyList()
        val results = mutableListOf<FileMedia>()
        for (resource in media.effective) {
            val item = localSource.importMedia(
                file = resource.file,
                type = resource.type,
                id = resource.mediaId,
                name = media.uri
            )
            if (item != null) results.add(item)
        }
        // Saved and returned in ascending type order (image, video, audio): the main media first.
        val sorted = results.sortedWith(compareBy { it.type })
        // Any failed import drops the whole group: with two resources and one import returning
        // null, sorted has size 1, not 2, so no group is stored and an empty list is returned.
        if (sorted.size != media.effective.size || sorted.isEmpty()) return emptyList()
        // The group is stored under the media uri with its original resource and version.
        saveMediaGroup(media.uri, media.original, sorted, media.version)
        return sorted
    }

    override suspend fun getMediaList(key: String, i: Int): List<FileMedia> =
        withContext(Dispatchers.IO) {
            LoadMediaListAction(this@LocalMediaRepository, i, key).run()
        }

    override suspend fun getMediaGroup(key: String): Pair<List<FileMedia>, Int>? =
        withContext(Dispatchers.IO) {
            FindLargestAction(this@LocalMediaRepository, key).run()
        }

    override suspend fun listFiles(key: String): List<Int> =
        withContext(Dispatchers.IO) {
            loadPageIndices(key)
        }

    override suspend fun createMedia(value: Float, interval: Int): FileMedia? {
        val found = builtInSource.queryMedia(value, interval) ?: return null
        // first throws if no cached built-in entry has the Image type.
        val brief = builtInSource.getCachedMedia().first { it.type == BuildInMediaType.Image }
        // The version is the second part of the resolved key for that name, or 0 when the name
        // does not resolve.
        val version = storeMedia(brief.name)?.second ?: 0
        // The request is built as an Image, and only the first saved record is returned, or null
        // if saving yielded nothing.
        return saveMedia(found.buildRequest(LocalMediaDatasourceType.Image, version)).firstOrNull()
    }

    override suspend fun storeMedia(key: String): Pair<String, Int>? =
        withContext(Dispatchers.IO) {
            resolveMediaKey(key)
        }

    override suspend fun findLinkedMedia(key: String): FileMedia? =
        withContext(Dispatchers.IO) {
            LoadMediaAction(this@LocalMediaRepository, key).run()
        }

    override suspend fun saveMediaGroup(uri: String, original: MediaResource?, list: List<FileMedia>, version: Int) {
        withContext(Dispatchers.IO) {
            storeMediaBatch(list, uri, version, original)
        }
    }

    override suspend fun exportMedia(key: String, resource: Resource, version: Int) {
        // Nothing is imported when the key does not resolve to a stored id.
        val mediaId = storeMedia(key)?.first ?: return
        val imported = localSource.importMedia(
            file = resource.file,
            type = resource.type,
            id = resource.mediaId,
            name = mediaId
        ) ?: return
        // Read before the batch store and passed as its original resource.
        val config = getMediaResource(mediaId)
        // The stored list is the new import plus the media linked to the key, ordered by type.
        val sorted = buildList {
            add(imported)
            val media = findLinkedMedia(key)
            if (media != null) add(media)
        }.sortedWith(compareBy { it.type })
        withContext(Dispatchers.IO) {
            storeMediaBatch(sorted, mediaId, version, config)
        }
    }

    override suspend fun isMediaReady(type: Int): Boolean =
        withContext(Dispatchers.IO) {
            loadAllMedia(type)
        }

    override suspend fun copyMedia(uri: String, mediaId: String?): FileMedia? {
        return mediaLock.withLock {
            // Without a caller-given id, a random UUID becomes the base name.
            val baseName = mediaId ?: UUID.randomUUID().toString()
            val str = localSource.deleteMedia(uri = uri, baseName = baseName)
            if (str != null) {
                // The returned record is cached under its own mediaId while the lock is still
                // held.
                fileMediaCache[str.mediaId] = str
            }
            str
        }
    }

    /**
     * Wraps this entry in a single-resource Media whose uri and file both come from tempPath, with
     * the given type and version and fixed resource settings.
     */
    fun BuiltInMedia.buildRequest(type: LocalMediaDatasourceType, version: Int): Media {
        val i = this
        return Media(
            i.tempPath,
            type,
            MediaResource(type, i.width, i.height, 300, 30f, 10f, 0, ""),
            listOf(Resource(File(i.tempPath), type, i.name)),
            version
        )
    }
}
