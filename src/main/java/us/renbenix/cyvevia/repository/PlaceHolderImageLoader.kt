/*
 * Loads a placeholder image whose media id encodes the scale. When the image is missing it creates
 * the media and retries the lookup once. Returns null if the retry still fails.
 */
package us.renbenix.cyvevia.repository

import java.io.File
import app.replace3.ImageResource

internal class PlaceHolderImageLoader(
    private val scale: Float,
    private val owner: BuiltinResourceRepositoryImpl
) {
    suspend fun load(): ImageResource? {
        val mediaRepository = owner.mediaRepository
        // toInt truncates, so scale 0.5 gives "place_holder_image_5000" and 0.12345 gives
        // "place_holder_image_1234".
        val resourceId = "place_holder_image_" + (10000 * scale).toInt()
        val key = mediaRepository.storeMedia(resourceId)?.first
        var imageResource = if (key == null) null else mediaRepository.getMediaResource(key)
        var media = mediaRepository.getMedia(resourceId)
        // Create the placeholder media when it is missing, then look it up again
        if (imageResource == null || media == null) {
            // After creation, the media returned by createMedia is used instead of calling
            // getMedia again.
            media = mediaRepository.createMedia(scale, 10000)
            imageResource =
                mediaRepository.storeMedia(resourceId)?.let { mediaRepository.getMediaResource(it.first) }
        }
        return if (imageResource != null && media != null) {
            ImageResource(
                key = "place_holder_image",
                path = File(media.path, media.media.resources).path,
                width = imageResource.width,
                height = imageResource.height
            )
        } else null
    }
}
