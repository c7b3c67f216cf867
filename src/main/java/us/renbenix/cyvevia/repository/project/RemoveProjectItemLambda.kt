/*
 * Removes the layer whose guid equals itemName from a project's composition while holding the
 * owner's edit mutex. It publishes the new composition to the cache and current state, then writes
 * DAO records for the removed layer and the re-indexed remaining layers.
 */
package us.renbenix.cyvevia.repository.project

import kotlin.reflect.i_2
import kotlinx.coroutines.sync.withLock

internal suspend fun removeProjectItem(
    owner: ProjectRepositoryImpl,
    projectId: String,
    itemName: String,
): Any? {
    owner.editMutex.withLock {
        val composition = owner.findComposition(projectId) ?: return false
        val layer = composition.layers?.toMutableList() ?: return false
        val track = layer.find { it.guid == itemName } ?: return false
        // The index is read before removal, so the removed layer's record keeps its old position.
        // For example, removing index 1 of three layers moves the last layer from 2 to 1 in mmap.
        val index = layer.indexOf(track)
        layer.removeAt(index)
        val newComposition = composition.copy(layers = layer)
        owner.cache.updateComposition(newComposition)
        owner.updateCurrentComposition(projectId, newComposition)
        // If this returns false, the cache and state already hold the edited composition.
        val projectEntry = owner.projectsState.value ?: return false
        val initValue = i_2.b(
            track, projectEntry, projectId, index
        )
        val insertProjectAssets = owner.projectDao.insertProjectAssets(initValue)
        if (!insertProjectAssets) return false
        // Remaining tracks are re-indexed after the removal
        val mmap = layer.mapIndexed { i, t ->
            i_2.f(
                t, projectEntry, projectId, i
            )
        }
        return owner.projectDao.updateTracks(mmap)
    }
}
