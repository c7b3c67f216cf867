/*
 * Adapts a MediaRepository to the MediaExplorer interface by converting stored media records into
 * MediaBrief values and converting briefs back into repository resources. On reads,
 * repository.getMedia supplies a base directory and file names, and loadBrief probes the real file
 * on disk to build a photo, video or audio brief; getMediaBrief and getLinkedMediaBrief both go
 * through it. On writes, saveMedia and exportMedia turn briefs and effective resources into Media
 * and Resource objects, with toDatasourceType mapping the type enums. Most other methods guard
 * against empty input and otherwise pass straight to the repository.
 */
package app.media.types

import android.graphics.BitmapFactory
import android.util.Size
import app.media.cache.Media
import app.media.cache.MediaResource
import app.media.cache.Resource
import app.media.info.MediaInfo
import fileutil.FileMover
import com.dormelia.cyvevia.datasource.local.media.FileMedia
import com.dormelia.cyvevia.datasource.local.media.LocalMediaDatasourceType
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.cyvevia.video.model.EffectiveMediaEntity
import us.cyvevia.video.model.EffectiveMediaResources
import us.cyvevia.video.model.MediaBrief
import us.cyvevia.video.preparation.MediaVersion
import us.cyvevia.video.preparation.model.MediaEntity
import us.renbenix.cyvevia.repository.media.MediaRepository

class LocalMediaExplorer(
    val repository: MediaRepository,
    val cache: FileMover
) : MediaExplorer {

    /**
     * The when has no else branch, so adding a MediaBrief.Type value stops compilation until it is
     * mapped here.
     */
    private fun toDatasourceType(t: MediaBrief.Type): LocalMediaDatasourceType = when (t) {
        MediaBrief.Type.PHOTO -> LocalMediaDatasourceType.Image
        MediaBrief.Type.VIDEO -> LocalMediaDatasourceType.Video
        MediaBrief.Type.AUDIO -> LocalMediaDatasourceType.Audio
    }

    /**
     * Returns null at the first failing step: unknown path, stored type with no matching
     * datasource, audio without an auxiliary, file not on disk, no metadata, missing
     * image/video/audio section, or a detected type outside the three handled kinds.
     */
    suspend fun loadBrief(path: String): Pair<MediaInfo, MediaBrief>? {
        val stored = repository.getMedia(path) ?: return null
        // The stored type is compared with each entry's value, and no match gives a null
        // datasource.
        val datasource = LocalMediaDatasourceType.entries.find { it.value == stored.type }
        val mediaFile = when (datasource) {
            LocalMediaDatasourceType.Image ->
                File(stored.path, stored.media.description)
            // For audio, the probed file is the auxiliary's description file rather than the main
            // media's.
            LocalMediaDatasourceType.Audio ->
                stored.auxiliary?.let { File(stored.path, it.description) }
            LocalMediaDatasourceType.Video ->
                File(stored.path, stored.media.description)
            null -> null
        } ?: return null

        val metadata: MediaInfo? = if (mediaFile.exists()) {
            // Metadata is read on Dispatchers.Default, and only when the chosen file exists.
            withContext(Dispatchers.Default) { MimeTypeLambda(this@LocalMediaExplorer, mediaFile, stored)() }
        } else null
        val mediaInfo = metadata ?: return null
        // The brief records the resources file, not the description or auxiliary file that was
        // probed.
        val resourceFile = File(stored.path, stored.media.resources).path

        // The branch follows the type detected from the file's metadata, not the stored datasource
        // type.
        return when (mediaInfo.detectType()) {
            MediaEntity.Type.Photo -> {
                val imageInfo = mediaInfo.image ?: return null
                // For example, metadata of 0 x 1080 is not trusted, and the size is read from the
                // resource file instead.
                val size = if (imageInfo.width > 0 && imageInfo.height > 0) {
                    Size(imageInfo.width, imageInfo.height)
                } else {
                    // fall back to reading the size from the resource file
                    withContext(Dispatchers.IO) {
                        // With inJustDecodeBounds, BitmapFactory fills only outWidth and outHeight
                        // without decoding pixels, so an unreadable file leaves non-positive
                        // bounds and the brief becomes null.
                        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                        BitmapFactory.decodeFile(resourceFile, bounds)
                        if (bounds.outWidth > 0 && bounds.outHeight > 0) Size(bounds.outWidth, bounds.outHeight) else null
                    }
                }
                if (size == null)
                    null
                else
                    Pair(mediaInfo, MediaBrief.PhotoBrief(
                        path,
                        resourceFile,
                        size.width,
                        size.height
                    ))
            }
            MediaEntity.Type.Video -> {
                val videoInfo = mediaInfo.video ?: return null
                // For variable-rate video the average rate is used, because the nominal frameRate
                // would misstate timing.
                val frameRate =
                    if (videoInfo.hasVariableFrameRate()) videoInfo.avgFrameRate
                    else videoInfo.frameRate
                // Null when the repository has no linked media for this path.
                val mediaId = repository.findLinkedMedia(path)?.mediaId
                Pair(mediaInfo, MediaBrief.VideoBrief(
                    path,
                    resourceFile,
                    mediaId,
                    videoInfo.frameCount,
                    frameRate,
                    videoInfo.width,
                    videoInfo.height,
                    videoInfo.duration
                ))
            }
            MediaEntity.Type.Audio -> {
                val audioInfo = mediaInfo.audio ?: return null
                Pair(mediaInfo, MediaBrief.AudioBrief(
                    path,
                    resourceFile,
                    audioInfo.duration,
                    audioInfo.sampleRate,
                    audioInfo.sampleFmt
                ))
            }
            else -> null
        }
    }

    override suspend fun listFiles(path: String): List<Int> {
        return repository.listFiles(path)
    }

    /**
     * An empty path does nothing, and the repository's result is not passed back to the caller.
     */
    override suspend fun getThumbnail(path: String, timestamp: Int?) {
        if (path.isNotEmpty()) {
            repository.getThumbnail(path, timestamp)
        }
    }

    /**
     * Builds the brief only from stored resource numbers, with path fields left empty and no video
     * mediaId. Callers that need file paths must use loadBrief instead.
     */
    override suspend fun loadMetadata(mediaId: String): MediaBrief? {
        if (mediaId.isEmpty()) return null
        val metadata = repository.getMediaResource(mediaId) ?: return null
        return when (metadata.type){
            LocalMediaDatasourceType.Image ->
                MediaBrief.PhotoBrief("", "",
                    metadata.width,
                    metadata.height)
            LocalMediaDatasourceType.Video ->
                MediaBrief.VideoBrief("", "",
                    null,
                    metadata.frameCount,
                    metadata.frameRate,
                    metadata.width,
                    metadata.height,
                    metadata.duration)
            LocalMediaDatasourceType.Audio ->
                MediaBrief.AudioBrief("", "",
                    metadata.duration,
                    metadata.sampleRate,
                    metadata.sampleFormat)
        }
    }

    /**
     * An empty path gives null without touching the repository.
     */
    override suspend fun resolveMediaKey(path: String): Pair<String, Int>? {
        if (path.isEmpty()) return null
        return repository.storeMedia(path)
    }

    override suspend fun exportMedia(
        path: String,
        effectiveMedia: EffectiveMediaResources,
        type: Int
    ) {
        if (path.isNotEmpty()) {
            // Keeps the effective resource's path and id and converts its type for the repository.
            val media = Resource(effectiveMedia.path, toDatasourceType(effectiveMedia.type), effectiveMedia.id)
            repository.exportMedia(path, media, type)
        }
    }

    override suspend fun getMediaBrief(mediaId: String): MediaBrief? {
        return loadBrief(mediaId)?.second
    }

    /**
     * Each group member is copied under a fresh random UUID. Copies for which the repository
     * returns null are dropped, so the result can be shorter than the group.
     */
    override suspend fun copyMediaGroup(
        path: String,
        target: String
    ): List<String> {
        val (media, mode) = repository.getMediaGroup(path) ?: return emptyList()
        if (media.isNotEmpty()) {
            val filteredId = ArrayList<FileMedia>()
            media.forEach {
                val targetId = UUID.randomUUID().toString()
                repository.copyMedia(it.mediaId, targetId)?.let { v -> filteredId.add(v) }
            }
            // Target is passed as doFileCopy's newId, and the group's mode is passed as its type.
            return doFileCopy(path, target, filteredId, mode)
        }
        return emptyList()
    }

    private suspend fun doFileCopy(
        path: String,
        newId: String,
        newMedia: List<FileMedia>,
        type: Int
    ): List<String> {
        // This lookup runs after all per-item copies. If the source has no media resource, nothing
        // is saved and an empty list is returned, but the copies already exist.
        val oldContent = repository.getMediaResource(path) ?: return emptyList()
        repository.saveMediaGroup(newId, oldContent, newMedia, type)
        // Returns the ids of the copies that succeeded, in group order.
        return newMedia.map { it.mediaId }
    }

    override fun getDescriptionPath(mediaId: String): String? {
        val stored = repository.getMedia(mediaId) ?: return null
        return File(stored.path, stored.media.description).path
    }

    override fun getResourcePath(mediaId: String): String? {
        val stored = repository.getMedia(mediaId) ?: return null
        return File(stored.path, stored.media.resources).path
    }

    override fun getAuxiliaryPath(mediaId: String): String? {
        val stored = repository.getMedia(mediaId) ?: return null
        // Uses the auxiliary's resources name. The result is null when the record has no
        // auxiliary.
        return stored.auxiliary?.let { File(stored.path, it.resources).path } // can be null
    }

    override suspend fun getMediaIds(
        path: String,
        timestamp: Int?
    ): List<String> {
        if (path.isEmpty()) return emptyList()
        // Without a timestamp the whole group's ids are returned; with one, only the media listed
        // for that timestamp.
        if (timestamp == null) {
            val (media, _) = repository.getMediaGroup(path) ?: return emptyList()
            return media.map { it.mediaId }
        }
        val media = repository.getMediaList(path, timestamp)
        return media.map { it.mediaId }
    }

    override fun getCurrentVersion(): Int {
        return MediaVersion.CURRENT_VERSION
    }

    override suspend fun saveMedia(
        id: String,
        result: EffectiveMediaEntity
    ): List<String> {
        // With no effective resources nothing is saved and no ids are returned.
        if (result.effective.isEmpty()) return emptyList()
        val original = result.original
        // The when is used as an expression with no else, so the original must be one of these
        // three brief kinds. Fields not set here take MediaResource's defaults.
        val originalResource = when(original){
            is MediaBrief.VideoBrief -> MediaResource(
                LocalMediaDatasourceType.Video,
                width = original.width,
                height = original.height,
                frameCount = original.frameCount,
                frameRate = original.frameRate,
                duration = original.duration
            )
            is MediaBrief.PhotoBrief -> MediaResource(
                LocalMediaDatasourceType.Image,
                width = original.width,
                height = original.height
            )
            is MediaBrief.AudioBrief -> MediaResource(
                LocalMediaDatasourceType.Audio,
                duration = original.duration,
                sampleRate = original.sampleRate,
                sampleFormat = original.sampleFormat
            )
        }

        // The media type comes from result.type and can differ from the kind of the original
        // brief.
        val t = toDatasourceType(result.type)
        val effective = result.effective.map {
            Resource(it.path, toDatasourceType(it.type), it.id)
        }
        val mediaResource = Media(
            uri = id,
            type = t,
            original = originalResource,
            effective = effective,
            version = result.version
        )
        // Returns the ids of the entries the repository saved.
        return repository.saveMedia(mediaResource).map { it.mediaId }
    }

    override suspend fun getLinkedMediaBrief(mediaId: String): MediaBrief? {
        // Follows the link from mediaId, then loads the linked media's brief through the full file
        // probe in loadBrief.
        val removed = repository.findLinkedMedia(mediaId) ?: return null
        return getMediaBrief(removed.mediaId)
    }

}
