/*
 * Stores one animated property on a composition's tracks. Under the edit mutex it rewrites the
 * matching tracks in memory, pushes the result to the cache and current composition, then replaces
 * that property's stored keyframes. A missing project key or a failed transform returns false
 * before the cache is touched.
 */
package us.renbenix.cyvevia.repository.project

import kotlinx.coroutines.sync.withLock
import mapper.toKeyFrameEntity
import app.timeline2.AnimatedProperty
import app.timeline2.BlendProperties

class SaveAnimatedKeyFramesJob(private val repository: ProjectRepositoryImpl, private val guid: String, private val projectId: String,private val keyFramesSnapshot: AnimatedProperty) {
    suspend fun execute():Boolean{

        return repository.editMutex.withLock{
            val projectKey = repository.projectsState.value ?: return@withLock false
            val updated = repository.transformTracks(guid,projectId) { track ->
                val properties = (track.properties ?: BlendProperties()).setProperty(keyFramesSnapshot)
                track.copy(properties = properties)
            } ?: return@withLock false
            repository.cache.put(updated)
            repository.updateCurrentComposition(guid,updated)
            val keyFrames = keyFramesSnapshot.keyFrames.map { keyFrame -> keyFrame.toKeyFrameEntity(projectId,"",keyFramesSnapshot.name,projectKey,keyFramesSnapshot.valueType) }
            val valueName  = keyFramesSnapshot.name
            // The replacement key is a plain concatenation, so projectId "p1" and name "scale"
            // give "p1scale".
            repository.projectDao.replaceKeyframes(projectId + valueName, keyFrames)
        }
    }
}
