/*
 * Adds a layer to one track of a project's composition while holding the edit mutex, saves the
 * rebuilt composition to the cache and as current, then deletes keyframes derived from the page. A
 * missing composition, track list or matching track returns false before anything is written.
 */
package us.renbenix.cyvevia.repository.project

import keyframe.projectKeyFrames
import kotlinx.coroutines.sync.withLock
import app.timeline2.Layer2

suspend fun addLayerToPage(
    repository: ProjectRepositoryImpl,
    projectId: String,
    page: Layer2,
    pageId: String
): Any? {
    repository.editMutex.withLock {
        val targetComposition = repository.findComposition(projectId) ?: return false
        val targetTracks = targetComposition.layers?.toMutableList() ?: return false
        val currentTrack = targetTracks.firstOrNull { it.guid == pageId } ?: return false
        // An existing entry with the same guid is replaced, not duplicated.
        val trackLayers = currentTrack.layers?.toMutableMap()?.apply {
            this[page.guid] = page
        } ?: mapOf(page.guid to page)
        
        val updatedTracks = targetTracks.apply {
            this[indexOf(currentTrack)] = currentTrack.copy(layers = trackLayers)
        }
        
        val newComposition = targetComposition.copy(layers = updatedTracks)
        
        repository.compositionCache.save(newComposition)
        repository.updateCurrentComposition(projectId, newComposition)
        
        // 删除关键帧
        val projectId = repository.projectsState.value ?: return false
        // Returning false here still leaves the saved composition in place.
        return repository.projectDao.deleteKeyframes(projectKeyFrames(page, projectId, pageId))
    }
}
