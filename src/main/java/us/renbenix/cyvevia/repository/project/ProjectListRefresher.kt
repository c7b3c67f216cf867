/*
 * Holding the repository's edit mutex, rewrites the current project's tracks through
 * transformTracks using a lambda built from items. It then pushes the new layer to the memory
 * cache and the current composition, and stores the effects the lambda gathered as asset rows.
 */
package us.renbenix.cyvevia.repository.project

import ai.cyvevia.video.album.ResourceReplaceSuspendLambda
import entity.EffectEntity
import app.data.entity.EffectEntityMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import app.timeline2.Effect

class ProjectListRefresher(private val repository: ProjectRepositoryImpl,
                           private val projectId: String,
                           private val albumId: String,
                           private val items: List<Effect>) : suspend CoroutineScope.() -> Any {

    override suspend fun invoke(p1: CoroutineScope): Any {
        repository.editMutex.withLock {
            // Returns false with nothing changed when no project is current, and also when
            // transformTracks yields no layer.
            val stateValue = repository.projectsState.value ?: return false
            val effects = ArrayList<Effect>()
            val layer = repository.transformTracks(projectId,
                albumId,
                ResourceReplaceSuspendLambda(items, effects, null, 6)) ?: return false
            repository.cache.updateProject(layer)
            repository.updateCurrentComposition(projectId, layer)
            val assets = ArrayList<EffectEntity>()
            // Each effect's list position becomes its mapper index, so the first maps with 0. One
            // effect can produce several entities.
            effects.forEachIndexed { index, effect ->
                val list = EffectEntityMapper.toEntities(index, stateValue, albumId, effect)
                assets.addAll(list)
            }
            return repository.projectDao.insertProjectAssets(assets)
        }
    }

}
