/*
 * Batch form of the single-effect insert: while holding the repository mutex it splices a list of
 * effects into one track, then caches and publishes the resulting composition. It then passes the
 * project DAO keyframe entities for every effect. It returns false, before anything is cached, if
 * projectsState holds null or transformTracks yields null.
 */
package us.renbenix.cyvevia.repository.project

import app.data.entity.EffectEntityMapper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.withLock
import app.timeline2.Effect

private class AddProjectItemsLambda(
    private val repository: ProjectRepositoryImpl,
    private val projectId: String,
    private val path: String,
    private val items: List<Effect>,
    private val index: Int?
) {
    suspend operator fun invoke(): Boolean =
        repository.mutex.withLock {
            val projectKey = repository.projectsState.value ?: return@withLock false
            val insertionIndexRef = Ref.IntRef()
            val transform =
                ProjectListInsertLambda(
                    caseIndex = 1,
                    indexRef = insertionIndexRef,
                    index = index,
                    payload = items
                )

            val nextComposition =
                repository.transformTracks(projectId, path, transform::invoke)
                    ?: return@withLock false

            repository.cache.put(nextComposition)
            repository.updateCurrentComposition(projectId, nextComposition)

            repository.projectDao.deleteKeyframes(
                items.flatMapIndexed { offset, effect ->
                    EffectEntityMapper.toEntities(
                        insertionIndex = insertionIndexRef.element + offset,
                        projectId = projectKey,
                        path = path,
                        effect = effect
                    )
                }
            )
        }
}
