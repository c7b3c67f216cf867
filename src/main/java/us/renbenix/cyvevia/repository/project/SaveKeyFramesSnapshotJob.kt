/*
 * Applies blend properties to a composition. Under the edit mutex it sets opacity on the matching
 * layers, refreshes the cache and current composition, then saves the blend mode, default opacity
 * and opacity keyframes in one DAO call whose result becomes the job's result.
 */
package us.renbenix.cyvevia.repository.project

import kotlinx.coroutines.sync.withLock
import mapper.toKeyFrameEntity
import app.timeline2.BlendProperties
import app.timeline2.Track

class SaveKeyFramesSnapshotJob(private val repository: ProjectRepositoryImpl, private val guid: String, private val projectId: String,private val projectInfo: BlendProperties) {
    suspend fun execute():Boolean{
        return repository.editMutex.withLock {
            // Without a loaded project key the job returns false before any layer is transformed.
            val projectKey = repository.projectsState.value ?: return@withLock false
            // Only Track layers get the opacity property set, and every other layer is returned
            // unchanged.
            val updated = repository.transformTracks(guid,projectId) { layer ->
                when (layer) {
                    is Track -> layer.setProperty("opacity",projectInfo)
                    else -> layer
                }
            } ?: return@withLock false
            repository.cache.put(updated)
            repository.updateCurrentComposition(guid,updated)
            val alphaAnimatable =projectInfo.opacity
            // Each opacity keyframe is mapped with the project key that was read under the same
            // lock.
            val list = alphaAnimatable.keyFrames.map { bean ->  bean.toKeyFrameEntity(projectId,"",alphaAnimatable.name,projectKey,alphaAnimatable.valueType) }
            val blendMode =projectInfo.mode.getIndex()
            val alphaValue  = alphaAnimatable.defaultValue()
            repository.projectDao.updateProjectLayout(projectId,blendMode,alphaValue,list)
        }
    }
}
