package us.renbenix.cyvevia.repository

import mapper.EntityMapper
import app.data.entity.ProjectEntity
import app.timeline2.CompositionContent

/**
 * Rewrites the project's layers whose ids are keys of `updates`, giving each the matching content.
 */
internal class ProjectThumbnailUpdater(
    private val database: CloudProjectRepositoryImpl,
    private val query: ProjectEntity,
    private val updates: Map<String, CompositionContent>
) {
    suspend fun run(): Boolean {
        val projectDao = database.projectDao
        val ids = updates.keys.toList()
        val layers = projectDao.getLayerIds(query.projectId, ArrayList(ids))
        // Only ids taken from `updates` are queried, so every returned layer has an entry, and all
        // of them come back marked prerendered.
        val updated = layers.map { layer ->
            layer.copy(
                content = updates[layer.layerId]?.let { EntityMapper.toContentEntity(layer.layerId, it) },
                enablePrerender = true
            )
        }
        projectDao.updateLayers(updated)
        // Returns true whenever no exception was thrown.
        return true
    }
}
