/*
 * Applies an effect edit to a project's composition while holding the repository edit mutex, then
 * writes the matching track rows. It returns false if there is no current project or no
 * transformed composition; otherwise it returns the DAO update result.
 */
package us.renbenix.cyvevia.repository.project

import ai.cyvevia.video.editor.EditorActionLambda
import app.data.entity.EffectEntityMapper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.withLock
import app.timeline2.Effect

class RefreshProjectJob(
    private val repository: ProjectRepositoryImpl,
    private val projectId: String,
    private val request: Effect
) {
    suspend operator fun invoke(): Boolean {
        repository.editMutex.withLock {
            // Returning early inside withLock still releases the mutex.
            val currentId = repository.projectsState.value ?: return false
            // These refs are read after transformClips, so their element values come from that
            // call; they stay "" and 0 if it leaves them unchanged.
            val trackId = Ref.ObjectRef<String>().apply { element = "" }
            val trackReplaceIndex = Ref.IntRef()

            val composition = repository.transformClips(
                projectId,
                request.guid,
                EditorActionLambda(trackReplaceIndex, trackId, request, null)
            ) ?: return false

            repository.cache.update(composition)
            repository.updateCurrentComposition(projectId, composition)

            val entities = EffectEntityMapper.toEntities(
                trackReplaceIndex.element,
                currentId,
                trackId.element,
                request
            )
            return repository.projectDao.updateTracks(entities)
        }
    }
}
