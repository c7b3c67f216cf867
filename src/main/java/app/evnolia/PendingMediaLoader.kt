/*
 * Walks a shared map of layer GUIDs to media keys. For each layer that is missing from the current
 * composition or has no reversed resource, it resolves the layer's media key and requests a
 * thumbnail for the resolved pair.
 */
package app.evnolia

import app.timeline2.VideoContent
import java.util.concurrent.ConcurrentHashMap
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class PendingMediaLoader(
    private val editingRepository: ProjectEditingRepository,
    private val mediaExplorer: MediaExplorer
) {
    // key: layerGuid, value: mediaKey
    internal val pendingLayers = ConcurrentHashMap<String, String>()

    suspend fun loadPendingMedia(){
        val composition = editingRepository.getCurrentComposition() ?: return
        pendingLayers.forEach { (layerGuid, mediaKey) ->
            val layer = editingRepository.findComposition(composition.guid)?.findLayer(layerGuid)
            val videoContent = layer?.content as? VideoContent
            // Skip only layers that already have a reversed resource
            if (layer == null || videoContent?.reversedResourceId.isNullOrBlank()) {
                // 下载逆序文件
                val result = mediaExplorer.resolveMediaKey(mediaKey)
                // A null resolution skips the thumbnail request for that entry only.
                result?.let {
                    mediaExplorer.getThumbnail(it.first, it.second)
                }
            }
        }
    }

}
