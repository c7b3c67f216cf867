package app.replace2

import ai.cyvevia.video.editor.text.usecase.ComponentDelegate
import app.replace3.ReplaceParticle
import app.replace3.ReplaceParticleResource
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.renbenix.cyvevia.repository.BuiltinResourceRepository
import us.renbenix.cyvevia.repository.CloudProjectRepository
import us.renbenix.cyvevia.repository.ParticleRepository
import us.renbenix.cyvevia.repository.model.BuiltinResourceType

/**
 * The texture of a static particle: the images of its resources laid out in its grid as one mosaic
 * (ComponentDelegate kind 27), whose uploaded path is the particle's grid image. Dynamic particles
 * go through CloudRepositoryImpl instead.
 */
class ParticlePathResolver(
    private val cloudProjectRepository: CloudProjectRepository,
    private val mosaicComposer: ComponentDelegate,
    private val builtinResourceRepository: BuiltinResourceRepository,
    private val particleRepository: ParticleRepository,
    private val fileHelper: ResourcePickerHelper,
    private val explorer: MediaExplorer
) {

    /**
     * Null without a category, without a grid, or when a resource has no image or there are fewer
     * images than grid cells.
     */
    suspend fun resolveTexturePath(categoryId: String?, particle: ReplaceParticle): String? {
        val projectId = categoryId ?: return null
        val grid = particle.gridDesc ?: return null
        val sources = particle.resources.orEmpty().map {
            resolveImagePath(projectId, it as ReplaceParticleResource) ?: return null
        }
        if (sources.size < grid.x.toInt() * grid.y.toInt()) return null
        return mosaicComposer.composeMosaic(projectId, sources, grid, CELL_SPAN) as String?
    }

    /** The picked replacement first, then the project's cloud copy by etag, then the builtin one. */
    private suspend fun resolveImagePath(projectId: String, resource: ReplaceParticleResource): String? {
        resource.resourceUri?.let { return fileHelper.pathOf(it) }
        resource.etag?.let { etag ->
            cloudProjectRepository.findCloudResource(projectId, etag).getOrNull()?.let { return it.path }
        }
        val resourceId = resource.resourceId ?: return null
        return builtinResourceRepository.loadBuiltinResource(BuiltinResourceType.PARTICLE, resourceId)
            ?.path
    }

    private companion object {
        /** Pixels per grid cell, as for dynamic textures. */
        const val CELL_SPAN = 200
    }
}
