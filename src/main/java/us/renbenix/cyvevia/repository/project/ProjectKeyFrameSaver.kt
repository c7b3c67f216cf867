/*
 * Applies edited effect properties to a project's composition and then persists each layer's
 * property entity together with its keyframes. Everything runs under the repository's edit mutex,
 * which keeps the composition read, rewrite, cache update and database writes from interleaving
 * with other holders of that lock. The method returns false when there is no projects directory or
 * no composition to transform; otherwise it reports whether every layer's database update
 * succeeded.
 */
package us.renbenix.cyvevia.repository.project

import app.cyvevia.util.CommonUtils
import app.effect.util.EffectUtils
import app.timeline2.EffectProperty
import kotlinx.coroutines.sync.withLock

internal class ProjectKeyFrameSaver(
    private val repository: ProjectRepositoryImpl,
    private val projectId: String,
    private val name: String,
    private val layers: List<EffectProperty>
) {

    suspend fun save(): Boolean {
        repository.editMutex.withLock {
            val projectsRootDir = repository.projectsState.value ?: return false
            // Each clip gets its properties replaced by any layer with the same packageGuid and
            // key.
            val composition = repository.transformClips(projectId, name) { clipIndex, layerIndex, clip ->
                ExportStatusUpdate(layers).mergeProperties(clip)
            } ?: return false

            // The cache and current composition are updated before the database writes, so they
            // keep the merged state even if a later write fails.
            repository.cache.put(composition)
            repository.updateCurrentComposition(projectId, composition)

            // Stops at the first layer whose insert fails
            return layers
                .all {
                    // An empty layer list makes all return true, so nothing is written and the
                    // save counts as successful.
                    val propertyGroup = EffectUtils.toEffectPropertyEntity(it, projectsRootDir)
                    val keyFrameEntity =
                        it.keyFrames.map { item ->
                            CommonUtils.toKeyFrameEntity(
                                item,
                                it.effectGuid,
                                it.packageGuid,
                                it.key, projectsRootDir,
                                it.valueType
                            )
                        }

                    repository.projectDao.updateEffectPropertyWithKeyframes(propertyGroup, keyFrameEntity)
                }
        }
    }

}
