/*
 * Defines one placeholder video and one placeholder image whose paths sit under the provider's
 * Temporary and Media folders. Loading and querying switch to the injected dispatcher and hand
 * this instance to helper objects. The cached list is fixed and does not depend on an earlier
 * load.
 */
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
    internal val assets: BLAssetManager,
) : BuiltInMediaDatasource {


    /**
     * Resolved once at construction. These must stay declared above the placeholders, because
     * property initializers run in declaration order.
     */
    internal val tempPath = resourceFolderProvider.getFolder(ResourceFolderProvider.ResourceType.Temporary).path
    internal val mediaPath = resourceFolderProvider.getFolder(ResourceFolderProvider.ResourceType.Media).path

    // TODO: 这里用的资源都是硬编码，而且可定制程度为0
    private val placeholderVideo = BuiltInMedia(
        name = "place_holder_video",
        tempPath = File(tempPath, "place_holder_video").path,
        contentPath = File(mediaPath, "place_holder_video").path,
        type = BuildInMediaType.Video,
        width = 1280,
        height = 720,
    )

    /**
     * Unlike the video, the content path points to a file inside a folder of the same name; for
     * example, mediaPath /m gives /m/place_holder_image/place_holder_image.png.
     */
    internal val placeholderImage = BuiltInMedia(
        name = "place_holder_image",
        tempPath = File(tempPath, "place_holder_image").path,
        contentPath = File(File(mediaPath, "place_holder_image"), "place_holder_image.png").path,
        type = BuildInMediaType.Image,
        width = 1440,
        height = 1440
    )

    override suspend fun queryMedia(aspectRatio: Float, size: Int) = withContext(scope) {
        ThumbnailCreator(this@BuiltInMediaDatasourceImpl, aspectRatio, size).create()
    }

    /**
     * The first argument is the coroutine scope from withContext, not the datasource; the action
     * is then run through its invoke operator.
     */
    override suspend fun loadAll() = withContext(scope) { CopyBuiltInMediaAction(this, this@BuiltInMediaDatasourceImpl)() }

    override fun getCachedMedia(): List<BuiltInMedia> {
        return listOf(placeholderVideo, placeholderImage)
    }

}
