package builtin

import com.renbenix.cyvevia.util.di.ResourceFolderProvider
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import us.cyvevia.video.BLAssetManager
import us.cyvevia.video.builtindatasource.BuildInMediaType
import us.cyvevia.video.builtindatasource.BuiltInMediaDatasource

class BuiltInMediaDatasourceImpl(
    val resourceFolderProvider: ResourceFolderProvider,
    private val scope: CoroutineDispatcher,
    private val assets: BLAssetManager,
) : BuiltInMediaDatasource {


    /**
     * Both folders are resolved once at construction, so every placeholder path below is fixed for
     * the life of this instance.
     */
    private val tempPath = resourceFolderProvider.getFolder(ResourceFolderProvider.ResourceType.Temporary).path
    private val mediaPath = resourceFolderProvider.getFolder(ResourceFolderProvider.ResourceType.Media).path

    // TODO: 这里用的资源都是硬编码，而且可定制程度为0
    private val placeholderVideo = BuiltInMedia(
        id = "place_holder_video",
        path = File(tempPath, "place_holder_video").path,
        originalPath = File(mediaPath, "place_holder_video").path,
        type = BuildInMediaType.Video,
        resolutionWidth = 1280,
        resolutionHeight = 720,
    )

    private val placeholderImage = BuiltInMedia(
        id = "place_holder_image",
        path = File(tempPath, "place_holder_image").path,
        originalPath = File(File(mediaPath, "place_holder_image"), "place_holder_image.png").path,
        type = BuildInMediaType.Image,
        resolutionWidth = 1440,
        resolutionHeight = 1440
    )

    /**
     * Thumbnail work runs on the injected dispatcher rather than the caller's, so callers may
     * invoke this from the main thread.
     */
    override suspend fun queryMedia(aspectRatio: Float, size: Int) = withContext(
        scope,
        ThumbnailCreator(this, aspectRatio, size)
    )

    override suspend fun loadAll() = withContext(scope, CopyBuiltInMediaAction(this))

    /**
     * Always returns these same two entries, whether or not loadAll has run; the list does not
     * depend on what is on disk.
     */
    override fun getCachedMedia(): List<BuiltInMedia> {
        return listOf(placeholderVideo, placeholderImage)
    }

}
