/*
 * Saves a new Transform for one source, both in memory and in the database. Under the edit mutex
 * it rebuilds the layer, caches it and updates the current composition. It then turns the
 * keyframes of seven tracks into entities for one DAO call. It returns false when project state or
 * the layer is missing.
 */
package us.renbenix.cyvevia.repository.project

import kotlinx.coroutines.sync.withLock
import mapper.toKeyFrameEntity
import mapper.toTransformEntity
import app.timeline2.Transform

class SaveProjectTransformsAction(
    private val repository: ProjectRepositoryImpl,
    private val projectId: String,
    private val sourceKey: String,
    private val transforms: Transform
) {
    suspend operator fun invoke(): Boolean {

        // Holding editMutex keeps the state read, cache update and database write in one sequence
        // with respect to other holders of the lock.
        repository.editMutex.withLock {
            val mType = repository.projectsState.value
            if(mType == null) return false
            // The lambda ignores the current transform and returns the new one.
            val cLayer = repository.transformTracks(projectId, sourceKey) { transform ->
                return@transformTracks transforms
            }
            if(cLayer == null) return false
            // 更新到缓存中
            repository.cache.put(cLayer)
            repository.updateCurrentComposition(projectId, cLayer)

            val keyFrameTracks = transforms.run {
                listOf(
                    translate, scale, rotation, anchor, skew, skewAxis, size
                )
            }.map { transform ->
                // 生成新的关键帧 Entity
                transform.keyFrames.map {
                    val frameEntity = it.toKeyFrameEntity(sourceKey, "", transform.name, mType,
                        transform.valueType)
                    return@map frameEntity
                }
            }.flatten()
            val transformEntity = transforms.toTransformEntity()
            return repository.projectDao.updateProjectWithTransform(
                sourceKey, transformEntity, keyFrameTracks)
        }
    }
}
