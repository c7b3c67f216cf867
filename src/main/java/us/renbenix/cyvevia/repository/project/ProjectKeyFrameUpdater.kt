/*
 * Applies edited effect properties to a project's composition and then replaces only the stored
 * keyframes of each layer, leaving the property entities untouched. It takes the same edit mutex
 * as ProjectKeyFrameSaver, so the two never interleave. A missing projects directory or
 * composition returns false; otherwise the result is true only if every layer's replacement
 * succeeds.
 */
package us.renbenix.cyvevia.repository.project

import app.cyvevia.util.CommonUtils
import app.timeline2.EffectProperty
import kotlinx.coroutines.sync.withLock

internal class ProjectKeyFrameUpdater(
    private val repository: ProjectRepositoryImpl,
    private val projectId: String,
    private val name: String,
    private val layers: ArrayList<EffectProperty>
) {

    suspend fun update(): Boolean {
        repository.editMutex.withLock {
            val projectsRootDir = repository.projectsState.value ?: return false
            val composition = repository.transformClips(projectId, name) { clipIndex, layerIndex, clip ->
                ExportStatusUpdate(layers).mergeProperties(clip)
            } ?: return false

            repository.cache.put(composition)
            repository.updateCurrentComposition(projectId, composition)

            // Stops at the first layer whose insert fails
            return layers.all {
                val keyFrameEntity = it.keyFrames.map { item ->
                    CommonUtils.toKeyFrameEntity(
                        item,
                        it.effectGuid,
                        it.packageGuid,
                        it.key, projectsRootDir,
                        it.valueType
                    )
                }
                // The link id is the plain concatenation of the three fields, so effectGuid e1,
                // packageGuid p2 and key k give e1p2k.
                val linkId = "${it.effectGuid}${it.packageGuid}${it.key}"
                // The keyframe list for that link is swapped wholesale for the mapped entities.
                repository.projectDao.replaceKeyframes(linkId, keyFrameEntity)
            }
        }
    }

}
