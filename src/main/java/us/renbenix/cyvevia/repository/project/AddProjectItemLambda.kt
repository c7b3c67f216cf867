/*
 * Inserts one effect into a track of a project's composition while holding the repository mutex.
 * It then caches the new composition, makes it current, and passes keyframe entities built from
 * the effect to the project DAO. It returns false if projectsState holds null or transformTracks
 * yields null.
 */
package us.renbenix.cyvevia.repository.project

import app.data.entity.EffectEntityMapper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.withLock
import app.timeline2.Effect

private class AddProjectItemLambda(
    private val repository: ProjectRepositoryImpl,
    private val projectId: String,
    private val path: String,
    private val item: Effect,
    private val index: Int?
) {
    suspend operator fun invoke(): Boolean =
        repository.mutex.withLock {
            val projectKey = repository.projectsState.value ?: return@withLock false
            // The transform fills this with the position it actually used, so the entity mapper
            // sees the same index as the inserted effect.
            val insertionIndexRef = Ref.IntRef()
            val transform =
                ProjectListInsertLambda(
                    caseIndex = 0,
                    indexRef = insertionIndexRef,
                    index = index,
                    payload = item
                )

            val nextComposition =
                repository.transformTracks(projectId, path, transform::invoke)
                    ?: return@withLock false

            repository.cache.put(nextComposition)
            repository.updateCurrentComposition(projectId, nextComposition)

            repository.projectDao.deleteKeyframes(
                EffectEntityMapper.toEntities(
                    insertionIndex = insertionIndexRef.element,
                    projectId = projectKey,
                    path = path,
                    effect = item
                )
            )
        }
}
