/*
 * Converts a composition layer into entity rows keyed by the project entity's projectId. It then
 * inserts the project entity together with those rows through projectDao in a single DAO call.
 */
package us.renbenix.cyvevia.repository

import app.data.entity.ProjectEntity
import app.timeline2.CompositionLayer
import app.support.AppUtil

import kotlinx.coroutines.CoroutineScope

private class SaveProjectEntityLambda(
    private val stateLabel: CompositionLayer,
    private val projectEntity: ProjectEntity,
    private val repository: CloudProjectRepositoryImpl,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val compLayers = AppUtil.toEntities(
            stateLabel, projectEntity.projectId, projectEntity.projectId
        )
        repository.projectDao.insertCompositionLayers(projectEntity, compLayers)
    }
}
