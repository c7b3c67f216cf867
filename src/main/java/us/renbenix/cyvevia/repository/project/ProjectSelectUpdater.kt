/*
 * Reloads one project's composition under the repository's edit lock: the cached copy is evicted
 * and fetched again, then announced in a CompositionLoadedEvent. The call returns whether a
 * composition was found.
 */
package us.renbenix.cyvevia.repository.project

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

internal class ProjectSelectUpdater(
    private val repository: ProjectRepository,
    private val projectId: String,
) {
    suspend operator fun invoke(scope: CoroutineScope) = repository.editMutex.withLock {
        repository.cache.evict(projectId)
        val composition = repository.cache.getComposition(projectId)
        repository.editEvents.update { CompositionLoadedEvent(composition, composition != null) }
        composition != null
    }
}
