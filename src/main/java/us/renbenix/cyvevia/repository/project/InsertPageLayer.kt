/*
 * Inserts a track into a project's composition under the edit mutex, saves the result to the cache
 * and as current, then, only if keyframe deletion succeeds, writes every track back with its new
 * index so the stored order follows the list.
 */
package us.renbenix.cyvevia.repository.project

import kotlinx.coroutines.sync.withLock
import app.timeline2.Track

suspend fun insertPageLayer(
    repository: ProjectRepositoryImpl,
    projectId: String,
    layer: Track,
    position: Int
): Any? {
    repository.editMutex.withLock {
        val currentProject = repository.findComposition(projectId) ?: return false

        // Insert at specified position
        val updatedTracks = currentProject.layers?.toMutableList()?.apply {
            // Example: with 3 tracks, position 1 shifts the old tracks 1 and 2 to indices 2 and 3,
            // while position 3 or -1 appends at the end.
            if (position >= 0 && position < size) {
                add(position, layer)
            } else {
                add(layer)
            }
        } ?: mutableListOf(layer)

        val newComposition = currentProject.copy(layers = updatedTracks)

        repository.compositionCache.save(newComposition)
        // 关联更新当前时间线的复合层信息
        repository.updateCurrentComposition(projectId, newComposition)
        
        val currentId = repository.projectsState.value ?: return false
        val result = repository.projectDao.deleteKeyframes(kotlin.reflect.i_2.b(layer, currentId, projectId, position))
        if (!result) return false
        val trackEntities = updatedTracks.mapIndexed { j, track ->
            kotlin.reflect.i_2.f(track, currentId, projectId, j)
        }
        return repository.projectDao.updateTracks(trackEntities)
    }
}
