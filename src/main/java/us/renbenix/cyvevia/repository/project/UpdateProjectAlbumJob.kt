/*
 * Renames a layer's album cover snapshot after the text of its first tag and applies it to the
 * composition under the edit mutex. It then refreshes the cache and current composition and saves
 * the layer with a search list built from that tag.
 */
package us.renbenix.cyvevia.repository.project

import kotlinx.coroutines.sync.withLock
import mapper.createSearchList
import app.timeline2.Layer2

class UpdateProjectAlbumJob(
    private val repository: ProjectRepositoryImpl,
    private val guid: String,
    private val layer2: Layer2
) {
    suspend fun execute():Boolean{
       return repository.editMutex.withLock {
            // 由变换回调写入，持久化时使用
            var tag = ""
            val updated = repository.transformTracks(guid,layer2.guid) { layer ->
                val newTag = layer2.tag.firstOrNull()?.textContent?.valueProducer ?: ""
                tag = newTag
                val albumCoverSnapshot = layer2.albumCoverSnapshot?.copy(name = newTag)
                layer.copy(
                    properties = layer.properties?.setProperty(albumCoverSnapshot)
                )
            } ?: return@withLock false
            // 写入缓存并刷新
            repository.cache.put(updated)
            repository.updateCurrentComposition(guid,updated)
            val projectKey = repository.projectsState.value ?: return@withLock false
            repository.projectDao.updateProjectSnapshot(layer2,createSearchList(layer2,projectKey,tag))
        }

    }
}
