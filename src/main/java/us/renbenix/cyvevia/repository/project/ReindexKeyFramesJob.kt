/*
 * Replaces a composition's layers with the given tracks under the edit mutex, updating the cache
 * and current composition before persisting the tracks through the DAO.
 */
package us.renbenix.cyvevia.repository.project

import kotlin.reflect.f
import kotlinx.coroutines.sync.withLock
import app.timeline2.Track

class ReindexKeyFramesJob(private val repository: ProjectRepositoryImpl, private val guid: String,private val keyFrames: ArrayList<Track>){
    suspend fun execute():Boolean{
        return repository.editMutex.withLock {
            val projectKey = repository.projectsState.value ?: return@withLock false
            val current = repository.findComposition(guid) ?: return@withLock false
            val updated = current.copy(layers = keyFrames)
            repository.cache.put(updated)
            repository.updateCurrentComposition(guid,updated)
            // The right-hand keyFrames is still the constructor list; the local only shadows it
            // afterwards, and each track is passed its own index.
            val keyFrames = keyFrames.mapIndexed { index, bean -> bean.f(projectKey,guid, index) }
            repository.projectDao.updateTracks(keyFrames)
        }
    }
}
