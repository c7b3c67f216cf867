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
    private val fileSource: LocalMediaDatasource,
    private val dao: MediaResourceUriDao,
    private val briefDao: MediaResourceBriefDao,
    private val builtInMediaSource: BuiltInMediaDatasource
) : MediaRepository {
    private val resourceCache = mutableMapOf<String, String>()
    private val fileMediaCache = mutableMapOf<String, FileMedia>()
    private val briefByKeyCache = mutableMapOf<String, BuiltInMedia>()
    /**
     * Held by addMedia so that concurrent adds run one at a time.
     */
    private val mediaLock = Mutex()

    /**
     * Only hits are cached. A missing key queries the built-in source again on every call.
     */
    override fun getBriefByKey(key: String): BuiltInMedia? {
        return briefByKeyCache[key]
            ?: builtInMediaSource.getCachedMedia().firstOrNull { it.name == key }
                ?.also { briefByKeyCache[key] = it }
    }

    override suspend fun getBriefs(key: String): MediaResource =
        withContext(Dispatchers.IO) {
            dao.load(key)
        }

    override suspend fun updateMediaFlags(mediaId: String, flags: Int?) {
        withContext(Dispatchers.IO) {
            dao.remove(mediaId, flags)
        }
    }

    /**
     * As with getBriefByKey, a null lookup is not cached, so it is retried on the next call.
     */
    override fun getFileMedia(mediaId: String): FileMedia? {
        return fileMediaCache[mediaId]
            ?: fileSource.getMediaById(mediaId)?.also { fileMediaCache[mediaId] = it }
    }

    /**
     * All or nothing: if any resource fails to import, the result is empty and no briefs are
     * saved.
     */
    override suspend fun collectFileMedia(media: Media): List<FileMedia> {
        if (media.uri.isEmpty()) return emptyList()
        val results = mutableListOf<FileMedia>()
        for (resource in media.effective) {
            val item = fileSource.importMedia(
                file = resource.file,
                type = resource.type,
                id = resource.mediaId,
                name = media.uri
            )
            if (item != null) results.add(item)
        }
        // Saved and returned in ascending zIndex order.
        val sorted = results.sortedWith(compareBy { it.zIndex })
        if (sorted.size != media.effective.size || sorted.isEmpty()) return emptyList()
        saveBriefs(media.uri, media.original, sorted, media.version)
        return sorted
    }

    override suspend fun findMediaAt(key: String, i: Int): String? =
        withContext(Dispatchers.IO) {
            resourceCache.getOrPut(key) { dao.iterator(key, i) }
        }

    override suspend fun getMediaTags(key: String): MediaResource =
        withContext(Dispatchers.IO) {
            dao.getAll(key)
        }

    override suspend fun getMediaSize(key: String): MediaResource =
        withContext(Dispatchers.IO) {
            dao.getSize(key)
        }

    override suspend fun searchImages(value: Float, interval: Int): List<FileMedia>? {
        // Null when the built-in query finds nothing.
        val found = builtInMediaSource.queryMedia(value, interval) ?: return null
        // first() throws if no cached built-in media is an image.
        val brief = builtInMediaSource.getCachedMedia().first { it.type == BuildInMediaType.Image }
        // With no stored entry for the brief, the version falls back to 0.
        val version = resolveMediaId(brief.name)?.second ?: 0
        return collectFileMedia(buildRequest(found, LocalMediaDatasourceType.Image, version)).toList()
    }

    override suspend fun resolveMediaId(key: String): Pair<String, Int>? =
        withContext(Dispatchers.IO) {
            dao.create(key)
        }

    override suspend fun getMediaTypes(key: String): FileMedia? =
        withContext(Dispatchers.IO) {
            val value = getBriefByKey(key) ?: return@withContext null
            getFileMedia(value.name)
        }

    override suspend fun saveBriefs(uri: String, original: MediaResource, list: List<FileMedia>, version: Int) {
        withContext(Dispatchers.IO) {
            dao.put(mediaId = uri, before = version, next = original, after = list)
        }
    }

    override suspend fun importResource(key: String, resource: Resource, version: Int) {
        // Returns without writing anything if the key has no media id or the import fails.
        val mediaId = resolveMediaId(key)?.first ?: return
        val imported = fileSource.importMedia(
            file = resource.file,
            type = resource.type,
            id = resource.mediaId,
            name = mediaId
        ) ?: return
        val config = getMediaSize(mediaId)
        // The stored list is the new import plus any existing file media for the key, ordered by
        // zIndex.
        val sorted = buildList {
            add(imported)
            val media = getMediaTypes(key)
            if (media != null) add(media)
        }.sortedWith(compareBy { it.zIndex })
        withContext(Dispatchers.IO) {
            dao.put(mediaId = mediaId, before = version, next = config, after = sorted)
        }
    }

    override suspend fun getMediaCount(type: Int): Int =
        withContext(Dispatchers.IO) {
            dao.countAll(type)
        }

    override suspend fun addMedia(uri: String, mediaId: String?): FileMedia? {
        return mediaLock.withLock {
            // A null mediaId gets a random UUID base name. The result is cached under its own
            // mediaId, which may differ from the argument.
            val baseName = mediaId ?: UUID.randomUUID().toString()
            val str = fileSource.deleteMedia(uri = uri, baseName = baseName)
            if (str != null) {
                fileMediaCache[str.mediaId] = str
            }
            str
        }
    }

    /**
     * Wraps one built-in item as a request whose uri and only resource both use its tempPath.
     */
    fun buildRequest(i: BuiltInMedia, type: LocalMediaDatasourceType, version: Int): Media {
        return Media(
            i.tempPath,
            type,
            MediaResource(type, i.width, i.height, 300, 30f, 10f, 0, ""),
            listOf(Resource(File(i.tempPath), type, i.name)),
            version
        )
    }
}
