/*
 * Turns a built-in resource id into a typed resource by branching on its type and querying the
 * matching repository held by the BuiltinResourceRepositoryImpl. Shapes and particles are found by
 * name, videos and images need both a stored media resource (for size) and a media record (for
 * path), and fonts map special ids to emoji or combined fallback paths. A failed lookup yields
 * null for every type except fonts, which always return a FontResource.
 */
package us.renbenix.cyvevia.repository

import java.io.File
import app.replace3.FontResource
import app.replace3.ImageResource
import app.replace3.ParticleResource
import app.replace3.ShapeResource
import app.replace3.VideoResource
import us.renbenix.cyvevia.repository.font.FontRepository
import us.renbenix.cyvevia.repository.media.MediaRepository
import us.renbenix.cyvevia.repository.model.BuiltinResource
import us.renbenix.cyvevia.repository.model.BuiltinResourceType
import us.renbenix.cyvevia.repository.model.BuiltinResourceType.FONT
import us.renbenix.cyvevia.repository.model.BuiltinResourceType.IMAGE
import us.renbenix.cyvevia.repository.model.BuiltinResourceType.PARTICLE
import us.renbenix.cyvevia.repository.model.BuiltinResourceType.SHAPE
import us.renbenix.cyvevia.repository.model.BuiltinResourceType.VIDEO

class BuiltinResourceLoader(
    private val resourceId: String,
    private val repository: BuiltinResourceRepositoryImpl,
    private val type: BuiltinResourceType
) {
    suspend fun load(): BuiltinResource? {
        val mediaRepository = repository.mediaRepository
        val fontRepository = repository.fontRepository

        // The when is used as an expression, so every BuiltinResourceType constant needs a branch;
        // a new type without one will not compile.
        val path: BuiltinResource? = when (type) {
            SHAPE -> repository.shapeRepository.findShapeByName(resourceId)
                ?.let { ShapeResource(resourceId, it.resources) }

            PARTICLE -> repository.particleRepository.observeParticle(resourceId)
                ?.let { ParticleResource(resourceId, it.path) }

            VIDEO -> loadVideo(mediaRepository)
            IMAGE -> loadImage(mediaRepository)
            FONT -> loadFont(fontRepository)
        }
        return path
    }

    /**
     * Width and height come from the media resource reached through storeMedia's first component,
     * and the path comes from getMedia; if either is null, the result is null.
     */
    private suspend fun loadVideo(mediaRepository: MediaRepository): VideoResource? {
        // A null storeMedia result or a null first component skips getMediaResource and leaves
        // imageResource null.
        val imageResource =
            mediaRepository.storeMedia(resourceId)?.first?.let { mediaRepository.getMediaResource(it) }
        val media = mediaRepository.getMedia(resourceId)
        return if (imageResource != null && media != null) {
            VideoResource(
                key = resourceId,
                path = media.path,
                width = imageResource.width,
                height = imageResource.height,
            )
        } else null
    }

    /**
     * Same lookups as loadVideo, but the path joins media.path with media.media.resources rather
     * than using media.path alone.
     */
    private suspend fun loadImage(mediaRepository: MediaRepository): ImageResource? {
        val imageResource =
            mediaRepository.storeMedia(resourceId)?.first?.let { mediaRepository.getMediaResource(it) }
        val media = mediaRepository.getMedia(resourceId)
        return if (imageResource != null && media != null) {
            ImageResource(
                key = resourceId,
                path = File(media.path, media.media.resources).path,
                width = imageResource.width,
                height = imageResource.height
            )
        } else null
    }

    private suspend fun loadFont(
        fontRepository: FontRepository
    ): FontResource {
        // For "fallback", the resourcePath of every loaded font is joined with "|", and null paths
        // become empty segments, so paths "a.ttf" and null give "a.ttf|". An empty font list gives
        // "". Other ids use deleteFont's resourcePath, or "" when it is null.
        val fontPath = when (resourceId) {
            "emoji" -> repository.emojiRepository.getEmojiPath()

            "fallback" -> fontRepository.loadAllFonts()
                .joinToString(separator = "|") { it.resourcePath.orEmpty() }

            else -> fontRepository.deleteFont(resourceId)?.resourcePath ?: ""
        }

        return FontResource(key = resourceId, path = fontPath)
    }
}
