/*
 * Fills in the file paths each replace particle needs. The grid texture path comes from the local
 * resolver for static particles and from the remote one otherwise. The sprite path comes from
 * picking the sprite's URI or, failing that, from a cloud resource found by etag. Results go into
 * a new map with the same keys, holding copies of the particles.
 */
package app.replace2

import ai.cyvevia.video.album.model.ResourcePickerResult
import app.replace3.ReplaceParticle
import cloud.rendalia.CloudRepositoryImpl
import java.io.File
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.renbenix.cyvevia.repository.CloudProjectRepository
import us.renbenix.cyvevia.repository.model.ParticleResourceMode

class ResourceResolver(
    private val cloudProjectRepository: CloudProjectRepository,
    private val localRepository: ParticlePathResolver,
    private val remoteRepository: CloudRepositoryImpl,
    private val fileHelper: ResourcePickerHelper,
    private val explorer: MediaExplorer
) {

    /**
     * An exception or a null from the picker gives null. Otherwise the brief of the first picked
     * media supplies the path.
     */
    suspend fun resolveMediaPath(uri: Any): String? {
        val result = try {
            fileHelper.startPicking(uri, 1)
        } catch (e: Exception) {
            null
        } ?: return null
        val media = (result as ResourcePickerResult.Media).medias.first()
        return explorer.getMediaBrief(media)?.path
    }

    suspend fun resolveResources(
        categoryId: String?,
        particles: Map<String, ReplaceParticle>
    ): Map<String, ReplaceParticle> {

        val resolved = mutableMapOf<String, ReplaceParticle>()

        for ((particleId, particle) in particles) {

            // 1. 解析 GridImage
            val gridPath = if (particle.resourceMode == ParticleResourceMode.STATIC) {
                localRepository.resolveTexturePath(categoryId, particle)
            } else {
                remoteRepository.resolveTexturePath(categoryId, particle)
            }

            // 2. 解析 Sprite
            val sprite = particle.sprite
            var spritePath = sprite?.spriteUri?.let { resolveMediaPath(it) }
            // The etag lookup runs only when the URI gave no path. A failed lookup leaves the
            // sprite path null.
            if (spritePath == null && sprite?.etag != null) {
                val mapped = cloudProjectRepository.findCloudResource(categoryId.orEmpty(), sprite.etag!!).getOrNull()
                spritePath = mapped?.let {
                    val mappedFile = File(it.path)
                    // The extension is the text after the last dot in the last segment of the
                    // resource id. For example, "sprites/star.png" gives "png" and a target named
                    // "<cached name>.png" beside the cached file.
                    val ext =
                        sprite.spriteResourceId?.substringAfterLast("/")?.split(".")?.last()
                    val targetFile =
                        ext?.let { File(mappedFile.parent, "${mappedFile.name}.$it") }
                            ?.also {
                                // An existing copy is reused, so the cached file is copied only
                                // when that target is missing.
                                if (!it.exists()) mappedFile.copyTo(it, overwrite = true)
                            } ?: mappedFile
                    resolveMediaPath(targetFile)
                }
            }

            resolved[particleId] = particle.copy(
                gridImagePath = gridPath,
                sprite = sprite?.copy(spritePath = spritePath)
            )
        }

        return resolved
    }
}
