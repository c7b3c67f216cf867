package us.renbenix.cyvevia.repository.project

import app.video.util.VideoHelper.Companion.buildComposition
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import app.timeline2.CompositionLayer

/**
 * Flow block that loads the project into the memory cache, marks it as current and emits it.
 */
class ProjectFlowCollector(private val repository: ProjectRepositoryImpl,
                           private val projectId: String) : suspend (FlowCollector<CompositionLayer?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<CompositionLayer?>) {
        // 待打开的工程
        val cache = repository.cache
        val project = repository.projectDao.loadProjectEntities(projectId)
        val layer = buildComposition(projectId, project)
        // A null composition skips the cache save, but the state is still set to projectId and a
        // value is still emitted.
        layer?.let {
            cache.saveProject(it)
        }

        repository.projectsState.update { projectId }
        // Emits what the cache reports as current, not the built layer directly.
        val current = cache.current()  // 当前工程
        collector.emit(current)
    }
}
